/*
 * Base for test menu entries. It holds a key and a title, and leaves it to subclasses how to add a
 * preference to a category and whether they are enabled.
 */
package app.testmenu;

import android.content.Context;

import androidx.preference.PreferenceCategory;

public abstract class TestMenuItem {
    public final String key;
    public final String title;

    public abstract void addPreference(Context context, PreferenceCategory category);

    public abstract boolean isEnabled();

    public TestMenuItem(String key, String title) {
        this.key = key;
        this.title = title;
    }
}
