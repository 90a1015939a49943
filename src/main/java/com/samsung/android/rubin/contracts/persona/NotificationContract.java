/*
 * Builds the content URIs of the notification provider: a plain table URI plus per-package and
 * per-package-channel URIs formed by appending segments to fixed bases. The authority root stays
 * private, so callers reach the provider only through Notification's URIs and helpers.
 */
package com.samsung.android.rubin.contracts.persona;

import android.net.Uri;

/**
 * Notification receiver management contract.
 */
public class NotificationContract {
    public static final String AUTHORITY = "com.samsung.android.rubin.persona.notification";
    private static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final String PATH_NOTIFICATION = "notification";
    public static final String PATH_NOTIFICATION_BY_PACKAGE_CHANEL = "notification_by_package_chanel";
    public static final String PATH_NOTIFICATION_BY_PACKAGE = "notification_by_package";

    /**
     * Notification information table
     *
     * <P>The table contains the package details.</P>
     *
     * @see #CONTENT_URI Notification.CONTENT_URI
     */
    public static final class Notification {

        public static final String COLUMN_PACKAGE_NAME = "package_name";
        public static final String COLUMN_SCORE = "score";
        public static final String COLUMN_CHANEL_ID = "chanel_id";

        public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_NOTIFICATION);

        /**
         * Uri of a channel of a package,
         * content://{AUTHORITY}/notification_by_package_chanel/{package_name}/{chanel_id}
         */
        public static Uri getPackageChanelContentUri(String packageName, String chanelId) {
            Uri uri = Uri.withAppendedPath(PACKAGE_CHANEL_CONTENT_URI, packageName);
            return Uri.withAppendedPath(uri, chanelId);
        }

        /**
         * Declared after the helper that uses it, which works because a static method body runs
         * only once Notification has finished initializing.
         */
        public static final Uri PACKAGE_CHANEL_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_NOTIFICATION_BY_PACKAGE_CHANEL);

        /**
         * Uri of a package, content://{AUTHORITY}/notification_by_package/{package_name}
         */
        public static Uri getPackageContentUri(String packageName) {
            return Uri.withAppendedPath(PACKAGE_CONTENT_URI, packageName);
        }

        public static final Uri PACKAGE_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH_NOTIFICATION_BY_PACKAGE);
    }
}
