package com.samsung.android.lib.episode;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The device a backup comes from (or goes to): the backing-up app's version there, and the table
 * of package names the backup refers to by index, so that package lists in the backed-up values
 * stay short and can be mapped to this device's packages on restore.
 */
public final class SourceInfo {
    static final String KEY_VERSION = "version";
    static final String KEY_PACKAGES = "packages";

    public final String version;
    private final ArrayList<String> packages;

    public SourceInfo(String version, ArrayList<String> packages) {
        this.version = version;
        this.packages = packages != null ? packages : new ArrayList<>();
    }

    public String getVersion() {
        return version;
    }

    /**
     * The index (as text) of a package in the backup's package table; a package not yet in the
     * table is added.
     */
    public synchronized String getPackageIndex(String packageName) {
        int index = packages.indexOf(packageName);
        if (index < 0) {
            packages.add(packageName);
            index = packages.size() - 1;
        }
        return String.valueOf(index);
    }

    /**
     * The package name at an index (as text) of the backup's package table; text that is no index
     * of the table is returned as it is.
     */
    public synchronized String getPackageName(String index) {
        try {
            int i = Integer.parseInt(index.trim());
            if (i >= 0 && i < packages.size()) {
                return packages.get(i);
            }
        } catch (NumberFormatException e) {
            // not an index: already a package name
        }
        return index;
    }

    Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VERSION, version);
        synchronized (this) {
            bundle.putStringArrayList(KEY_PACKAGES, new ArrayList<>(packages));
        }
        return bundle;
    }

    static SourceInfo fromBundle(Bundle bundle) {
        if (bundle == null) {
            return new SourceInfo(null, null);
        }
        return new SourceInfo(bundle.getString(KEY_VERSION), bundle.getStringArrayList(KEY_PACKAGES));
    }
}
