/*
 * Checked exception without message or cause, thrown by JsonParser when the text cannot be parsed.
 */
package com.dralarix.plugin;

public class JsonException extends Exception {
    public JsonException() {
    }
}
