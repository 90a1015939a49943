/*
 * Serves six different three-argument suspend lambdas from one class, chosen by caseIndex. invoke
 * casts the two data arguments for the case, stores them in firstArg and secondArg of a fresh
 * instance with the same case, and runs its invokeSuspend immediately, so the two methods must
 * agree on which argument sits in which field. Case 0 gathers the packages of suspended timer
 * groups, case 1 filters a package set by an excluded-packages model, cases 2 and 3 pair each
 * day's screen time with the goal in effect that day, case 4 rebuilds a Moment with a string, and
 * the rest pair a package set with a time span.
 */
package app.timer;

import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel;
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModelKt;
import com.samsung.android.forest.domain.model.goal.GoalModel;
import com.samsung.android.forest.domain.model.goal.GoalUsageModel;
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel;
import com.samsung.android.forest.domain.model.pkg.PkgSet;
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel;
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel;

import app.coroutine.ScreenTimeSelector;
import app.coroutine.context.Continuation;
import app.coroutine2.ArityLambda;
import app.datetime.Moment;
import app.datetime.TimeSpan;
import app.functions.TriFunction;
import app.registry.ContentUtils;
import app.util.EmptyValue;
import app.util.Pair2;
import data.collections.CollectionUtils;
import data.collections.CollectionsKt2;
import data.collections.DateRangeListener;
import data.collections.MapExtensions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SubheaderViewFactory extends ArityLambda implements TriFunction {

    /**
     * Holds the second invoke argument in cases 0, 2 and 4, and the first one in cases 1, 3 and
     * the default branch.
     */
    public Object firstArg;

    /**
     * Holds whichever invoke argument firstArg does not.
     */
    public Object secondArg;

    /**
     * Fixed per instance and carried into the instance invoke creates; it selects the body in both
     * invoke and invokeSuspend.
     */
    public final int caseIndex;

    /**
     * i goes to ArityLambda; every instance invoke creates passes 3.
     */
    public SubheaderViewFactory(int i, int caseIndex, Continuation continuation) {
        super(i, continuation);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Any caseIndex outside 0 to 4 falls to the default branch, which always creates case 5;
        // invokeSuspend handles every such value alike.
        switch (caseIndex) {
            case 0: {
                List list = (List) obj;
                EmptyValue unit = EmptyValue.INSTANCE;
                Continuation continuation = (Continuation) obj3;
                SubheaderViewFactory lambda = new SubheaderViewFactory(3,0, continuation);
                lambda.secondArg = list;
                lambda.firstArg = (PkgSet) obj2;
                return lambda.invokeSuspend(unit);
            }

            case 1: {
                EmptyValue unit = EmptyValue.INSTANCE;
                PkgSet pkgSet = (PkgSet) obj;
                Continuation continuation = (Continuation) obj3;
                SubheaderViewFactory lambda = new SubheaderViewFactory(3,1, continuation);
                lambda.firstArg = pkgSet;
                lambda.secondArg = (ExcludedPkgsModel) obj2;
                return lambda.invokeSuspend(unit);
            }

            case 2: {
                List list = (List) obj;
                List list2 = (List) obj2;
                Continuation continuation = (Continuation) obj3;
                SubheaderViewFactory lambda = new SubheaderViewFactory(3,2, continuation);
                lambda.secondArg = list;
                lambda.firstArg = list2;
                return lambda.invokeSuspend(EmptyValue.INSTANCE);
            }

            case 3: {
                WeeklyDeviceUsageModel weeklyDeviceUsageModel = (WeeklyDeviceUsageModel) obj;
                List list = (List) obj2;
                Continuation continuation = (Continuation) obj3;
                SubheaderViewFactory lambda = new SubheaderViewFactory(3,3, continuation);
                lambda.firstArg = weeklyDeviceUsageModel;
                lambda.secondArg = list;
                return lambda.invokeSuspend(EmptyValue.INSTANCE);
            }

            case 4: {
                String str = (String) obj;
                Moment moment = (Moment) obj2;
                Continuation continuation = (Continuation) obj3;
                SubheaderViewFactory lambda = new SubheaderViewFactory(3, 4, continuation);
                lambda.secondArg = str;
                lambda.firstArg = moment;
                return lambda.invokeSuspend(EmptyValue.INSTANCE);
            }

            default:
                PkgSet pkgSet = (PkgSet) obj;
                TimeSpan timeSpan = (TimeSpan) obj2;
                Continuation continuation = (Continuation) obj3;
                SubheaderViewFactory lambda = new SubheaderViewFactory(3, 5, continuation);
                lambda.firstArg = pkgSet;
                lambda.secondArg = timeSpan;
                return lambda.invokeSuspend(EmptyValue.INSTANCE);

        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object next;

        switch (caseIndex) {
            case 0: {
                ContentUtils.throwIfFailed(obj);
                List<AppTimerGroupModel> list = (List) this.secondArg;
                PkgSet pkgSet = (PkgSet) this.firstArg;
                ArrayList arrayList = new ArrayList();
                // Only groups whose timer is suspended contribute packages.
                for (Object obj2 : list) {
                    if (((AppTimerGroupModel) obj2).getAppTimer().isSuspended()) {
                        arrayList.add(obj2);
                    }
                }
                ArrayList arrayList2 = new ArrayList(CollectionsKt2.collectionSizeOrDefault(arrayList, 10));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(AppTimerGroupModelKt.getAllPkgsFrom((AppTimerGroupModel) it.next(), pkgSet));
                }
                // Flattening and then converting to a set removes repeats: suspended groups
                // resolving to {a, b} and {b, c} give {a, b, c}.
                return CollectionUtils.toSet(CollectionsKt2.flatten(arrayList2));
            }
            case 1: {
                ContentUtils.throwIfFailed(obj);
                PkgSet pkgSet = (PkgSet) this.firstArg;
                ExcludedPkgsModel excludedPkgsModel = (ExcludedPkgsModel) this.secondArg;
                // The predicate wraps excludedPkgsModel; the returned set is whatever
                // pkgSet.filter keeps under it.
                return pkgSet.filter(new DateRangeListener(26, excludedPkgsModel));
            }
            case 2: {
                ContentUtils.throwIfFailed(obj);
                List<DailyDeviceUsageModel> list = (List) this.secondArg;
                List<GoalModel> list2 = (List) this.firstArg;
                // The initial map capacity follows the goal count but is never below 16.
                int capacity = MapExtensions.mapCapacity(CollectionsKt2.collectionSizeOrDefault(list2, 10));
                Map linkedHashMap = new LinkedHashMap(capacity >= 16 ? capacity : 16);
                for (Object next2 : list2) {
                    // A later goal with the same date overwrites an earlier one in this map,
                    // whereas the starting-goal search below keeps the first of equal dates.
                    linkedHashMap.put(((GoalModel) next2).getDate(), next2);
                }
                Iterable<DailyDeviceUsageModel> sortedUsages = CollectionUtils.sortedWith(list, new ScreenTimeSelector(29));
                ArrayList arrayList = new ArrayList();
                // The starting goal is the latest-dated goal on or before the date of the first
                // usage in sorted order. Among equal dates the first one in the list is kept,
                // since only a strictly later date replaces it.
                for (Object obj2 : list2) {
                    // The first sorted usage is fetched once per goal; with goals but no usages,
                    // next() on the empty iterator throws NoSuchElementException, and with no
                    // goals the starting goal stays null.
                    if (((GoalModel) obj2).getDate().isBeforeOrEqual(sortedUsages.iterator().next().getDate())) {
                        arrayList.add(obj2);
                    }
                }
                Iterator it = arrayList.iterator();
                if (it.hasNext()) {
                    next = it.next();
                    if (it.hasNext()) {
                        Moment date = ((GoalModel) next).getDate();
                        do {
                            Object next3 = it.next();
                            Moment date2 = ((GoalModel) next3).getDate();
                            // A result below zero means the current best is earlier, so the later
                            // goal wins; with the first usage on Wed and goals on Mon, Tue and
                            // Thu, Tue is chosen.
                            if (date.compareInstant(date2) < 0) {
                                next = next3;
                                date = date2;
                            }
                        } while (it.hasNext());
                    }
                } else {
                    next = null;
                }
                // Goals carry forward in the order this sort produces, not in input order. For
                // example, with usages Mon to Sun and goals on Wed and Sat, Mon and Tue report the
                // goal in effect before Wed.
                ArrayList arrayList2 = new ArrayList(CollectionsKt2.collectionSizeOrDefault(sortedUsages, 10));
                // The starting goal is already seeded into next, so days before the first goal
                // date found in the map still report it.
                for (DailyDeviceUsageModel dailyDeviceUsageModel : sortedUsages) {
                    // A day without its own goal keeps the goal of the previous day
                    Object goal = linkedHashMap.get(dailyDeviceUsageModel.getDate());

                    // On a day with its own goal, the map entry (the last goal listed for that
                    // date) replaces the carried goal, including on the first day.
                    if (goal != null) {
                        next = goal;
                    }

                    // Days before any goal is in effect get -2147483648L as their target; the
                    // other trailing arguments are the same for every entry.
                    arrayList2.add(new GoalUsageModel(dailyDeviceUsageModel.getDate(), next != null ? ((GoalModel) next).getTargetTime() : -2147483648L, dailyDeviceUsageModel.getScreenTime(), false, null, 24, null));
                }
                return arrayList2;
            }

            case 3: {
                ContentUtils.throwIfFailed(obj);
                WeeklyDeviceUsageModel weeklyDeviceUsageModel = (WeeklyDeviceUsageModel) this.firstArg;
                List<GoalModel> list = (List) this.secondArg;
                // Same carry-forward as case 2, but the days follow the order getDailyDeviceUsages
                // returns, with no sort.
                int capacity = MapExtensions.mapCapacity(CollectionsKt2.collectionSizeOrDefault(list, 10));
                Map linkedHashMap = new LinkedHashMap(capacity >= 16 ? capacity : 16);
                for (Object next4 : list) {
                    linkedHashMap.put(((GoalModel) next4).getDate(), next4);
                }
                ArrayList arrayList3 = new ArrayList();
                for (Object obj3 : list) {
                    // The reference day is the first stored daily usage, read again for each goal;
                    // only goals dated on or before it can start the week.
                    if (((GoalModel) obj3).getDate().isBeforeOrEqual(((DailyDeviceUsageModel) CollectionUtils.first(weeklyDeviceUsageModel.getDailyDeviceUsages())).getDate())) {
                        arrayList3.add(obj3);
                    }
                }
                Iterator it = arrayList3.iterator();
                if (it.hasNext()) {
                    next = it.next();
                    if (it.hasNext()) {
                        Moment date3 = ((GoalModel) next).getDate();
                        do {
                            Object next5 = it.next();
                            Moment date4 = ((GoalModel) next5).getDate();
                            // Only a strictly later date replaces the candidate, so among equal
                            // dates the first listed goal starts the week.
                            if (date3.compareInstant(date4) < 0) {
                                next = next5;
                                date3 = date4;
                            }
                        } while (it.hasNext());
                    }
                } else {
                    next = null;
                }
                Iterable<DailyDeviceUsageModel> dailyDeviceUsages = weeklyDeviceUsageModel.getDailyDeviceUsages();
                ArrayList arrayList4 = new ArrayList(CollectionsKt2.collectionSizeOrDefault(dailyDeviceUsages, 10));
                for (DailyDeviceUsageModel dailyDeviceUsageModel2 : dailyDeviceUsages) {
                    // A day without its own goal keeps the goal of the previous day
                    Object goal = linkedHashMap.get(dailyDeviceUsageModel2.getDate());

                    // Here too the map holds the last goal listed for a date, which overrides the
                    // carried goal on that day.
                    if (goal != null) {
                        next = goal;
                    }

                    // -2147483648L marks days with no goal yet in effect, as in case 2.
                    arrayList4.add(new GoalUsageModel(dailyDeviceUsageModel2.getDate(), next != null ? ((GoalModel) next).getTargetTime() : -2147483648L, dailyDeviceUsageModel2.getScreenTime(), false, null, 24, null));
                }
                return arrayList4;
            }

            case 4: {
                ContentUtils.throwIfFailed(obj);
                String str = (String) this.secondArg;
                Moment moment = (Moment) this.firstArg;
                // The result is a new Moment at the same instant in milliseconds, built with str
                // as its second argument.
                long millis = moment.toMillis();
                return new Moment(millis, str);
            }

            default:
                ContentUtils.throwIfFailed(obj);
                PkgSet pkgSet2 = (PkgSet) this.firstArg;
                TimeSpan timeSpan = (TimeSpan) this.secondArg;
                // The pair keeps the order package set first, time span second.
                return new Pair2(pkgSet2, timeSpan);
        }
    }
}
