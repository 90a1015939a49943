/*
 * Stand-in (stubs/) for the vendor platform class com.samsung.android.feature.SemCscFeature, which
 * android-all lacks: the carrier/region (CSC) feature table. This replacement reads the table from
 * /system/csc/feature.xml where the device has it in plain XML; elsewhere every feature is absent
 * and reads as false or the default.
 */
package com.samsung.android.feature;

import java.util.Map;

public final class SemCscFeature {
    private static final String PATH = "/system/csc/feature.xml";
    private static volatile SemCscFeature instance;
    private final Map<String, String> features;

    private SemCscFeature() {
        features = FeatureXml.read(PATH);
    }

    public static SemCscFeature getInstance() {
        if (instance == null) {
            synchronized (SemCscFeature.class) {
                if (instance == null) {
                    instance = new SemCscFeature();
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String tag) {
        return getBoolean(tag, false);
    }

    public boolean getBoolean(String tag, boolean defaultValue) {
        return FeatureXml.toBoolean(features.get(tag), defaultValue);
    }

    public String getString(String tag) {
        return getString(tag, "");
    }

    public String getString(String tag, String defaultValue) {
        String value = features.get(tag);
        return value == null ? defaultValue : value;
    }
}
