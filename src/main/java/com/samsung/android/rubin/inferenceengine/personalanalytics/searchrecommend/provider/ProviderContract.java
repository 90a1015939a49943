/*
 * Names the content provider authority, call method names and extras keys used to request search
 * and settings recommendations from one provider, with a global and a personal settings type.
 */
package com.samsung.android.rubin.inferenceengine.personalanalytics.searchrecommend.provider;

import android.net.Uri;

public class ProviderContract {

    /**
     * AUTHORITY is a constant string, so this initializer sees its value even though it is
     * declared further down.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + ProviderContract.AUTHORITY);

    public static final String AUTHORITY = "com.samsung.android.rubin.persona.searchrecommendation";
    public static final String EXTRA_KEY_DONE = "done";
    public static final String EXTRA_KEY_KEYWORD = "keyword";
    public static final String EXTRA_KEY_RESULT = "result";
    public static final String EXTRA_KEY_TYPE = "type";
    public static final String METHOD_INIT = "initialize";
    public static final String METHOD_SFINDER = "getSFinderRecommendation";
    public static final String METHOD_STETTINGS = "getSettingsRecommendation";
    public static final String SETTINGS_TYPE_GLOBAL = "global";
    public static final String SETTINGS_TYPE_PERSONAL = "personal";
}
