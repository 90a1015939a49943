/*
 * Finds, for one package, the applicable app timer group with the least remaining time for a day's
 * usage. invoke builds a fresh instance bound to the same pkgName, fills groups, pkgSet and usage,
 * and runs invokeSuspend at once. A group applies when its timer lists the package or its category
 * list holds the package's category. Each match becomes an AppTimerUsageModel whose total comes
 * from the day's usage limited to the group's resolved packages. The result is null when nothing
 * applies.
 */
package app.timer;

import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel;
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModelKt;
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel;
import com.samsung.android.forest.domain.model.apptimer.AppTimerScheduleModel;
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel;
import com.samsung.android.forest.domain.model.pkg.PkgSet;
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel;
import com.samsung.android.forest.domain.type.PkgCategoryType;

import app.coroutine.context.Continuation;
import app.coroutine2.ArityLambda;
import app.datetime.Moment;
import app.functions.QuadFunction;
import app.registry.ContentUtils;
import app.usage.PayloadBuilder;
import app.util.EmptyValue;
import data.collections.CollectionUtils;
import data.collections.CollectionsKt2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InsightView extends ArityLambda implements QuadFunction {
    public List groups;
    public PkgSet pkgSet;
    public DailyDeviceUsageModel usage;
    public final String pkgName;

    public InsightView(String str, Continuation continuation) {
        super(4,continuation);
        this.pkgName = str;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ContentUtils.throwIfFailed(obj);
        Iterable groups = this.groups;
        PkgSet pkgSet = this.pkgSet;
        DailyDeviceUsageModel usage = this.usage;
        String pkgName = this.pkgName;
        // Looked up once and compared against the category list of every group.
        PkgCategoryType category = pkgSet.getCategory(pkgName);
        ArrayList arrayList = new ArrayList();
        for (Object item : groups) {
            AppTimerGroupModel group = (AppTimerGroupModel) item;
            // A group is skipped only if neither test matches; a timer on the package's category
            // that does not name the package is still kept.
            if (!group.getAppTimer().getPkgs().contains(pkgName) && !CollectionUtils.contains(group.getAppTimer().getCategories(), category)) {
                continue;
            }
            arrayList.add(item);
        }
        ArrayList arrayList2 = new ArrayList(CollectionsKt2.collectionSizeOrDefault(arrayList, 10));
        for (AppTimerGroupModel group : (ArrayList<AppTimerGroupModel>) arrayList) {
            AppTimerModel appTimer = group.getAppTimer();
            List<AppTimerScheduleModel> schedules = group.getSchedules();
            AppTimerGroupModel groupCopy = new AppTimerGroupModel(appTimer, schedules);
            // Each group gets its own builder over the same day; total is read after setPkgs, so
            // it covers the packages getAllPkgsFrom resolves for this group against pkgSet.
            PayloadBuilder builder = new PayloadBuilder(usage);
            builder.setPkgs(AppTimerGroupModelKt.getAllPkgsFrom(group, pkgSet));
            int total = builder.getTotal();
            Moment date = usage.getDate();
            arrayList2.add(new AppTimerUsageModel(groupCopy, total, date));
        }
        // The timer with the least remaining time
        Iterator it = arrayList2.iterator();
        if (!it.hasNext()) {
            return null;
        }
        Object min = it.next();
        // A single match is returned without reading its remaining time.
        if (!it.hasNext()) {
            return min;
        }
        int remainedTimeInMin = ((AppTimerUsageModel) min).getRemainedTimeInMin();
        do {
            Object next = it.next();
            int remainedTimeInMin2 = ((AppTimerUsageModel) next).getRemainedTimeInMin();
            // The strict comparison keeps the earliest of equal minima: remaining times 30, 10, 10
            // return the second entry.
            if (remainedTimeInMin > remainedTimeInMin2) {
                min = next;
                remainedTimeInMin = remainedTimeInMin2;
            }
        } while (it.hasNext());
        return min;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        List list = (List) obj;
        PkgSet set = (PkgSet) obj2;
        DailyDeviceUsageModel model = (DailyDeviceUsageModel) obj3;
        Continuation continuation = (Continuation) obj4;
        // A new instance per call, so each call's arguments live in their own fields and this
        // instance stays reusable.
        InsightView lambda = new InsightView(this.pkgName, continuation);
        lambda.groups = list;
        lambda.pkgSet = set;
        lambda.usage = model;
        return lambda.invokeSuspend(EmptyValue.INSTANCE);
    }
}
