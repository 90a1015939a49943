/*
 * When the observed lifecycle resumes, posts an InitRunnable to the main looper with a 500 ms
 * delay and then removes itself, so later resumes post nothing. The initializer argument is not
 * stored.
 */
package app.emoji;

import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class InitOnResumeObserver implements DefaultLifecycleObserver {
    public final Lifecycle lifecycle;

    public InitOnResumeObserver(EmojiCompatInitializer initializer, Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        HandlerFactory.create(Looper.getMainLooper()).postDelayed(new InitRunnable(), 500L);
        lifecycle.removeObserver(this);
    }
}
