/*
 * A DataHolder request built with 6, a NotificationEventType and a Bundle, plus a marketing ID.
 * The ID is added to the task bundle as EXTRA_MID. It is also used to look up a stored display ID
 * that sets the task ID, and it is appended to the text form.
 */
package smp.upload;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.apptimer2.DataHolder;
import smp.db.AckDatabase;
import app.layout.CommonUtilsKt;

public final class MarketingRequest
extends DataHolder {
    public final String marketingId;

    public MarketingRequest(NotificationEventType eventType, Bundle bundle, String marketingId) {
        super(6, eventType, bundle);
        this.marketingId = marketingId;
    }

    @Override
    public final Bundle buildTaskBundle(Context context) {
        Bundle bundle = super.buildTaskBundle(context);
        String marketingId = this.marketingId;
        // A null ID leaves EXTRA_MID out of the bundle.
        if (marketingId != null) {
            bundle.putString("EXTRA_MID", marketingId);
        }
        return bundle;
    }

    @Override
    public final int computeTaskId(Context context) {
        TaskId taskId = (TaskId) this.primary;
        if (taskId != null) {
            // The database is closed straight after its single lookup.
            AckDatabase database = AckDatabase.open(context);
            if (database != null) {
                int storedId = database.getDisplayId(this.marketingId);
                database.close();
                // A stored ID of -1 means there is no entry. Otherwise the stored ID modulo 1000
                // is added to the type's value plus the context's offset. For example, value
                // 9004000 with an offset of 0 and stored ID 1234 gives 9004234.
                if (storedId != -1) {
                    int value = taskId.value();
                    int base = DataHolder.getTaskIdOffset(context) + value;
                    return storedId % 1000 + base;
                }
            }
        }
        // This fallback is used when there is no task type, when the database does not open, or
        // when the ID has no stored entry.
        return 9000000;
    }

    @Override
    public final String toString() {
        Bundle bundle = (Bundle) this.secondary;
        // With no sub action in the secondary Bundle, the text is the base form, then '-', then
        // the ID. Otherwise the base form, ':', the sub action and '-' are appended before the ID.
        String subAction = bundle != null ? bundle.getString("marketing_sub_action") : null;
        boolean empty = TextUtils.isEmpty(subAction);
        String marketingId = this.marketingId;
        if (empty) {
            return super.toString() + "-" + marketingId;
        }
        StringBuilder builder = new StringBuilder();
        CommonUtilsKt.appendFourStrings(builder, super.toString(), ":", subAction, "-");
        return builder.append(marketingId).toString();
    }
}
