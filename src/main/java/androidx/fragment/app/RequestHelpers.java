/*
 * Static helpers for building request parameter maps and testing server replies.
 */
package androidx.fragment.app;

import java.util.HashMap;

/**
 * R8-outlined app helpers (app code, despite the package name).
 */
public final class RequestHelpers {

    /** Starts a request's parameter map with its first entry. */
    public static HashMap<String, String> paramsOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Tests a server reply for a keyword. */
    public static boolean replyContains(String text, String keyword) {
        // Only the reply is lower-cased and trimmed, so the keyword must already be lower case:
        // "OK\n" contains "ok" but not "OK".
        return text.toLowerCase().trim().contains(keyword);
    }
}
