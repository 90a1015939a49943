/*
 * Scene.Builder collects the key, value, default flag and attributes, and build gives each scene
 * its own copy of the attribute map, so later builder calls leave built scenes unchanged. toJson
 * writes the fields under "key", "value", "default" and "attributes", and fromJson reads them back
 * through a builder. Attributes keep their insertion order both ways.
 */
package com.samsung.android.lib.episode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One backed-up setting: its key, its value as text, whether that value is the setting's default,
 * and free attributes (e.g. the "expectedResult" of a test scene).
 */
public class Scene {
    protected final String key;
    protected final String value;
    protected final boolean isDefault;
    protected final Map<String, Object> attributes;

    protected Scene(String key, String value, boolean isDefault, Map<String, Object> attributes) {
        this.key = key;
        this.value = value;
        this.isDefault = isDefault;
        this.attributes = attributes;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Returns null for a name the scene has no attribute for.
     */
    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("value", value);
        json.put("default", isDefault);
        JSONObject attrs = new JSONObject();
        for (Map.Entry<String, Object> entry : attributes.entrySet()) {
            attrs.put(entry.getKey(), entry.getValue());
        }
        json.put("attributes", attrs);
        return json;
    }

    /**
     * getString throws JSONException when "key" is absent, which makes the provider's call return
     * null.
     */
    static Scene fromJson(JSONObject json) throws JSONException {
        Builder builder = new Builder(json.getString("key"))
                .setValue(json.isNull("value") ? null : json.getString("value"))
                .setDefault(json.optBoolean("default"));
        // An absent or non-object "attributes" entry leaves the scene with no attributes.
        JSONObject attrs = json.optJSONObject("attributes");
        if (attrs != null) {
            Iterator<String> names = attrs.keys();
            while (names.hasNext()) {
                String name = names.next();
                builder.addAttribute(name, attrs.get(name));
            }
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return "Scene(" + key + "=" + value + (isDefault ? ", default" : "") + ")";
    }

    public static class Builder {
        protected final String key;
        protected String value;
        protected boolean isDefault;
        protected final Map<String, Object> attributes = new LinkedHashMap<>();

        public Builder(String key) {
            this.key = key;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setDefault(boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        public Builder addAttribute(String name, Object value) {
            attributes.put(name, value);
            return this;
        }

        public Scene build() {
            // Copies the map, so one builder can produce several independent scenes.
            return new Scene(key, value, isDefault, new LinkedHashMap<>(attributes));
        }
    }
}
