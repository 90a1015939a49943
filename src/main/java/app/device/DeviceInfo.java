/*
 * Static helpers that read device, locale, network, power and notification state from the Android
 * framework and Samsung floating features. Many lookups catch failures, log them through d_2 with
 * tag "a" and return a neutral answer (null, -1, false or "na") instead of throwing.
 * isChannelDisabled throws ChannelNotFoundException for an unknown channel, and getSystemProperty
 * passes reflection errors to its caller. isRestrictedArea can reach getCountryIsoCode, which goes
 * through getSystemProperty, and getContentsType consults isFoldDevice. The class keeps no state,
 * so calls can come in any order.
 */
package app.device;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bumptech.glide.d_2;

import com.samsung.android.feature.SemFloatingFeature;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import app.util3.AppUtils;

import androidx.core.content.PermissionChecker;

import app.schema.SchemaUtils;

import app.marketing.exception.ChannelNotFoundException;

public abstract class DeviceInfo {
    public static final int NO_FLAG = 0;

    /**
     * Fold devices always get "type2". Otherwise the smallest screen width decides: 600dp gives
     * "type2" and 411dp gives "type1".
     */
    public static String getContentsType(Context context) {
        if (isFoldDevice()) {
            d_2.logInfoMessage("a", "isFoldDevice : true, contents type : type2");
            return "type2";
        }
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "type2" : "type1";
    }

    public static String getCountryIsoCode() {
        try {
            String systemProperty = getSystemProperty("ro.csc.countryiso_code");
            // Only a non-empty value is trimmed, so an empty string comes back unchanged. A
            // reflection failure yields null, which isChinaRegion treats as outside China.
            return !TextUtils.isEmpty(systemProperty) ? systemProperty.trim() : systemProperty;
        } catch (Exception e) {
            d_2.logWarning("a", "get country iso code fail. " + e.toString());
            return null;
        }
    }

    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        // Language "en" with country "US" gives "en_US". A locale with no country gives "en_".
        return locale.getLanguage().trim() + "_" + locale.getCountry().trim();
    }

    public static Bundle getAppMetadata(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            d_2.logWarning("a", "fail to get metadata. package is null");
            return null;
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA. A package that isn't installed lands in
            // the catch and yields null, and the metaData bundle itself can also be null.
            return context.getPackageManager().getApplicationInfo(str, PackageManager.ApplicationInfoFlags.of(128L)).metaData;
        } catch (Exception e) {
            d_2.logWarning("a", "fail to get metadata. " + e.toString());
            return null;
        }
    }

    public static String getNetworkType(Context context) {
        // A result other than 0 (PERMISSION_GRANTED) means the permission is missing, which gives
        // "na". Each missing framework object below also gives "na".
        if (PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") != 0) {
            d_2.logWarning("a", "Need permission ACCESS_NETWORK_STATE");
            return "na";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            d_2.logError("a", "ConnectivityManager is null");
            return "na";
        }
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            d_2.logError("a", "Network is null");
            return "na";
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
            d_2.logError("a", "NetworkCapabilities is null");
            return "na";
        }
        // Transports are tested in the order ethernet (3), Wi-Fi (1), Bluetooth (2), then cellular
        // (0). A network reporting both Wi-Fi and cellular therefore returns "wifi".
        if (networkCapabilities.hasTransport(3)) {
            return "eth";
        }
        if (networkCapabilities.hasTransport(1)) {
            return "wifi";
        }
        if (networkCapabilities.hasTransport(2)) {
            return "bt";
        }
        if (!networkCapabilities.hasTransport(0)) {
            return "na";
        }
        // On cellular, the telephony network type is returned as a decimal string, so 13 gives
        // "13". When the type is 0 (unknown), or can't be read without READ_PHONE_STATE or a
        // TelephonyManager, the result is the generic "mobile".
        int dataNetworkType = 0;
        if (PermissionChecker.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
            d_2.logWarning("a", "Need permission READ_PHONE_STATE");
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager == null) {
                d_2.logError("a", "TelephonyManager is null");
            } else {
                dataNetworkType = telephonyManager.getDataNetworkType();
            }
        }
        if (dataNetworkType == 0) {
            return "mobile";
        }
        return Integer.toString(dataNetworkType);
    }

    // Reads a system property through the hidden SystemProperties class
    public static String getSystemProperty(String str) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Reflection errors are not caught here, so callers such as getCountryIsoCode must handle
        // them.
        Class<?> cls = Class.forName("android.os.SystemProperties");
        return (String) cls.getMethod("get", String.class).invoke(cls, str);
    }

    public static int getTargetSdkVersion(Context context) {
        // Returns -1 both for a null context and for a failed package lookup, so callers can't
        // tell these two cases apart.
        if (context != null) {
            try {
                int targetSdkVersion = AppUtils.getPackageInfoCompat(context, 0, context.getPackageName()).applicationInfo.targetSdkVersion;
                d_2.logInfoMessage("a", "target version : " + targetSdkVersion);
                return targetSdkVersion;
            } catch (Exception e) {
                d_2.logError("a", e.getMessage());
                return -1;
            }
        }
        return -1;
    }

    public static boolean isForceActivationMode() {
        try {
            // Error is caught as well as Exception, so a device without the SemFloatingFeature
            // class yields false. Only the exact value "force_activation_mode" counts, and an
            // empty or null value gives false.
            String string = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SMP_CONFIG_SPP_ACTIVATION_MODE");
            if (!TextUtils.isEmpty(string)) {
                d_2.logInfoMessage("a", "spp activation feature : " + string);
            }
            return "force_activation_mode".equals(string);
        } catch (Error | Exception e) {
            return false;
        }
    }

    public static boolean isAppDisabled(Context context) {
        try {
            // A failed lookup is reported as not disabled.
            return !context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.ApplicationInfoFlags.of(0L)).enabled;
        } catch (Exception e) {
            SchemaUtils.logException(e, new StringBuilder("isAppDisabled error. "), "a");
            return false;
        }
    }

    public static boolean isRtlLocale() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return false;
        }
        // Only the first character of the display name is checked. Directionality 1
        // (RIGHT_TO_LEFT) or 2 (RIGHT_TO_LEFT_ARABIC) counts as a right-to-left locale.
        byte directionality = Character.getDirectionality(locale.getDisplayName().charAt(0));
        return directionality == 2 || directionality == 1;
    }

    public static boolean isChinaRegion() {
        String countryIsoCode = getCountryIsoCode();
        // Both the two-letter and three-letter codes match. A null code, from a failed property
        // read, counts as outside China.
        return "CN".equals(countryIsoCode) || "CHN".equals(countryIsoCode);
    }

    public static boolean isDataSaverOn(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        // Status 3 is RESTRICT_BACKGROUND_STATUS_ENABLED. A missing ConnectivityManager counts as
        // data saver off.
        if (connectivityManager != null && connectivityManager.getRestrictBackgroundStatus() == 3) {
            d_2.logInfoMessage("a", "data saver mode on");
            return true;
        }
        return false;
    }

    public static boolean isFoldDevice() {
        try {
            SemFloatingFeature semFloatingFeature = SemFloatingFeature.getInstance();
            // Either feature flag alone is enough to report a fold device.
            return semFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD") || semFloatingFeature.getBoolean("SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_WM_CONTROLS_DISPLAY_SWITCH");
        } catch (Error | Exception e) {
            d_2.logWarning("a", "Fail to fetch fold feature. " + e.toString());
            return false;
        }
    }

    public static boolean isChannelDisabled(Context context, String str) throws ChannelNotFoundException {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager == null) {
            return false;
        }
        // App-wide importance 0 (IMPORTANCE_NONE) means all notifications are blocked, so true is
        // returned before the channel id is looked at. After that check, an empty id gives false.
        if (notificationManager.getImportance() == 0) {
            return true;
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(str);
        // A channel id that was never created raises ChannelNotFoundException rather than
        // returning a value.
        if (notificationChannel == null) {
            d_2.logError("a", "channel not created : " + str);
            throw new ChannelNotFoundException();
        }
        return notificationChannel.getImportance() == 0;
    }

    public static boolean isNotificationVisible(Context context, int id) {
        // Only this app's active notifications are scanned, matching on id alone. A notification
        // with any tag but the same id counts as visible.
        for (StatusBarNotification statusBarNotification : ((NotificationManager) context.getSystemService("notification")).getActiveNotifications()) {
            if (statusBarNotification.getId() == id) {
                d_2.logInfoMessage("a", "notification(" + id + ") visible : true");
                return true;
            }
        }
        d_2.logInfoMessage("a", "notification(" + id + ") visible : false");
        return false;
    }

    public static boolean isWearOrNonSamsung(Context context) {
        // True for watches, the vst device category, or any manufacturer other than samsung,
        // compared without regard to case.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.watch") || context.getPackageManager().hasSystemFeature("com.samsung.feature.device_category_vst") || !"samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isPackageInstalled(Context context, String str) {
        try {
            // False both when AppUtils returns null and when the lookup throws.
            return AppUtils.getPackageInfoCompat(context, 0, str) != null;
        } catch (Exception e) {
            SchemaUtils.logException(e, new StringBuilder("isPkgInstalled error. "), "a");
            return false;
        }
    }

    public static boolean isPowerSaveOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        // A missing PowerManager counts as power save off. A log line is written only when the
        // mode is on.
        boolean powerSaveMode = powerManager != null && powerManager.isPowerSaveMode();
        if (powerSaveMode) {
            d_2.logInfoMessage("a", "power save mode on");
        }
        return powerSaveMode;
    }

    public static boolean isSppPackage(Context context) {
        // A null context gives false rather than throwing.
        return context != null && "com.sec.spp.push".equals(context.getPackageName());
    }

    // Area 'c' holds only inside China; area 'g' holds outside China or in force activation mode; any other area always holds
    public static boolean isRestrictedArea() {
        String area = "allArea";
        // area is fixed to "allArea", so areaCode is 'a'. The first test passes, and areaCode !=
        // 'g' is already true, so the method returns true without reading the country code or the
        // activation feature.
        char areaCode = area.charAt(0);
        if (areaCode != 'c') {
            return areaCode != 'g' || isForceActivationMode() || !isChinaRegion();
        }
        return isChinaRegion();
    }
}
