/*
 * Builds JSON text in one buffer and keeps one Scope per open array or object on the scopes stack.
 * Callers open a container with open, write values with writeValue or writeString, and end it with
 * close, which pops the top scope only if it matches. Before each value and each nested container,
 * beforeValue writes the separator and moves the top scope to its next state, so calls must nest
 * properly. A mismatched close, or a value where the top scope allows none, throws JsonException.
 * toString returns everything written so far.
 */
package com.dralarix.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes JsonObject and JsonArray as JSON text; scopes tracks the open arrays and objects.
 */
public class JsonWriter {
    /**
     * EMPTY_ARRAY and DANGLING_KEY mean the next value needs no comma; NONEMPTY_ARRAY means it
     * needs one. A value while an object scope is on top and no key is pending throws.
     */
    public enum Scope {
        EMPTY_ARRAY, NONEMPTY_ARRAY, EMPTY_OBJECT, DANGLING_KEY, NONEMPTY_OBJECT
    }

    public final StringBuilder buffer = new StringBuilder();
    public final List<Scope> scopes = new ArrayList<>();

    /** Opens an array or object. */
    public void open(Scope empty, String openBracket) throws JsonException {
        // The separator is written before the push because the new container is a value of its
        // parent, so the parent's scope decides between ',' and ':'.
        beforeValue();
        scopes.add(empty);
        buffer.append(openBracket);
    }

    /** Closes the array or object on top, empty or not. */
    public void close(Scope empty, Scope nonempty, String closeBracket) throws JsonException {
        Scope context = peek();
        // Closing an array while an object is on top, or the reverse, throws instead of writing a
        // mismatched bracket.
        if (context != empty && context != nonempty) {
            throw new JsonException();
        }
        scopes.remove(scopes.size() - 1);
        buffer.append(closeBracket);
    }

    public Scope peek() throws JsonException {
        if (scopes.isEmpty()) {
            throw new JsonException();
        }
        return scopes.get(scopes.size() - 1);
    }

    public void writeValue(Object value) throws JsonException {
        if (value instanceof JsonObject) {
            ((JsonObject) value).write(this);
            return;
        }
        if (value instanceof JsonArray) {
            ((JsonArray) value).writeTo(this);
            return;
        }
        beforeValue();
        // null, JsonObject.NULL, booleans and numbers are appended unquoted as StringBuilder
        // renders them. Anything else is quoted as the string from its toString.
        if (value == null || value == JsonObject.NULL || value instanceof Boolean || value instanceof Number) {
            buffer.append(value);
        } else {
            writeString(value.toString());
        }
    }

    public void writeString(String value) {
        buffer.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\') {
                buffer.append('\\').append(c);
            } else if (c < 0x20) {
                buffer.append(String.format("\\u%04x", (int) c));
            } else {
                buffer.append(c);
            }
        }
        buffer.append('"');
    }

    /** The ':' after a key, or the ',' between array items. */
    private void beforeValue() throws JsonException {
        // At top level, with no open scope, a value needs no separator.
        if (scopes.isEmpty()) {
            return;
        }
        Scope context = peek();
        if (context == Scope.EMPTY_ARRAY) {
            scopes.set(scopes.size() - 1, Scope.NONEMPTY_ARRAY);
        } else if (context == Scope.NONEMPTY_ARRAY) {
            buffer.append(',');
        } else if (context == Scope.DANGLING_KEY) {
            buffer.append(':');
            scopes.set(scopes.size() - 1, Scope.NONEMPTY_OBJECT);
        } else {
            // The top is EMPTY_OBJECT or NONEMPTY_OBJECT here, so a value arrived with no key
            // pending.
            throw new JsonException();
        }
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
