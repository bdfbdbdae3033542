/*
 * Holds a JSON object as an insertion-ordered map, filled by parsing or by put, read through
 * lenient typed getters, and serialised through JsonWriter. The parsing constructor reads one
 * value from JsonParser and adopts that value's map only when it is an object. put rejects null
 * names and non-finite numbers, and it treats a null value as a removal. write drives JsonWriter's
 * scope stack directly: it opens an object, changes the top scope before each name, and closes the
 * object at the end.
 */
package com.dralarix.plugin;

import com.dralarix.plugin.JsonWriter.Scope;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonObject {
  /**
   * LinkedHashMap keeps keys in insertion order, so toString emits the pairs in the order they
   * were put.
   */
  public final LinkedHashMap<String, Object> values;

  public static final Object NULL = new Object() {
    @Override public boolean equals(Object o) {
      return o == this || o == null; // equal to itself and to null
    }
    @Override public String toString() {
      return "null";
    }
  };

  public JsonObject(JsonParser parser) throws JsonException {
    Object object = parser.readValue();
    if (object instanceof JsonObject) {
      // The parsed object's map is shared, not copied.
      this.values = ((JsonObject) object).values;
      return;
    }
    if (object == null) {
      throw new JsonException();
    }
    throw new JsonException();
  }

  /**
   * Numbers are truncated, and strings are parsed as doubles and then cast: "3.9" gives 3, while
   * "abc", a missing key or the NULL sentinel gives defaultValue.
   */
  public int optInt(String key, int defaultValue) {
    Object object = values.get(key);
    Integer result = object instanceof Integer ? (Integer) object :
            object instanceof Number ? ((Number) object).intValue() :
                    object instanceof String ? parse((String) object) :
                            null;
    return result != null ? result : defaultValue;
  }

  private static Integer parse(String string) {
    try {
      // A double outside the int range clamps to Integer.MAX_VALUE or Integer.MIN_VALUE on the
      // cast.
      return (int) Double.parseDouble(string);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * A missing key gives "". Other non-string values use String.valueOf, so 5 yields "5" and NULL
   * yields "null".
   */
  public String optString(String key) {
    Object object = values.get(key);
    String result = object instanceof String ? (String) object :
            object != null ? String.valueOf(object) :
                    null;
    return result != null ? result : "";
  }

  public JsonObject put(String name, int value) throws JsonException {
    values.put(checkName(name), value);
    return this;
  }


  public JsonObject put(String name, long value) throws JsonException {
    values.put(checkName(name), value);
    return this;
  }

  public static final Double NEGATIVE_ZERO = -0d;
  public JsonObject put(String name, Object value) throws JsonException {
    // A null value removes the key instead of storing it; the name is not checked on this path.
    if (value == null) {
      values.remove(name);
      return this;
    }
    if (value instanceof Number) {
      double d = ((Number) value).doubleValue();
      // JSON has no Infinity or NaN, so such numbers are refused before anything is stored.
      if (Double.isInfinite(d) || Double.isNaN(d)) {
        throw new JsonException();
      }
    }
    values.put(checkName(name), value);
    return this;
  }
  public JsonObject() {
    values = new LinkedHashMap<>();
  }
  public String checkName(String name) throws JsonException {
    if (name == null) {
      throw new JsonException();
    }
    return name;
  }
  @Override
  public String toString() {
    try {
      JsonWriter writer = new JsonWriter();
      write(writer);
      return writer.toString();
    } catch (JsonException e) {
      // A failed write gives null instead of throwing.
      return null;
    }
  }
  public void write(JsonWriter writer) throws JsonException {
    writer.open(Scope.EMPTY_OBJECT, "{");
    for (Map.Entry<String, Object> entry : this.values.entrySet()) {
      String name = entry.getKey();
      if (name == null) {
        throw new JsonException();
      }
      // Before each key the top scope must be EMPTY_OBJECT or NONEMPTY_OBJECT, and a comma is
      // written only once the scope is NONEMPTY_OBJECT.
      Scope context = writer.peek();
      if (context == Scope.NONEMPTY_OBJECT) {
        writer.buffer.append(',');
      } else if (context != Scope.EMPTY_OBJECT) {
        throw new JsonException();
      }
      List<Scope> scopes = writer.scopes;
      // The top scope is set to DANGLING_KEY between writing the name and writing its value.
      scopes.set(scopes.size() - 1, Scope.DANGLING_KEY);
      writer.writeString(name);
      writer.writeValue(entry.getValue());
    }
    writer.close(Scope.EMPTY_OBJECT, Scope.NONEMPTY_OBJECT, "}");
  }
}
