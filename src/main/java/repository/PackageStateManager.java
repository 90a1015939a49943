/*
 * Queries and changes package state. This covers enabled and installed checks, version lookups,
 * component and app icon enablement, suspending packages and a stored package-replaced flag.
 */
package repository;

import android.content.pm.PackageManager;

import java.util.List;
import java.util.Set;

public interface PackageStateManager {
    boolean isActionEnabled(String action);

    boolean isActiveWidgetComponent(String component);

    boolean isAppIconEnabled();

    boolean isPackageEnabled(String pkgName);

    boolean isPackageInstalledAsUser(String pkgName, Integer userId);

    /**
     * Declares PackageManager.NameNotFoundException, so every caller must catch it or pass it on.
     */
    List<android.content.pm.ComponentInfo> getComponentsByKey(String key) throws PackageManager.NameNotFoundException;

    int getVersionCode(String pkgName);

    String getVersionName(String pkgName);

    /**
     * registerPackageStatusChangingIntent has unregisterPackageStatusChangingIntent as its
     * matching call for ending the registration.
     */
    void registerPackageStatusChangingIntent();
    Object isMyPackageReplaced(kotlin.coroutines.Continuation<? super Boolean> continuation);

    void requestPkgSuspended(Set<String> pkgNames, boolean suspended);

    void setAppIconEnableState(boolean enabled);

    void setComponentEnableState(String component, boolean enabled);

    Object setMyPackageReplaceState(boolean replaced, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    void unregisterPackageStatusChangingIntent();
}
