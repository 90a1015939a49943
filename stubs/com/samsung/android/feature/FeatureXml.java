/*
 * Stand-in helper (stubs/) for the vendor's feature tables behind SemFloatingFeature and
 * SemCscFeature: reads a flat "<Tag>value</Tag>" XML file once into a map.
 */
package com.samsung.android.feature;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

final class FeatureXml {
    private FeatureXml() {
    }

    /**
     * Every leaf element of the file, by tag name. A missing or unreadable file gives an empty map.
     */
    static Map<String, String> read(String path) {
        Map<String, String> values = new HashMap<>();
        File file = new File(path);
        if (!file.canRead()) {
            return values;
        }
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    values.put(tag, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.w("FeatureXml", "cannot read " + path + ": " + e);
        }
        return values;
    }

    static boolean toBoolean(String value, boolean def) {
        return value == null || value.isEmpty() ? def : Boolean.parseBoolean(value);
    }

    static int toInt(String value, int def) {
        try {
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
