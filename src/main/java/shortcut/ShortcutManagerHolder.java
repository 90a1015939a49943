/*
 * Keeps one Android ShortcutManager in a final field set at construction.
 */
package shortcut;

import android.content.pm.ShortcutManager;

public final class ShortcutManagerHolder {

    public final ShortcutManager shortcutManager;

    public ShortcutManagerHolder(ShortcutManager shortcutManager) {
        this.shortcutManager = shortcutManager;
    }
}
