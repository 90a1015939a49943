/*
 * Holds one PackageManager reference, set once at construction and never replaced.
 */
package app.pkgdata;

import android.content.pm.PackageManager;

public final class PackageManagerHolder {
    public final PackageManager packageManager;

    public PackageManagerHolder(PackageManager packageManager) {
        this.packageManager = packageManager;
    }
}
