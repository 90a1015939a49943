/*
 * Coroutine body that replaces an ArrayAdapter's contents with a given List and then tells the
 * adapter its data changed. invoke builds a fresh copy through create and runs it at once with
 * Unit, and invokeSuspend does the work without suspending. Both mode branches do exactly the same
 * thing.
 */
package app.testmenu;

import android.widget.ArrayAdapter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class AdapterRefresher extends SuspendLambda implements Function2 {
    /**
     * Carried into each copy made by create, where 0 stays 0 and any other value becomes 1.
     * Neither value changes the work done.
     */
    public final int mode;

    public final ArrayAdapter adapter;
    /**
     * Held by reference, not copied, so the adapter receives whatever the list holds when
     * invokeSuspend runs.
     */
    public final List items;

    public AdapterRefresher(ArrayAdapter arrayAdapter, List list, Continuation completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.adapter = arrayAdapter;
        this.items = list;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.mode) {
            case 0:
            {
                List list = this.items;
                Continuation refresher = new AdapterRefresher(this.adapter, list, completion, 0);
                return refresher;
            }
            default:
            {
                List list = this.items;
                Continuation refresher = new AdapterRefresher(this.adapter, list, completion, 1);
                return refresher;
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int mode = this.mode;
        CoroutineScope coroutineScope = (CoroutineScope)scope;
        Continuation continuation = (Continuation)completion;
        switch (mode) {
            case 0 :
            {
                return ((AdapterRefresher)create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            }
            default :
            {
                return ((AdapterRefresher)create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        List list = this.items;
        ArrayAdapter arrayAdapter = this.adapter;
        switch (mode) {
            case 0 :
            {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                C5.b_2.e0(result);
                // Clearing first leaves the adapter holding exactly the list afterwards, rather
                // than the old rows plus the new ones. With an empty list the adapter ends up
                // empty. The change notice comes after both edits.
                arrayAdapter.clear();
                arrayAdapter.addAll(list);
                arrayAdapter.notifyDataSetChanged();
                return unit;
            }
            default :
            {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                C5.b_2.e0(result);
                arrayAdapter.clear();
                arrayAdapter.addAll(list);
                arrayAdapter.notifyDataSetChanged();
                return unit;
            }
        }
    }
}
