/*
 * Packs ten small two-argument suspend lambdas into one class, chosen by label. invoke casts its
 * first argument to the type that label expects, and create builds a fresh instance with the same
 * label that holds the argument in value. invokeSuspend then runs at once and never returns the
 * suspension marker. Some labels turn the value into a result (a GoalSuccess, a mapped package
 * list, a boolean or a filtered PkgSet); the others only write it to the log and return Unit.
 */
package app.goal;

import lang.Unit;

import functions.Function2;

import compose.ComposeEvent;

import ui.monitor.MultiActionLambda;

import app.timer.ui.GoalSuccess;
import app.timer.ui.StatusState;

import continuation.StartMode;

import app.datetime.TimeSpan;

import app.logging2.LogHelper;

import app.coroutine.context.Continuation;

import app.coroutine2.ArityLambda;

import app.coroutines.CoroutineSingletons;

import app.registry.ContentUtils;

import com.samsung.android.forest.domain.model.device.DeviceModel;
import com.samsung.android.forest.domain.model.goal.GoalUsageModel;
import com.samsung.android.forest.domain.model.pkg.PkgSet;

import forest.mapper.ModelMapper;

import java.util.List;

public final class UseCaseDispatch extends ArityLambda implements Function2 {
    /**
     * Holds the argument captured by create; invokeSuspend reads it back and casts it according to
     * label.
     */
    public Object value;
    // Selects which of the ten lambda bodies this instance runs.
    public final int label;

    /**
     * The caller chooses the arity passed to the superclass here, but create always passes 2 for
     * the copies it makes.
     */
    public UseCaseDispatch(int arity, int label, Continuation continuation) {
        super(arity, continuation);
        this.label = label;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        // The copy keeps this instance's label, so label 9 and any label outside 0 to 8 fall to
        // the default and build a label-9 copy. Storing o in value gives invokeSuspend its input,
        // and a fresh object per call keeps separate invocations from sharing it.
        switch (this.label) {
            case 0:
                UseCaseDispatch useCaseDispatch = new UseCaseDispatch(2, 0, continuation);
                useCaseDispatch.value = o;
                return useCaseDispatch;
            case 1:
                UseCaseDispatch useCaseDispatch1 = new UseCaseDispatch(2, 1, continuation);
                useCaseDispatch1.value = o;
                return useCaseDispatch1;
            case 2:
                UseCaseDispatch useCaseDispatch2 = new UseCaseDispatch(2, 2, continuation);
                useCaseDispatch2.value = o;
                return useCaseDispatch2;
            case 3:
                UseCaseDispatch useCaseDispatch3 = new UseCaseDispatch(2, 3, continuation);
                useCaseDispatch3.value = o;
                return useCaseDispatch3;
            case 4:
                UseCaseDispatch useCaseDispatch4 = new UseCaseDispatch(2, 4, continuation);
                useCaseDispatch4.value = o;
                return useCaseDispatch4;
            case 5:
                UseCaseDispatch useCaseDispatch5 = new UseCaseDispatch(2, 5, continuation);
                useCaseDispatch5.value = o;
                return useCaseDispatch5;
            case 6:
                UseCaseDispatch useCaseDispatch6 = new UseCaseDispatch(2, 6, continuation);
                useCaseDispatch6.value = o;
                return useCaseDispatch6;
            case 7:
                UseCaseDispatch useCaseDispatch7 = new UseCaseDispatch(2, 7, continuation);
                useCaseDispatch7.value = o;
                return useCaseDispatch7;
            case 8:
                UseCaseDispatch useCaseDispatch8 = new UseCaseDispatch(2, 8, continuation);
                useCaseDispatch8.value = o;
                return useCaseDispatch8;
            default:
                UseCaseDispatch useCaseDispatch9 = new UseCaseDispatch(2, 9, continuation);
                useCaseDispatch9.value = o;
                return useCaseDispatch9;
        }
    }

    /**
     * Argument types by label: 0 takes a GoalUsageModel, 1 and 2 a List, 3 a ComposeEvent, 4 a
     * StatusState, 5 a StartMode, 6 to 8 a PkgSet, and any other label a TimeSpan.
     */
    @Override
    public final Object invoke(Object o, Object o2) {
        // A first argument of the wrong type for this label fails here with ClassCastException,
        // for example a List passed when label is 3.
        switch (this.label) {
            case 0:
                GoalUsageModel useCaseModel = (GoalUsageModel) o;
                Continuation useCaseContinuation = (Continuation) o2;
                // create is called on this instance, so the copy inherits this label and receives
                // the typed argument.
                UseCaseDispatch useCaseDispatch = (UseCaseDispatch) this.create(useCaseModel, useCaseContinuation);
                Unit unit = Unit.INSTANCE;
                // Labels 0, 2, 3, 5 and 7 return what invokeSuspend produced.
                return useCaseDispatch.invokeSuspend(unit);
            case 1:
                List useCaseList = (List) o;
                Continuation useCaseContinuation1 = (Continuation) o2;
                UseCaseDispatch useCaseDispatch1 = (UseCaseDispatch) this.create(useCaseList, useCaseContinuation1);
                Unit unit1 = Unit.INSTANCE;
                // Labels 1, 4, 6, 8 and the default run only for their logging and return Unit
                // whatever invokeSuspend gives back.
                useCaseDispatch1.invokeSuspend(unit1);
                return unit1;
            case 2:
                List useCaseList2 = (List) o;
                Continuation useCaseContinuation2 = (Continuation) o2;
                UseCaseDispatch useCaseDispatch2 = (UseCaseDispatch) this.create(useCaseList2, useCaseContinuation2);
                Unit unit2 = Unit.INSTANCE;
                return useCaseDispatch2.invokeSuspend(unit2);
            case 3:
                ComposeEvent composeEvent = (ComposeEvent) o;
                Continuation composeEventContinuation = (Continuation) o2;
                UseCaseDispatch composeEventDispatch = (UseCaseDispatch) this.create(composeEvent, composeEventContinuation);
                Unit unit3 = Unit.INSTANCE;
                return composeEventDispatch.invokeSuspend(unit3);
            case 4:
                StatusState statusState = (StatusState) o;
                Continuation statusContinuation = (Continuation) o2;
                UseCaseDispatch statusDispatch = (UseCaseDispatch) this.create(statusState, statusContinuation);
                Unit unit4 = Unit.INSTANCE;
                statusDispatch.invokeSuspend(unit4);
                return unit4;
            case 5:
                StartMode startMode = (StartMode) o;
                Continuation startModeContinuation = (Continuation) o2;
                UseCaseDispatch startModeDispatch = (UseCaseDispatch) this.create(startMode, startModeContinuation);
                Unit unit5 = Unit.INSTANCE;
                return startModeDispatch.invokeSuspend(unit5);
            case 6:
                PkgSet allPkgSet = (PkgSet) o;
                Continuation allPkgContinuation = (Continuation) o2;
                UseCaseDispatch allPkgDispatch = (UseCaseDispatch) this.create(allPkgSet, allPkgContinuation);
                Unit unit6 = Unit.INSTANCE;
                allPkgDispatch.invokeSuspend(unit6);
                return unit6;
            case 7:
                PkgSet pkgSet = (PkgSet) o;
                Continuation pkgContinuation = (Continuation) o2;
                UseCaseDispatch pkgDispatch = (UseCaseDispatch) this.create(pkgSet, pkgContinuation);
                Unit unit7 = Unit.INSTANCE;
                return pkgDispatch.invokeSuspend(unit7);
            case 8:
                PkgSet usagePkgSet = (PkgSet) o;
                Continuation usagePkgContinuation = (Continuation) o2;
                UseCaseDispatch usagePkgDispatch = (UseCaseDispatch) this.create(usagePkgSet, usagePkgContinuation);
                Unit unit8 = Unit.INSTANCE;
                usagePkgDispatch.invokeSuspend(unit8);
                return unit8;
            default:
                TimeSpan timeSpan = (TimeSpan) o;
                Continuation timeSpanContinuation = (Continuation) o2;
                UseCaseDispatch timeSpanDispatch = (UseCaseDispatch) this.create(timeSpan, timeSpanContinuation);
                Unit unit9 = Unit.INSTANCE;
                timeSpanDispatch.invokeSuspend(unit9);
                return unit9;
        }
    }

    /**
     * invokeSuspend reads value set by create, so it must run on an instance returned by create,
     * not on one whose value was never set and is still null.
     */
    @Override
    public final Object invokeSuspend(Object o) {
        switch (this.label) {
            case 0:
                CoroutineSingletons suspendResult = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(o);
                // Label 0 wraps the captured GoalUsageModel in a GoalSuccess with no other checks;
                // a null value is passed to the constructor as is.
                return new GoalSuccess((GoalUsageModel) this.value);
            case 1:
                CoroutineSingletons suspendResult1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(o);
                List deviceList = (List) this.value;
                LogHelper logHelper = LogHelper.instance;
                // Logs the count first, then one line per device; an empty list logs only the
                // count, as in "mde user has 0 devices".
                LogHelper.infoTagged("HomeViewModel", "mde user has " + deviceList.size() + " devices");
                // The cast is unchecked, so a list holding anything other than DeviceModel fails
                // inside the loop, not at the cast.
                for (DeviceModel deviceModel : (List<DeviceModel>) deviceList) {
                    LogHelper logHelper1 = LogHelper.instance;
                    LogHelper.infoTagged("HomeViewModel", " |  " + deviceModel.getDeviceName());
                }
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons suspendResult2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(o);
                List installedPackages = (List) this.value;
                // Hands the installed package list to the shared installedPkgMapper and returns
                // whatever it maps it to.
                return ModelMapper.installedPkgMapper.map(installedPackages);
            case 3:
                CoroutineSingletons suspendResult3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(o);
                // Compares by reference, so the result is true only when value is the very
                // ShutDown object.
                return (ComposeEvent) this.value == ComposeEvent.ShutDown;
            case 4:
                CoroutineSingletons suspendResult4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(o);
                StatusState statusState = (StatusState) this.value;
                LogHelper logHelper2 = LogHelper.instance;
                // String.valueOf writes "null" for a null state instead of throwing.
                LogHelper.infoTagged("HomeFragment", String.valueOf(statusState));
                return Unit.INSTANCE;
            case 5:
                CoroutineSingletons suspendResult5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(o);
                // True for every StartMode other than START, including null, since the comparison
                // is by reference.
                return (StartMode) this.value != StartMode.START;
            case 6:
                CoroutineSingletons suspendResult6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(o);
                PkgSet allPkgSet = (PkgSet) this.value;
                LogHelper logHelper3 = LogHelper.instance;
                // Only logs the set's size; the PkgSet itself is not returned.
                LogHelper.infoTagged("GetAllPkgUseCase", "all pkg size=" + allPkgSet.getSize());
                return Unit.INSTANCE;
            case 7:
                CoroutineSingletons suspendResult7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(o);
                PkgSet pkgSet = (PkgSet) this.value;
                // Filters the set with a MultiActionLambda built from the argument 29 and returns
                // what filter gives back.
                return pkgSet.filter(new MultiActionLambda(29));
            case 8:
                CoroutineSingletons suspendResult8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(o);
                PkgSet usagePkgSet = (PkgSet) this.value;
                // Logged at debug level, unlike labels 1, 4 and 6, which log at info level.
                LogHelper.debugTagged("GetUsagePkgUseCase", "usage package size=" + usagePkgSet.getSize());
                return Unit.INSTANCE;
            default:
                CoroutineSingletons suspendResult9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(o);
                TimeSpan timeSpan = (TimeSpan) this.value;
                // The span is written through its string form; the value itself is neither changed
                // nor returned.
                LogHelper.debugTagged("GetDailyUsageDataUseCase", "getCalculationRangeFlow : " + timeSpan);
                return Unit.INSTANCE;
        }
    }
}
