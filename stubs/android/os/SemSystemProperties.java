/*
 * Stand-in (stubs/) for the vendor platform class android.os.SemSystemProperties, which android-all
 * lacks: system properties plus the device's sales (CSC) and country codes. Reads through the
 * platform's android.os.SystemProperties.
 */
package android.os;

public final class SemSystemProperties {
    private SemSystemProperties() {
    }

    public static String get(String key) {
        return SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    /** The sales code of the device's CSC (empty where the device has none). */
    public static String getSalesCode() {
        return SystemProperties.get("ro.csc.sales_code", "");
    }

    /** The country code of the device's CSC (empty where the device has none). */
    public static String getCountryCode() {
        return SystemProperties.get("ro.csc.country_code", "");
    }
}
