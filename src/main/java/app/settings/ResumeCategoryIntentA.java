/*
 * Carries the suspended state of MdePreferenceCategory.launchAccessTokenRequest. Resuming stores
 * the result and re-enters that method with this object, whose launcher, intent, title and
 * fallbackIntent fields outlive the suspension.
 */
package app.settings;

import android.content.Intent;

import app.coroutine2.InterceptedContinuation;
import app.result.ResultLauncher;

import com.samsung.android.forest.ui.settings.MdePreferenceCategory;

public final class ResumeCategoryIntentA extends InterceptedContinuation {
    public Object result;
    public int label;
    public final MdePreferenceCategory category;
    public ResultLauncher launcher;
    public Intent intent;
    public String title;
    public Intent fallbackIntent;

    public ResumeCategoryIntentA(MdePreferenceCategory category, InterceptedContinuation continuation) {
        super(continuation);
        this.category = category;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells the re-entered method this is a resume. The first argument is then
        // passed as null.
        this.label |= Integer.MIN_VALUE;
        return category.launchAccessTokenRequest(null, this);
    }
}
