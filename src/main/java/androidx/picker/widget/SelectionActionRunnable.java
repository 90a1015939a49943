/*
 * Posted refresh of the select layout: both kinds refresh the selected list with true and then
 * update the header. Kind 0 is queued after a single item change and kind 1 after select-all.
 */
package androidx.picker.widget;

public final class SelectionActionRunnable implements Runnable {
    public final int kind;
    public final AccountRepository owner;

    public SelectionActionRunnable(AccountRepository repository, int kind) {
        this.kind = kind;
        this.owner = repository;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SeslAppPickerSelectLayout listView = this.owner.layout;
                listView.refreshSelectedList(true);
                listView.updateHeader();
                return;

            default:
                SeslAppPickerSelectLayout listView2 = this.owner.layout;
                listView2.refreshSelectedList(true);
                listView2.updateHeader();
                return;
        }
    }
}
