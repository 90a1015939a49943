/*
 * Builds, once at class load, a static map from a permission name to a PermissionInfo record. Each
 * key is the same string as that record's first argument. Each record pairs the permission with an
 * app-op name, a settings action string and four string resource ids.
 */
package app.permission;

import com.samsung.android.forest.R;

import java.util.HashMap;

public abstract class PermissionInfos {
    /**
     * The map is a raw HashMap, so callers get Object values and must cast them to PermissionInfo.
     * Only the static block below fills it.
     */
    public static final HashMap permissions = new HashMap<>();

    static {
        // The first two entries pass zero for all four resource ids. The last two give a title and
        // message for an off state and for an on state.
        PermissionInfos.permissions.put("android.permission.ACCESS_NOTIFICATION_POLICY", new PermissionInfo("android.permission.ACCESS_NOTIFICATION_POLICY", "android:access_notifications", "android.settings.NOTIFICATION_POLICY_ACCESS_DETAIL_SETTINGS", 0, 0, 0, 0));
        PermissionInfos.permissions.put("android.permission.SYSTEM_ALERT_WINDOW", new PermissionInfo("android.permission.SYSTEM_ALERT_WINDOW", "android:system_alert_window", "android.settings.MANAGE_APP_OVERLAY_PERMISSION", 0, 0, 0, 0));
        // This entry uses "OP_NONE" where the others give an app-op name.
        PermissionInfos.permissions.put("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", new PermissionInfo("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", "OP_NONE", "android.settings.NOTIFICATION_LISTENER_DETAIL_SETTINGS", R.string.dialog_title_bind_notification_off, R.string.dialog_message_bind_notification_off, R.string.dialog_title_bind_notification_on, R.string.dialog_message_bind_notification_on));
        PermissionInfos.permissions.put("android.permission.PACKAGE_USAGE_STATS", new PermissionInfo("android.permission.PACKAGE_USAGE_STATS", "android:get_usage_stats", "android.settings.USAGE_ACCESS_SETTINGS", R.string.dialog_title_usage_data_off, R.string.dialog_message_usage_data_off, R.string.dialog_title_usage_data_on, R.string.dialog_message_usage_data_on));
    }
}
