/*
 * Keeps the progress of the static AppTimerViewModel.buildSuggestion while it is suspended. The
 * text, spannable, list, suggestion model and saved object fields carry its working values from
 * one suspension point to the next. On resumption, invokeSuspend stores the delivered value in
 * result, flags label with its sign bit and calls buildSuggestion again with this object.
 */
package app.apptimer;

import android.text.SpannableString;

import com.samsung.android.forest.domain.model.apptimer.AppTimerSuggestionModel;

import java.io.Serializable;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuggestionContinuation extends ContinuationImpl {
    public Object savedObject;
    public String text;
    public Serializable serializable;
    public Object savedTarget;
    public SpannableString spannable;
    public int savedInt;
    public List items;
    public AppTimerSuggestionModel suggestion;
    public Object result;
    public int label;
    public final AppTimerViewModel viewModel;

    public SuggestionContinuation(AppTimerViewModel appTimerViewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = appTimerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppTimerViewModel.buildSuggestion(this.viewModel, null, this);
    }
}
