/*
 * Runs as a suspend lambda over VelmelinState values. invoke builds a fresh instance holding the
 * value through create, then runs its body once with Unit as the incoming result; the body never
 * suspends, so that one pass does all the work. The body looks up the customization preference by
 * key, picks a summary string for the state, and logs a detail event for the on and paused states.
 * It then tints the summary and sets q to a new ActionDispatcher.
 */
package app.settings;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.preference.Preference;

import com.samsung.android.forest.R;
import com.samsung.android.forest.domain.type.InAppSettingsMenuKeyType;
import com.samsung.android.forest.domain.type.VelmelinType;

import app.apptimer2.MultiPurposeAdapter;
import app.coroutine.context.Continuation;
import app.coroutine2.ArityLambda;
import app.coroutines.CoroutineSingletons;
import app.forest.util2.ActionDispatcher;
import app.functions.Function2;
import app.lang.Pair2;
import app.lang.Unit;
import app.registry.ContentUtils;
import app.screens.DetailId;
import app.screens.EventId;
import app.screens.SettingsScreen;

/**
 * Two-argument suspend lambda that receives a VelmelinState. It refreshes the customization
 * preference's colored summary and click handler for that state.
 */
public final class VelmelinStateSummaryUpdater extends ArityLambda implements Function2 {
    /**
     * Filled by create with the value handed to invoke, then read as a VelmelinState in
     * invokeSuspend.
     */
    public Object state;
    public final SettingsFragment owner;

    public VelmelinStateSummaryUpdater(SettingsFragment owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A new instance per call keeps each state's run apart from the others.
        VelmelinStateSummaryUpdater continuation =
                new VelmelinStateSummaryUpdater(owner, completion);
        continuation.state = value;
        return continuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        VelmelinStateSummaryUpdater continuation =
                (VelmelinStateSummaryUpdater) create(value, (Continuation) completion);
        // invoke returns Unit whatever the body returns, so callers never get a suspended marker
        // from here.
        Unit result = Unit.INSTANCE;
        continuation.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ContentUtils.throwIfFailed(result);

        VelmelinType.VelmelinState velmelinState = (VelmelinType.VelmelinState) this.state;
        String keyName = InAppSettingsMenuKeyType.SETTINGS_CUSTOMIZATION_KEY.getKeyName();
        SettingsFragment settingsFragment = owner;
        // findPreference gives null when no preference has this key. Both blocks are then skipped
        // and nothing changes.
        Preference preference = settingsFragment.findPreference(keyName);
        if (preference != null) {
            Resources resources = settingsFragment.getResources();
            Context requireContext = settingsFragment.requireContext();
            // The color is read on each run, through the context's current theme.
            int purple = resources.getColor(R.color.dw_app_primary_dark_text_color,
                    requireContext.getTheme());
            String summary;
            // For example, PAUSED writes a permission-off detail log and shows the off text.
            // UNUSED and DISABLED share the unused text, as does any other constant through
            // default. A null state throws NullPointerException here.
            switch (velmelinState) {
                case UNUSED:
                case DISABLED:
                    summary = settingsFragment.getResources().getString(R.string.settings_unused);
                    break;
                case USING_ACCOUNT:
                    MultiPurposeAdapter adapter = SettingsScreen.instance;
                    adapter.getClass();
                    EventId eventId = SettingsScreen.customizationServiceEvent;
                    DetailId detailId = SettingsScreen.permissionSetOnDetail;
                    // The event and detail go into a Pair2 and come back out unchanged, so the
                    // logged pair is exactly these two fields.
                    Pair2 pair2 = new Pair2(eventId, detailId);
                    EventId customizationServiceEvent = (EventId) pair2.first;
                    DetailId permissionSetOnDetail = (DetailId) pair2.second;
                    // Written on every run with USING_ACCOUNT, so repeated emissions of the same
                    // state add repeated entries.
                    adapter.insertDetailLog(customizationServiceEvent, permissionSetOnDetail);
                    summary = settingsFragment.getResources().getString(R.string.settings_on);
                    break;
                case PAUSED:
                    MultiPurposeAdapter adapterPaused = SettingsScreen.instance;
                    adapterPaused.getClass();
                    EventId eventIdPaused = SettingsScreen.customizationServiceEvent;
                    DetailId detailIdOff = SettingsScreen.permissionSetOffDetail;
                    Pair2 pair2Paused = new Pair2(eventIdPaused, detailIdOff);
                    EventId eventIdPausedInner = (EventId) pair2Paused.first;
                    DetailId permissionSetOffDetail = (DetailId) pair2Paused.second;
                    adapterPaused.insertDetailLog(eventIdPausedInner, permissionSetOffDetail);
                    summary = settingsFragment.getResources().getString(R.string.settings_off);
                    break;
                default:
                    summary = settingsFragment.getResources().getString(R.string.settings_unused);
                    break;
            }
            SpannableString spannableString = new SpannableString(summary);
            // The span runs from index 0 to the full length, so the whole summary text takes the
            // color.
            spannableString.setSpan(new ForegroundColorSpan(purple),
                    0, spannableString.length(), 33);
            // The tinted string, not the plain summary, is what goes to the preference.
            preference.D(spannableString);
        }
        // Repeats the same lookup result. When the preference exists, a new ActionDispatcher that
        // captures the fragment and this run's state is assigned to q, so the most recent run's
        // state is the one it holds.
        if (preference != null) {
            ActionDispatcher actionDispatcher =
                    new ActionDispatcher(16, settingsFragment, velmelinState);
            preference.q = actionDispatcher;
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
