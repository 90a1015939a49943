/*
 * Holds the SDK's version as a display name and a numeric code.
 */
package app.tracking;

public abstract class SdkVersion {
   public static final String versionName = "6.05.079";
   public static final int versionCode = 605079;
}
