/*
 * Reads daily volume data from a content provider through ContentResolver.call and checks device
 * feature flags about volume-monitor support. A failed read triggers a second provider call that
 * requests a reset, and the read still returns an empty string. The stage and support checks query
 * the floating feature store on each call and cache nothing.
 */
package app.velmelin;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.feature.SemFloatingFeature;

import app.logging2.LogHelper;
import app.permission.VolumeMonitorUris;

public final class VolumeMonitorDataSource implements VolumeDataSource {
    public final Context context;

    public VolumeMonitorDataSource(Context context) {
        this.context = context;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final String getDailyVolumeData() {
        try {
            Context context = this.context;
            ContentResolver contentResolver = context.getContentResolver();
            // The same "monthlyDetailData" string goes out as the call argument and is read back
            // as the Bundle key. A null Bundle or a missing key falls through to the empty-string
            // return.
            Bundle bundle = contentResolver.call(VolumeMonitorUris.volumeMonitorUri, "getVolumeData()", "monthlyDetailData", null);
            if (bundle != null) {
                String string = bundle.getString("monthlyDetailData");
                if (string != null)
                    return string;
            }
            return "";
        } catch (Exception e) {
            // Both an empty read and a failed one return "", so callers cannot tell them apart;
            // the reset request runs only on the failure path.
            LogHelper.errorTagged("VolumeMonitorDataSourceImpl", "Exception : " + e);
            onProviderCallFailed();
            return "";
        }
    }

    /**
     * Only IllegalArgumentException is caught here. Any other exception from the provider call
     * reaches the caller, including getDailyVolumeData's catch block.
     */
    @Override
    public final void onProviderCallFailed() {
        try {
            Uri uri = VolumeMonitorUris.volumeMonitorUri;
            Context context = this.context;
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.call(VolumeMonitorUris.volumeMonitorUri, "resetData()", null, null);
        } catch (IllegalArgumentException e) {
            LogHelper.errorTagged("VolumeMonitorDataSourceImpl", "IllegalArgumentException : " + e);
        }
    }

    public final boolean isSafeMediaVolumeDialogSupported() {
        // Stage three is required before the CSC flag is even read, so on a stage-two device this
        // returns false whatever that flag says.
        if (!isVolumeMonitorStageThree())
            return false;
        SemCscFeature cscFeature = SemCscFeature.getInstance();
        return cscFeature.getBoolean("CscFeature_Audio_SupportSafeMediaVolumeDialog");
    }

    public final boolean isVolumeMonitorStageAtLeastTwo() {
        SemFloatingFeature floatingFeature = SemFloatingFeature.getInstance();
        // Devices at stage 3 pass this check as well as those at stage 2.
        return floatingFeature.getInt("SEC_FLOATING_FEATURE_AUDIO_CONFIG_VOLUMEMONITOR_STAGE") >= 2;
    }

    public final boolean isVolumeMonitorStageThree() {
        SemFloatingFeature floatingFeature = SemFloatingFeature.getInstance();
        return floatingFeature.getInt("SEC_FLOATING_FEATURE_AUDIO_CONFIG_VOLUMEMONITOR_STAGE") == 3;
    }

    public final boolean hasVolumeMonitorSupport() {
        String floatingFeature = "";
        // A NullPointerException while reading the flag counts as no support. A null string from
        // getString also yields false, because equals is called on the literals.
        try {
            SemFloatingFeature floatingFeature1 = SemFloatingFeature.getInstance();
            String str = "SEC_FLOATING_FEATURE_AUDIO_SUPPORT_VOLUME_MONITOR";
            floatingFeature = floatingFeature1.getString(str);
        } catch (NullPointerException e) {
            floatingFeature = "";
        }
        return "DSP".equals(floatingFeature) || "FW".equals(floatingFeature);
    }
}
