/*
 * Holds an ordered list of values and writes it as a JSON array through JsonWriter. Equality and
 * the hash code both delegate to the items list, so two arrays with equal items in the same order
 * compare equal.
 */
package com.dralarix.plugin;

import java.util.ArrayList;
import java.util.List;

public class JsonArray {

  public final List<Object> items;

  public JsonArray() {
    items = new ArrayList<Object>();
  }

  public void writeTo(JsonWriter writer) throws JsonException {
    // Opens in the empty-array scope; the close call gets both the empty and the non-empty scope
    // together with the closing bracket.
    writer.open(JsonWriter.Scope.EMPTY_ARRAY, "[");
    for (Object item : items) {
      writer.writeValue(item);
    }
    writer.close(JsonWriter.Scope.EMPTY_ARRAY, JsonWriter.Scope.NONEMPTY_ARRAY, "]");
  }

  @Override
  public boolean equals(Object object) {
    return object instanceof JsonArray && ((JsonArray) object).items.equals(items);
  }

  @Override
  public int hashCode() {
    return items.hashCode();
  }

  @Override
  public String toString() {
    try {
      JsonWriter writer = new JsonWriter();
      writeTo(writer);
      return writer.toString();
    } catch (JsonException e) {
      // A serialization failure gives null rather than an exception.
      return null;
    }
  }

}
