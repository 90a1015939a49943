/*
 * Keeps the state of SingleItemWidgetSetting's restoreInternal across suspensions, carrying a
 * backup model, a source-info helper, an item list and an untyped state object. On resumption the
 * delivered value goes into value rather than result. The frame then re-enters through the static
 * accessor, with null for both other arguments and itself last.
 */
package app.bnr;

import com.samsung.android.forest.domain.model.bnr.BackUpDataModel;
import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper;

import Ga.c_2;

import java.util.ArrayList;

public final class ResumeBackupRead extends c_2 {
    public Object state;
    public BackUpDataModel backup;
    public BnrSourceInfoHelper helper;
    public ArrayList items;
    public int label;
    public final SingleItemWidgetSetting this$0;
    public Object value;

    public ResumeBackupRead(SingleItemWidgetSetting singleItemWidgetSetting, c_2 completion) {
        super(completion);
        this.this$0 = singleItemWidgetSetting;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.value = $result;
        // flag the call as a resumption of this frame
        this.label |= Integer.MIN_VALUE;
        return SingleItemWidgetSetting.access$restoreInternal(this.this$0, null, null, this);
    }
}
