package com.samsung.android.lib.episode;

import android.os.Build;

/**
 * Version helpers of the episode (settings backup) library.
 */
public final class EpisodeUtils {
    private EpisodeUtils() {
    }

    /**
     * The backup format (DTD) version of this platform release: the newest one whose API level the
     * device has reached.
     */
    public static String getDtdVersion() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= EpisodeConstant.B_VERSION_CODE) return EpisodeConstant.B_DTD_VERSION;
        if (sdk >= EpisodeConstant.V_VERSION_CODE) return EpisodeConstant.V_DTD_VERSION;
        if (sdk >= EpisodeConstant.U_VERSION_CODE) return EpisodeConstant.U_DTD_VERSION;
        if (sdk >= EpisodeConstant.T_VERSION_CODE) return EpisodeConstant.T_DTD_VERSION;
        if (sdk >= EpisodeConstant.S_VERSION_CODE) return EpisodeConstant.S_DTD_VERSION;
        if (sdk >= EpisodeConstant.R_VERSION_CODE) return EpisodeConstant.R_DTD_VERSION;
        return EpisodeConstant.Q_DTD_VERSION;
    }
}
