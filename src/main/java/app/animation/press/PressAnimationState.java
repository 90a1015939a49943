/*
 * Per-view state for the press feedback scale animation: one ValueAnimator whose updates are
 * forwarded to AnimatorUpdateDispatcher (kind 4, with this state) and whose scale value applyScale
 * writes to the view. The two recoil interpolators are loaded once, on the first construction,
 * into static fields shared by every instance. isAnimating is set by PressFeedbackController on
 * press, cleared by PressAnimationRunner when a release starts, and also cleared by the end
 * listener when a release finishes without being cancelled.
 */
package app.animation.press;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.samsung.android.forest.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.weeklyreport.AnimatorUpdateDispatcher;

public final class PressAnimationState {
    public static final int pressAnimRes = R.anim.sesl_recoil_pressed;
    public static Interpolator pressInterpolator = null;
    public static final int releaseAnimRes = R.anim.sesl_recoil_released;
    public static Interpolator releaseInterpolator = null;
    public final ValueAnimator animator;
    public final Context context;
    public boolean isAnimating = false;
    /**
     * When true, applyScale scales each child through an animation matrix instead of setting the
     * view's own scale.
     */
    public boolean isGroup = false;
    public View target;
    /**
     * End value of the press animation, recomputed from the view width on every press.
     */
    public float targetScale;

    public PressAnimationState(Context context2, View view) {
        this.target = view;
        this.context = context2;
        this.isGroup = view instanceof ViewGroup;
        this.animator = ValueAnimator.ofFloat(new float[]{1.0f});
        // Loaded only when still null, so later instances reuse the interpolators of the first
        // one.
        if (pressInterpolator == null) {
            pressInterpolator = AnimationUtils.loadInterpolator(context2, pressAnimRes);
        }
        if (releaseInterpolator == null) {
            releaseInterpolator = AnimationUtils.loadInterpolator(context2, releaseAnimRes);
        }
        this.animator.addUpdateListener(new AnimatorUpdateDispatcher(4, this));
        this.animator.addListener(new AnimatorListenerAdapter() {
            // Tracks whether the current run was cancelled, reset at each start.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                canceled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // An Android cancel is followed by onAnimationEnd, so this flag keeps that end
                // call from counting as a finished release.
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a release that ran to its end returns the view to rest; a finished press stays held.
                if (!canceled && animation.getInterpolator() == releaseInterpolator) {
                    isAnimating = false;
                }
            }
        });
    }

    /**
     * For a ViewGroup, each child gets a matrix that scales by f around the group's center
     * expressed in the child's coordinates; for any other view scaleX and scaleY are set directly.
     * Example: group width 200 and child left 40 give a pivot x of 100 - 40 = 60 inside the child.
     */
    public final void applyScale(float f) {
        if (this.isGroup) {
            View view = this.target;
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                // Scale each child around the group's center.
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewGroup.getChildAt(i);
                    Matrix matrix = new Matrix();
                    float left = (((float) this.target.getWidth()) / 2.0f) - ((float) childAt.getLeft());
                    float height = (((float) this.target.getHeight()) / 2.0f) - ((float) childAt.getTop());
                    // Move the pivot to the origin, scale, then move it back, so the pivot point
                    // stays fixed while the rest shrinks toward it.
                    matrix.setTranslate(-left, -height);
                    matrix.postScale(f, f);
                    matrix.postTranslate(left, height);
                    childAt.setAnimationMatrix(matrix);
                }
                return;
            }
        }
        this.target.setScaleX(f);
        this.target.setScaleY(f);
    }
}
