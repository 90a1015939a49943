/*
 * Stand-in (stubs/) for the vendor platform class com.samsung.android.feature.SemFloatingFeature,
 * which android-all lacks: the device's fixed feature table. This replacement reads the table from
 * /system/etc/floating_feature.xml where the device has one; elsewhere every feature is absent
 * and reads as false, 0 or "".
 */
package com.samsung.android.feature;

import java.util.Map;

public final class SemFloatingFeature {
    private static final String PATH = "/system/etc/floating_feature.xml";
    private static volatile SemFloatingFeature instance;
    private final Map<String, String> features;

    private SemFloatingFeature() {
        features = FeatureXml.read(PATH);
    }

    public static SemFloatingFeature getInstance() {
        if (instance == null) {
            synchronized (SemFloatingFeature.class) {
                if (instance == null) {
                    instance = new SemFloatingFeature();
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

    public int getInt(String tag) {
        return getInt(tag, 0);
    }

    public int getInt(String tag, int defaultValue) {
        return FeatureXml.toInt(features.get(tag), defaultValue);
    }

    public String getString(String tag) {
        return getString(tag, "");
    }

    public String getString(String tag, String defaultValue) {
        String value = features.get(tag);
        return value == null ? defaultValue : value;
    }
}
