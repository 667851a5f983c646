/*
 * Writes locale.toString() under localeKey and the current time divided by divisor under timeKey.
 * With divisor 1000 the time is in whole seconds: 1700000000123 ms gives "1700000000".
 */
package b4;

import java.util.Locale;
import java.util.Map;

/**
 * R8-outlined app helper (app code): the locale and time entries of every request.
 */
public final class RequestStamp {

    public static void putLocaleAndTime(Locale locale, Map<String, String> map, String localeKey, long divisor, String timeKey) {
        map.put(localeKey, locale.toString());
        map.put(timeKey, String.valueOf(System.currentTimeMillis() / divisor));
    }
}
