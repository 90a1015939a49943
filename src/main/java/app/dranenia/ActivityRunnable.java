/*
 * Runnable whose id picks the action on the host activity. Id 0 invalidates the options menu, and
 * any other id passes the host to HostActivity.runPendingAction.
 */
package app.dranenia;

public final class ActivityRunnable implements Runnable {
    public final int id;
    public final HostActivity activity;

    public ActivityRunnable(HostActivity hostActivity, int i) {
        this.id = i;
        this.activity = hostActivity;
    }

    @Override
    public final void run() {
        int i = this.id;
        final HostActivity host = this.activity;
        switch (i) {
            case 0:
                host.invalidateOptionsMenu();
                break;
            default:
                HostActivity.runPendingAction(host);
                break;
        }
    }
}
