/*
 * Small static helpers that join two values with a StringBuilder or read one JSON field; they keep
 * no state.
 */
package androidx.activity;

import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * R8-outlined app helpers (app code, despite the package name).
 */
public final class TextHelpers {

    /**
     * capacity only presizes the builder; text comes first, then number, so (8, "Age ", 25) gives
     * "Age 25".
     */
    public static String textWithNumber(int capacity, String text, int number) {
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(text);
        builder.append(number);
        return builder.toString();
    }

    /**
     * Appends onto the caller's builder, so its earlier content stays in front and the builder
     * keeps both new strings after the call.
     */
    public static String appendBoth(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder builderOf(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    public static void appendAndShow(StringBuilder builder, String text, TextView view) {
        builder.append(text);
        view.setText(builder.toString());
    }

    /**
     * getString throws JSONException when the key is missing, and the list is then left unchanged.
     */
    public static void addString(JSONObject object, String key, ArrayList list) throws JSONException {
        list.add(object.getString(key));
    }

    /**
     * Only text is trimmed; value is compared as given, so " ok " matches "ok" but not " ok".
     */
    public static boolean trimmedEquals(String text, String value) {
        return text.trim().equals(value);
    }
}
