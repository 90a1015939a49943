/*
 * Turns one snapshot of three inputs into a list of AppTimerUsageModel, one entry per group in
 * input order. The inputs are a list of AppTimerGroupModel, a PkgSet and a DailyDeviceUsageModel.
 * invoke receives the three values plus a Continuation, copies them onto a fresh mapper of the
 * same kind and runs invokeSuspend at once. That body has no suspension point and returns the list
 * directly. Both kind values take the same path.
 */
package app.timer;

import base.Unit;
import data.collections.CollectionsKt2;
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel;
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModelKt;
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel;
import com.samsung.android.forest.domain.model.apptimer.AppTimerScheduleModel;
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel;
import com.samsung.android.forest.domain.model.pkg.PkgSet;
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel;
import app.coroutine2.ArityLambda;
import app.coroutine.context.Continuation;
import app.datetime.Moment;
import functions.Function4;
import payload.PayloadBuilder;
import app.coroutines.CoroutineSingletons;
import app.registry.ContentUtils;

import java.util.ArrayList;
import java.util.List;

// Coroutine mapping block used by AppTimerUsageSource.flowForIndex(int) to combine timer groups, package set and daily usage into an AppTimerUsageModel list
public final class AppTimerUsageMapper extends ArityLambda implements Function4 {
    /**
     * Inputs for one mapping run. invoke sets them on a new instance just before invokeSuspend
     * reads them, so an instance built only through the constructor, as in flowForIndex, leaves
     * them null.
     */
    public List usages;
    public PkgSet pkgSet;
    public DailyDeviceUsageModel usage;
    /**
     * Selects the switch branch in invoke and invokeSuspend. invoke hands it to the instance it
     * creates, so 0 stays 0 and any other value becomes 1.
     */
    public final int kind;

    public AppTimerUsageMapper(int arity, int kind, Continuation continuation) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        switch (this.kind) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Checks value before any work is done; the path through invoke always passes
                // Unit.INSTANCE here.
                ContentUtils.throwIfFailed(value);
                Iterable groups = this.usages;
                PkgSet pkgSet = this.pkgSet;
                DailyDeviceUsageModel usage = this.usage;
                // Only a capacity hint for the ArrayList, with 10 as the fallback given to
                // CollectionsKt2.sizeOrDefault. It changes the initial allocation and never the
                // contents of the result.
                int capacity = CollectionsKt2.sizeOrDefault(groups, 10);
                ArrayList list = new ArrayList<>(capacity);
                for (AppTimerGroupModel group : (Iterable<AppTimerGroupModel>) groups) {
                    AppTimerModel appTimer = group.getAppTimer();
                    List<AppTimerScheduleModel> schedules = group.getSchedules();
                    // Wraps the same timer and the same schedule list reference in a new
                    // AppTimerGroupModel, so each result entry holds its own group object.
                    AppTimerGroupModel copy = new AppTimerGroupModel(appTimer, schedules);
                    // Each group gets its own builder over the one shared usage model. The
                    // packages come from getAllPkgsFrom for this group and the shared pkgSet, and
                    // sumUsage yields the group's usageTime.
                    PayloadBuilder builder = new PayloadBuilder(usage);
                    builder.addPkgs(AppTimerGroupModelKt.getAllPkgsFrom(group, pkgSet));
                    int usageTime = builder.sumUsage();
                    // Every entry takes the date of the single usage model, so all entries in one
                    // returned list share a date.
                    Moment date = usage.getDate();
                    list.add(new AppTimerUsageModel(copy, usageTime, date));
                }
                // An empty group list yields an empty list, not null.
                return list;
            }
            // Any kind other than 0 runs exactly the same mapping as case 0.
            default: {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(value);
                Iterable groups = this.usages;
                PkgSet pkgSet = this.pkgSet;
                DailyDeviceUsageModel usage = this.usage;
                int capacity = CollectionsKt2.sizeOrDefault(groups, 10);
                ArrayList list = new ArrayList<>(capacity);
                for (AppTimerGroupModel group : (Iterable<AppTimerGroupModel>) groups) {
                    AppTimerModel appTimer = group.getAppTimer();
                    List<AppTimerScheduleModel> schedules = group.getSchedules();
                    AppTimerGroupModel copy = new AppTimerGroupModel(appTimer, schedules);
                    PayloadBuilder builder = new PayloadBuilder(usage);
                    builder.addPkgs(AppTimerGroupModelKt.getAllPkgsFrom(group, pkgSet));
                    int usageTime = builder.sumUsage();
                    Moment date = usage.getDate();
                    list.add(new AppTimerUsageModel(copy, usageTime, date));
                }
                return list;
            }
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // The casts require the combined flows to deliver a List, a PkgSet and a
        // DailyDeviceUsageModel in that order; any other order throws ClassCastException.
        List list = (List) p1;
        PkgSet set = (PkgSet) p2;
        DailyDeviceUsageModel model = (DailyDeviceUsageModel) p3;
        Continuation continuation = (Continuation) p4;
        switch (this.kind) {
            case 0: {
                // Stores the inputs on a new instance instead of this one, so repeated or
                // overlapping calls on a shared mapper each read their own usages, pkgSet and
                // usage.
                AppTimerUsageMapper mapper = new AppTimerUsageMapper(4, 0, continuation);
                mapper.usages = list;
                mapper.pkgSet = set;
                mapper.usage = model;
                // Returns the mapped list itself, because invokeSuspend finishes without
                // suspending.
                return mapper.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                AppTimerUsageMapper mapper = new AppTimerUsageMapper(4, 1, continuation);
                mapper.usages = list;
                mapper.pkgSet = set;
                mapper.usage = model;
                return mapper.invokeSuspend(Unit.INSTANCE);
            }
        }
    }
}
