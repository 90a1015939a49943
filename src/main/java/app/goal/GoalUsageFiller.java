/*
 * Pads a goal usage list for display. invoke takes a usage list, a start time and a continuation,
 * builds a fresh instance holding them and runs invokeSuspend at once. invokeSuspend prepends
 * placeholder entries so the list starts at today's weekday slot, then wraps the list and the
 * start time in an InsightView.
 */
package app.goal;

import lang.Unit;

import functions.Function3;

import timer.InsightView;

import app.coroutine.context.Continuation;

import app.coroutine2.ArityLambda;

import app.coroutines.CoroutineSingletons;

import app.registry.ContentUtils;

import app.datetime.DateHelper;

import app.datetime.Moment;

import com.samsung.android.forest.domain.model.goal.GoalUsageModel;

import java.util.ArrayList;
import java.util.List;

public final class GoalUsageFiller extends ArityLambda implements Function3 {
    public final GoalUsageViewModel repository;
    public List usageList;
    public long startTime;

    public GoalUsageFiller(GoalUsageViewModel goalUsageViewModel, Continuation continuation) {
        super(3, continuation);
        this.repository = goalUsageViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        List list = (List) obj;
        long longValue = ((Number) obj2).longValue();
        // A new instance per call keeps each call's usageList and startTime apart, since this
        // object only supplies the repository.
        GoalUsageFiller createFlow = new GoalUsageFiller(this.repository, (Continuation) obj3);
        createFlow.usageList = list;
        createFlow.startTime = longValue;
        return createFlow.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ContentUtils.throwIfFailed(obj);
        List list = this.usageList;
        long startTime = this.startTime;
        // Copying leaves the caller's list untouched when placeholders are inserted at the front.
        ArrayList arrayList = new ArrayList(list);
        DateHelper dateHelper = Moment.utils;
        // Pad the front with empty entries so the first real entry lines up with its weekday.
        int weekdayIndex = DateHelper.startOfToday().getWeekdayIndex() % 7;
        // For example, a weekday index of 3 yields three placeholders, while an index of 7 wraps
        // to 0 and adds none.
        ArrayList arrayList2 = new ArrayList(weekdayIndex);
        for (int i = 0; i < weekdayIndex; i++) {
            Moment moment = new Moment(0L, null);
            arrayList2.add(new GoalUsageModel(moment, -1L, 0L, false, null, 20, null));
        }
        arrayList.addAll(0, arrayList2);
        return new InsightView(arrayList, startTime);
    }
}
