/*
 * Turns four combined inputs into an AppDetailUiState: app detail data, a selected day, a flag and
 * a timestamp. Each call to a makes a fresh instance, stores the four values and runs
 * invokeSuspend at once, which has no suspension point. If selectionState.clampDay yields a day
 * other than the selected one, it logs the change, launches a task carrying the clamped day and
 * returns null. Otherwise it builds the page plus day and week indices measured back from today.
 */
package app.dashboard;

import androidx.lifecycle.Q_2;

import app.coroutine.SuspendTaskLambda;
import app.datetime.Moment;
import datetime.MomentCompanion;
import insight.capability.ContextualInsightCapability;
import insight.capability.SummaryRepository;
import app.logging2.LogHelper;
import app.dashboard2.AppDetailData;
import app.dashboard2.AppDetailUiState;
import app.registry.ContentUtils;
import net.rentarex.RequestUtils;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DaySelectContinuation extends SuspendLambda implements Oa.q_2 {
    public final UsageViewModel this$0;
    public AppDetailData L$0;
    public Moment L$1;
    public boolean Z$0;
    public long J$0;

    public DaySelectContinuation(UsageViewModel usageViewModel, Continuation continuation) {
        // Arity 5 matches a: four inputs plus the continuation.
        super(5, continuation);
        this.this$0 = usageViewModel;
    }

    @Override
    public final Object a(Object obj, Object obj2, Object obj3, Object obj4, Serializable serializable) {
        AppDetailData appDetailData = (AppDetailData) obj;
        Moment moment = (Moment) obj2;
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        long longValue = ((Number) obj4).longValue();
        Continuation continuation = (Continuation) serializable;
        // A new instance per call keeps the stored inputs of separate calls apart.
        DaySelectContinuation daySelectContinuation = new DaySelectContinuation(this.this$0, continuation);
        daySelectContinuation.L$0 = appDetailData;
        daySelectContinuation.L$1 = moment;
        daySelectContinuation.Z$0 = booleanValue;
        daySelectContinuation.J$0 = longValue;
        return daySelectContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ContentUtils.throwIfFailed(obj);
        AppDetailData appDetailData = this.L$0;
        Moment moment = this.L$1;
        boolean z = this.Z$0;
        long j = this.J$0;
        Moment moment2 = appDetailData.today;
        UsageViewModel usageViewModel = this.this$0;
        Moment clampDay = usageViewModel.selectionState.clampDay(moment2, moment);
        // When clampDay changes the day, no state is built for this input. The clamped day goes
        // into a SuspendTaskLambda passed to gc.D_2.y, and null is returned.
        if (!clampDay.equals(moment)) {
            LogHelper logHelper = LogHelper.instance;
            StringBuilder sb = new StringBuilder("adjust selectedDay : ");
            sb.append(moment);
            sb.append(" -> ");
            sb.append(clampDay);
            LogHelper.infoTagged("AppDetailViewModel", sb.toString());
            gc.D_2.y(Q_2.g(usageViewModel), null, null, new SuspendTaskLambda(12, null, clampDay, usageViewModel), 3);
            return null;
        }
        // The flag picks the insight source for buildPage: a ContextualInsightCapability over the
        // view model's context when true, otherwise RequestUtils(2).
        SummaryRepository contextualInsightCapability = z ? new ContextualInsightCapability(usageViewModel.context) : new RequestUtils(2);
        // i is 4 when today's weekday index is 7 and 5 otherwise; it is passed on and also anchors
        // the week index below.
        int i = moment2.getWeekdayIndex() == 7 ? 4 : 5;
        MomentCompanion companion = Moment.Companion;
        // The day index is 27 minus the days from moment.until(today): 3 days gives 24, and 0
        // gives 27. The week index is (i - 1) minus the weeks: with i = 5 and 2 weeks it is 2. The
        // timestamp becomes a Moment in today's zone.
        return new AppDetailUiState(appDetailData, moment, usageViewModel.timeSource.buildPage(moment2, moment, contextualInsightCapability), i, 27 - ((int) moment.until(moment2).getDays()), (i - 1) - ((int) moment.until(moment2).getWeeks()), new Moment(j, moment2.zoneId), usageViewModel.deviceInfo.resolve(moment2, moment, j, usageViewModel.deviceSerial));
    }
}
