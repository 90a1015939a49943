/*
 * Parses one content provider URI once and shares it as a constant.
 */
package app.permission;

import android.net.Uri;

public abstract class VolumeMonitorUris {
    public static final Uri volumeMonitorUri = Uri.parse("content://com.sec.android.app.volumemonitorprovider.VolumeMonitorProvider");
}
