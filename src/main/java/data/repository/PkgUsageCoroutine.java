/*
 * A three-argument suspend lambda with two behaviours chosen by variant. Variant 0 takes two lists
 * of package names and a list of minimized package models and returns an ExcludedPkgsModel.
 * Variant 1 takes an app timer group, a package set and a daily usage record and returns an
 * AppTimerUsageModel, or null without a group. invoke builds a fresh instance holding its three
 * arguments in snapshot, single and action, then runs invokeSuspend at once; neither branch has a
 * suspension point, so the value comes straight back to the caller.
 */
package data.repository;

import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel;
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModelKt;
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel;
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel;
import com.samsung.android.forest.domain.model.pkg.MinimizedPkgModel;
import com.samsung.android.forest.domain.model.pkg.PkgSet;
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel;

public final class PkgUsageCoroutine extends app.coroutine2.ArityLambda implements app.functions.SuspendFunction2 {
    /**
     * action, single and snapshot hold the third, second and first argument given to invoke; their
     * types depend on variant.
     */
    public java.lang.Object action;
    /**
     * Picks the branch in both invoke and invokeSuspend: 0 for the excluded-package set, any other
     * value for the timer usage model.
     */
    public final int variant;
    public java.lang.Object single;
    public java.lang.Object snapshot;

    /**
     * invoke always builds instances with arity 4, matching its four parameters.
     */
    public PkgUsageCoroutine(int arity, int variant, app.coroutine.context.Continuation continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override // app.coroutine2.InterceptedContinuation
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                app.coroutines.CoroutineSingletons coroutinesingletons = app.coroutines.CoroutineSingletons.COROUTINE_SUSPENDED;
                // Checks the value invokeSuspend was started with; invoke always passes Unit here.
                app.registry.ContentUtils.throwIfFailed(obj);
                java.lang.Iterable iterable = (java.util.List) this.snapshot;
                java.lang.Iterable iterable2 = (java.util.List) this.single;
                java.lang.Iterable iterable3 = (java.util.List) this.action;
                // Names of the minimized packages; only names in this list can reach the result.
                java.util.ArrayList arrayList = new java.util.ArrayList(data.collections.CollectionsKt2.collectionSizeOrDefault(iterable2, 10));
                java.util.Iterator it = iterable2.iterator();
                while (it.hasNext()) {
                    arrayList.add(((MinimizedPkgModel) it.next()).getPkgName());
                }
                // Entries of the first list that are minimized packages, in list order with
                // duplicates kept.
                java.util.ArrayList arrayList2 = new java.util.ArrayList();
                java.util.Iterator it2 = iterable.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    Object next = it2.next();
                    if (arrayList.contains((java.lang.String) next)) {
                        arrayList2.add(next);
                    }
                }
                // The same minimized-package filter applied to the third list.
                java.util.ArrayList arrayList3 = new java.util.ArrayList();
                java.util.Iterator it3 = iterable3.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    Object next2 = it3.next();
                    if (arrayList.contains((java.lang.String) next2)) {
                        arrayList3.add(next2);
                    }
                }
                // Filtered first-list entries that are absent from the filtered third list.
                java.util.ArrayList arrayList4 = new java.util.ArrayList();
                java.util.Iterator it4 = arrayList2.iterator();
                while (true) {
                    if (!it4.hasNext()) {
                        break;
                    }
                    Object next3 = it4.next();
                    if (!arrayList3.contains((java.lang.String) next3)) {
                        arrayList4.add(next3);
                    }
                }
                // Filtered third-list entries that are absent from the filtered first list.
                java.util.ArrayList arrayList5 = new java.util.ArrayList();
                java.util.Iterator it5 = arrayList3.iterator();
                while (true) {
                    if (!it5.hasNext()) {
                        break;
                    }
                    Object next4 = it5.next();
                    if (!arrayList2.contains((java.lang.String) next4)) {
                        arrayList5.add(next4);
                    }
                }
                // Joining the two differences and turning them into a set gives their symmetric
                // difference without duplicates. Example: minimized a, b, c, first list a, b, x,
                // third list b, c: the filtered lists are a, b and b, c, the differences a and c,
                // so the result is {a, c}; x is dropped because it is not minimized.
                return new ExcludedPkgsModel(data.collections.CollectionsKt.toSet(data.collections.CollectionsKt.plus((java.util.Collection) arrayList4, (java.lang.Iterable) arrayList5)));
            default:
                app.coroutines.CoroutineSingletons coroutinesingletons2 = app.coroutines.CoroutineSingletons.COROUTINE_SUSPENDED;
                app.registry.ContentUtils.throwIfFailed(obj);
                AppTimerGroupModel appTimerGroupModel = (AppTimerGroupModel) this.snapshot;
                PkgSet pkgSet = (PkgSet) this.single;
                DailyDeviceUsageModel dailyDeviceUsageModel = (DailyDeviceUsageModel) this.action;
                // Without a timer group the branch returns null instead of a usage model.
                if (appTimerGroupModel != null) {
                    // A new group model is built from the timer and schedules of the incoming one.
                    AppTimerGroupModel groupCopy = new AppTimerGroupModel(appTimerGroupModel.getAppTimer(), appTimerGroupModel.getSchedules());
                    app.usagecalc.PayloadBuilder payloadBuilder = new app.usagecalc.PayloadBuilder(dailyDeviceUsageModel);
                    // The builder gets every package of the group resolved against pkgSet; its
                    // total becomes the usage, dated with the usage record's date.
                    payloadBuilder.setPkgNames(AppTimerGroupModelKt.getAllPkgsFrom(appTimerGroupModel, pkgSet));
                    return new AppTimerUsageModel(groupCopy, payloadBuilder.totalUsage(), dailyDeviceUsageModel.getDate());
                }
                return null;
        }
    }

    @Override // app.functions.SuspendFunction2
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.variant) {
            case 0:
                app.coroutine.context.Continuation continuation = (app.coroutine.context.Continuation) obj4;
                // A new instance per call keeps one call's three argument fields apart from
                // another's.
                PkgUsageCoroutine pkgusagecoroutine = new PkgUsageCoroutine(4, 0, continuation);
                pkgusagecoroutine.snapshot = (java.util.List) obj;
                pkgusagecoroutine.single = (java.util.List) obj2;
                pkgusagecoroutine.action = (java.util.List) obj3;
                // Runs the body directly with Unit; since it never suspends, the returned value is
                // the lambda's result.
                return pkgusagecoroutine.invokeSuspend(app.lang.Unit.INSTANCE);
            default:
                app.coroutine.context.Continuation continuation2 = (app.coroutine.context.Continuation) obj4;
                // Same pattern for the timer usage branch, keeping variant 1 for the new instance.
                PkgUsageCoroutine pkgusagecoroutine2 = new PkgUsageCoroutine(4, 1, continuation2);
                pkgusagecoroutine2.snapshot = (AppTimerGroupModel) obj;
                pkgusagecoroutine2.single = (PkgSet) obj2;
                pkgusagecoroutine2.action = (DailyDeviceUsageModel) obj3;
                return pkgusagecoroutine2.invokeSuspend(app.lang.Unit.INSTANCE);
        }
    }
}
