/*
 * Runs one of three coroutine bodies, chosen by caseIndex. Case 0 shows a dialog asking to turn on
 * automatic date and time, case 1 shows a dialog saying no available network was found, and any
 * other value deletes dwbCommon.db and reopens DwbDatabase. invoke builds a fresh copy through
 * create with the same case and context, then runs invokeSuspend on it. Both dialog cases call
 * HelperBase.dismissDialog and then store and show their new dialog in the static
 * HelperBase.dialog, so that field is state they share.
 */
package app.ui.click;

import android.content.Context;

import app.core3.HelperBase;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.registry.ContentUtils;

import com.samsung.android.forest.R;
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block selected by {@link #caseIndex}: 0 shows the automatic date and time dialog,
 * 1 shows the no-network dialog, any other value deletes and reopens the common database.
 */
public final class ShowDialogCoroutine extends SuspendLambda implements Function2 {

    /**
     * create maps every value other than 0 and 1 to 2, so all such values run the database branch.
     */
    public final int caseIndex;

    public final Context context;

    public ShowDialogCoroutine(Context context, Continuation completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.context = context;
    }

    /**
     * Copies caseIndex and context into a new instance bound to completion; the value argument is
     * ignored.
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        switch (caseIndex)
        {
            case 1:
                return new ShowDialogCoroutine(context, completion, 1);
            case 0:
                return new ShowDialogCoroutine(context, completion, 0);
            default:
                return new ShowDialogCoroutine(context, completion, 2);
        }
    }

    /**
     * p1 is the coroutine scope and p2 the continuation. For cases 0 and 1, the copy's result is
     * dropped and Unit is returned, while the default case returns whatever invokeSuspend gives,
     * here the DwbDatabase instance.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {

        int currentcase = caseIndex;
        CoroutineScope coroutineScope = (CoroutineScope) p1;
        Continuation<Unit> continuation = (Continuation<Unit>) p2;

        switch (currentcase)
        {
            case 1:
                ShowDialogCoroutine dialog = (ShowDialogCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                dialog.invokeSuspend(unit);
                return unit;
            case 0:
                ShowDialogCoroutine dialog0 = (ShowDialogCoroutine) create(coroutineScope, continuation);
                Unit unit0 = Unit.INSTANCE;
                dialog0.invokeSuspend(unit0);
                return unit0;
        }
        return ((ShowDialogCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (caseIndex)
        {
            case 1:
                CoroutineSingletons coroutinesingleIfSuspended1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(result);
                HelperBase.dismissDialog();

                final AlertDialog.Builder builder0 = new AlertDialog.Builder(this.context);
                AlertDialog.Builder semdialog0 = builder0;
                semdialog0.setMessage(this.context.getString(R.string.could_not_find_any_available_networks));
                semdialog0.setPositiveButton(this.context.getString(R.string.settings_wind_down_enable_dialog_ok), new DialogButtonListener(0));

                // The new dialog is kept in the static HelperBase.dialog, where the dismissDialog
                // call of a later run can reach it.
                HelperBase.dialog = semdialog0.create();
                HelperBase.dialog.show();

                return Unit.INSTANCE;

            case 0:
                CoroutineSingletons coroutinesingleIfSuspended0 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(result);
                HelperBase.dismissDialog();

                final AlertDialog.Builder builder1 = new AlertDialog.Builder(this.context);
                AlertDialog.Builder semdialog1 = builder1;
                semdialog1.setTitle(this.context.getString(R.string.turn_on_automatic_date_and_time));
                semdialog1.setMessage(this.context.getString(R.string.turn_on_automatic_date_and_time_message));
                // The positive button gets MultiClickListener with mode 0 and the context, and the
                // negative button gets the same DialogButtonListener(0) that the no-network dialog
                // uses.
                semdialog1.setPositiveButton(this.context.getString(R.string.go_to_settings), new MultiClickListener(0, this.context));
                semdialog1.setNegativeButton(this.context.getString(R.string.not_now), new DialogButtonListener(0));

                HelperBase.dialog = semdialog1.create();
                HelperBase.dialog.show();

                return Unit.INSTANCE;
        }

        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ContentUtils.throwIfFailed(result);

        // Deletes the file first, then clears the cached instance, then calls getInstance with
        // this context; the object returned becomes the coroutine's result.
        this.context.deleteDatabase("dwbCommon.db");
        DwbDatabase.clearInstance();
        return DwbDatabase.getInstance(this.context);
    }

}
