/*
 * Parses a JSON string with org.json's JSONTokener and rebuilds the result in the program's own
 * JsonObject and JsonArray types. readValue takes the first value of the text and passes it to
 * convert, which walks objects and arrays recursively. Scalars pass through unchanged, and
 * JSONObject.NULL becomes JsonObject.NULL.
 */
package com.dralarix.plugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

/**
 * Reads JSON text into JsonObject, JsonArray, strings, numbers, booleans and JsonObject.NULL.
 */
public class JsonParser {
    private final String text;

    public JsonParser(String text) {
        this.text = text;
    }

    public Object readValue() throws JsonException {
        try {
            // nextValue reads only the first value; any text after it is not checked.
            return convert(new JSONTokener(text).nextValue());
        } catch (JSONException e) {
            throw new JsonException();
        }
    }

    private static Object convert(Object value) throws JSONException, JsonException {
        if (value instanceof JSONObject) {
            JSONObject json = (JSONObject) value;
            JsonObject object = new JsonObject();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values are converted before being stored, so nested objects and arrays are fully
                // rebuilt in the program's types.
                object.put(key, convert(json.get(key)));
            }
            return object;
        }
        if (value instanceof JSONArray) {
            JSONArray json = (JSONArray) value;
            JsonArray array = new JsonArray();
            for (int i = 0; i < json.length(); i++) {
                array.items.add(convert(json.get(i)));
            }
            return array;
        }
        return value == JSONObject.NULL ? JsonObject.NULL : value;
    }
}
