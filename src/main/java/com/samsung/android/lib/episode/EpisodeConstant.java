/*
 * Collects the intent keys, error-type names and version pairs that the episode library uses. Most
 * members are compile-time constants that are inlined into callers. EPISODE_VERSION and
 * DTD_VERSION are not final, and DTD_VERSION is filled from EpisodeUtils.getDtdVersion when the
 * class is initialized, after every field above it.
 */
package com.samsung.android.lib.episode;

public class EpisodeConstant {
    /**
     * Each letter pairs a DTD version string with an integer version code. The codes run from 29
     * to 36, and S has a second code, S_V2 at 32, that shares S's DTD string.
     */
    public static final String B_DTD_VERSION = "8.40";
    public static final int B_VERSION_CODE = 36;
    /**
     * Not final, so code can reassign it at run time and readers see the current value instead of
     * an inlined copy.
     */
    public static String EPISODE_VERSION = "2.0";
    /**
     * Each ERROR_TYPE_ string equals its name without the prefix.
     */
    public static final String ERROR_TYPE_FEATURE = "FEATURE";
    public static final String ERROR_TYPE_INVALID_DATA = "INVALID_DATA";
    public static final String ERROR_TYPE_PERMISSION = "PERMISSION";
    public static final String ERROR_TYPE_STORAGE_FULL = "STORAGE_FULL";
    public static final String ERROR_TYPE_UNKNOWN = "UNKNOWN";
    public static final String ERROR_TYPE_UNSUPPORTED_DEVICE_TYPE = "UNSUPPORTED_DEVICE_TYPE";
    /**
     * Key casing is mixed: the convert and file keys are camelCase while the rest are upper case,
     * so lookups must use these constants exactly.
     */
    public static final String EXTRA_ACTION = "ACTION";
    public static final String EXTRA_CONVERT_DATA_SET = "convertDataSet";
    public static final String EXTRA_CONVERT_ERROR_CODE = "convertErrorCode";
    public static final String EXTRA_CONVERT_REQUEST_SIZE = "convertRequestSize";
    public static final String EXTRA_CONVERT_RESULT = "convertResult";
    public static final String EXTRA_CONVERT_RESULT_SET = "convertResultSet";
    public static final String EXTRA_CONVERT_SOURCE = "convertSource";
    public static final String EXTRA_CONVERT_TYPE = "convertType";
    public static final String EXTRA_EXPORT_SESSION_TIME = "EXPORT_SESSION_TIME";
    public static final String EXTRA_FILE_URI = "fileUri";
    public static final String EXTRA_SAVE_PATH = "SAVE_PATH";
    public static final String EXTRA_SECURITY_LEVEL = "SECURITY_LEVEL";
    public static final String EXTRA_SESSION_KEY = "SESSION_KEY";
    public static final String EXTRA_SOURCE = "SOURCE";
    /**
     * These two EXTRA_TYPE_ values are camelCase strings, unlike the upper-case keys.
     */
    public static final String EXTRA_TYPE_SCLOUD = "sCloud";
    public static final String EXTRA_TYPE_SMART_SWITCH = "smartSwitch";
    public static final String Q_DTD_VERSION = "2.54";
    public static final int Q_VERSION_CODE = 29;
    public static final String R_DTD_VERSION = "3.61";
    public static final int R_VERSION_CODE = 30;
    public static final String S_DTD_VERSION = "4.40";
    public static final int S_V2_VERSION_CODE = 32;
    public static final int S_VERSION_CODE = 31;
    public static final String T_DTD_VERSION = "5.68";
    public static final int T_VERSION_CODE = 33;
    public static final String U_DTD_VERSION = "6.89";
    public static final int U_VERSION_CODE = 34;
    public static final String V_DTD_VERSION = "7.67";
    public static final int V_VERSION_CODE = 35;
    /**
     * Computed once, when EpisodeConstant is first initialized. An exception from getDtdVersion
     * would stop the class from initializing, and later reads of its non-constant fields would
     * then fail.
     */
    public static String DTD_VERSION = EpisodeUtils.getDtdVersion();
}
