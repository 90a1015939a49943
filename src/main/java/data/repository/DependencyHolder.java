/*
 * Holds a ShortcutManagerHolder and an AppInfoProvider together as final fields, both set once by
 * the constructor.
 */
package data.repository;

import app.pkgdata.AppInfoProvider;
import shortcut.ShortcutManagerHolder;

public final class DependencyHolder {
    public final ShortcutManagerHolder store;
    public final AppInfoProvider settings;

    public DependencyHolder(ShortcutManagerHolder shortcutmanagerholder, AppInfoProvider appinfoprovider) {
        this.store = shortcutmanagerholder;
        this.settings = appinfoprovider;
    }
}
