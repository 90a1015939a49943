/*
 * Coroutine body with three jobs chosen by mode. Mode 0 comes from the first constructor: it calls
 * the switch's E with "Enable MDE" and J with the stored flag, then calls the category's J with
 * the switch. Modes 1 and 2 come from the second constructor: they react to a Boolean by resetting
 * a detail fragment's view model and creating two data loaders in a CoroutineScope. invoke builds
 * a fresh instance through create and runs invokeSuspend on it immediately, and no branch
 * suspends.
 */
package app.testmenu;

import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import appdetail.AppDetailFragment;
import appdetail.ChartDataLoader;
import appdetail.UsageChartDataLoader;
import appdetail.UsageChartFragment;
import base.BaseDetailFragment;
import gc.D_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SwitchToggleAction extends SuspendLambda implements Function2 {
    /**
     * 0 selects the switch setup, 1 selects AppDetailFragment, and any other value selects
     * UsageChartFragment. create only ever passes 0, 1 or 2 on.
     */
    public final int mode;

    /**
     * target is the SwitchPreference in mode 0 and the fragment otherwise. container is the
     * PreferenceCategory in mode 0 and the CoroutineScope otherwise.
     */
    public final Object target;
    /**
     * In mode 0 this comes from the constructor. In modes 1 and 2, create overwrites it with the
     * Boolean it receives, so the flag belongs to each call.
     */
    public boolean enabled;
    public final Object container;


    public SwitchToggleAction(SwitchPreference switchPreference, boolean enabled, PreferenceCategory preferenceCategory, Continuation completion) {
        super(2, completion);
        this.mode = 0;
        this.target = switchPreference;
        this.enabled = enabled;
        this.container = preferenceCategory;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.mode) {
            case 0 :
                // Mode 0 ignores value and copies the stored flag into the new instance.
                return new SwitchToggleAction((SwitchPreference) this.target, this.enabled, (PreferenceCategory) this.container, completion);
            case 1 :
                {
                    SwitchToggleAction switchToggleAction = new SwitchToggleAction((AppDetailFragment) this.target, (CoroutineScope) this.container, completion, 1);
                    switchToggleAction.enabled = ((Boolean) value).booleanValue();
                    return switchToggleAction;
                }
            default :
                {
                    SwitchToggleAction switchToggleAction = new SwitchToggleAction((UsageChartFragment) this.target, (CoroutineScope) this.container, completion, 2);
                    switchToggleAction.enabled = ((Boolean) value).booleanValue();
                    return switchToggleAction;
                }
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        switch (this.mode) {
            case 0 :
                {
                    ((SwitchToggleAction) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
                    // The body's result is discarded, and Boolean true is returned instead of
                    // Unit.
                    return true;
                }
            case 1 :
                {
                    Boolean bool = (Boolean) value;
                    // Touching the Boolean makes a null value fail here with NullPointerException,
                    // before any new instance is built.
                    bool.getClass();
                    SwitchToggleAction action = (SwitchToggleAction) create((Boolean) bool, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    action.invokeSuspend(unit);
                    return unit;
                }
            default :
                {
                    Boolean bool = (Boolean) value;
                    bool.getClass();
                    SwitchToggleAction action = (SwitchToggleAction) create((Boolean) bool, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    action.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        Object container = this.container;
        switch (mode) {
            case 0 :
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    C5.b_2.e0(result);
                    SwitchPreference switchPreference = (SwitchPreference) target;
                    switchPreference.E("Enable MDE");
                    switchPreference.J(this.enabled);
                    ((PreferenceCategory) container).J(switchPreference);
                    return true;
                }
            case 1 :
                {
                    CoroutineScope coroutineScope = (CoroutineScope) container;
                    AppDetailFragment appDetailFragment = (AppDetailFragment) target;
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    C5.b_2.e0(result);
                    // Mode 1 reloads only when the flag is false. invoke(false) resets the view
                    // model and creates ChartDataLoader variants 0 and 1, while invoke(true) does
                    // nothing.
                    if (!this.enabled) {
                        // The reset is called before either loader is created and handed to D_2.y.
                        appDetailFragment.getViewModel().reset();
                        D_2.y(coroutineScope, null, null, new ChartDataLoader(appDetailFragment, null, 0), 3);
                        D_2.y(coroutineScope, null, null, new ChartDataLoader(appDetailFragment, null, 1), 3);
                    }
                    return unit;
                }
            default :
                {
                    CoroutineScope coroutineScope = (CoroutineScope) container;
                    UsageChartFragment usageChartFragment = (UsageChartFragment) target;
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    C5.b_2.e0(result);
                    // Mode 2 uses the opposite test. invoke(true) resets the UsageChartFragment
                    // view model and creates UsageChartDataLoader variants 0 and 2, skipping
                    // variant 1, while invoke(false) does nothing.
                    if (this.enabled) {
                        usageChartFragment.getViewModel().reset();
                        D_2.y(coroutineScope, null, null, new UsageChartDataLoader( usageChartFragment, null, 0), 3);
                        D_2.y(coroutineScope, null, null, new UsageChartDataLoader( usageChartFragment, null, 2), 3);
                    }
                    return unit;
                }
        }
    }

    /**
     * Used for modes 1 and 2. enabled stays false until create sets it from the value it receives.
     */
    public SwitchToggleAction(BaseDetailFragment fragment, CoroutineScope coroutineScope, Continuation completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.target = fragment;
        this.container = coroutineScope;
    }
}
