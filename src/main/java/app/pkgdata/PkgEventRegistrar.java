/*
 * Registers pending broadcasts to this app's PkgEventReceiver component through
 * SemEventDelegationManager, for package-added and package-fully-removed events. The constructor
 * builds both filter and intent pairs once. register and unregister then pass the same instances,
 * so each unregister call matches what register added.
 */
package app.pkgdata;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.samsung.android.sepunion.SemEventDelegationManager;

public final class PkgEventRegistrar implements PkgRegistrable {
    public final PendingIntent packageRemovedIntent;
    public final PendingIntent packageAddedIntent;
    public final IntentFilter packageFullyRemovedFilter;
    public final IntentFilter packageAddedFilter;
    public final SemEventDelegationManager semEventManager;

    public PkgEventRegistrar(Context context) {
        // The delegation manager is made for this context; register and unregister go through it.
        this.semEventManager = new SemEventDelegationManager(context);

        // The explicit component directs the broadcast to this app's receiver.
        // FLAG_INCLUDE_STOPPED_PACKAGES lets it be delivered while the app is stopped.
        Intent intent = new Intent("com.samsung.android.forest.PACKAGE_REMOVED");
        intent.setComponent(new ComponentName(context.getPackageName(), "com.samsung.android.forest.receiver.PkgEventReceiver"));
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Both pending intents use request code 0 but stay distinct because their actions differ.
        // FLAG_UPDATE_CURRENT updates an existing matching intent instead of creating a new one.
        this.packageRemovedIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        Intent secondIntent = new Intent("com.samsung.android.forest.PACKAGE_ADDED");
        secondIntent.setComponent(new ComponentName(context.getPackageName(), "com.samsung.android.forest.receiver.PkgEventReceiver"));
        secondIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        this.packageAddedIntent = PendingIntent.getBroadcast(context, 0, secondIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        this.packageFullyRemovedFilter = new IntentFilter("android.intent.action.PACKAGE_FULLY_REMOVED");
        this.packageAddedFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
    }

    @Override
    public final void register() {
        if (this.semEventManager == null) {
            return;
        }
        // The fully-removed filter is paired with the removed intent and the added filter with the
        // added intent. Swapping them would give the receiver the wrong action.
        this.semEventManager.registerPendingIntent(this.packageFullyRemovedFilter, this.packageRemovedIntent, 0, null);
        this.semEventManager.registerPendingIntent(this.packageAddedFilter, this.packageAddedIntent, 0, null);
    }

    @Override
    public final void unregister() {
        if (this.semEventManager == null) {
            return;
        }
        this.semEventManager.unregisterPendingIntent(this.packageFullyRemovedFilter, this.packageRemovedIntent);
        this.semEventManager.unregisterPendingIntent(this.packageAddedFilter, this.packageAddedIntent);
    }
}
