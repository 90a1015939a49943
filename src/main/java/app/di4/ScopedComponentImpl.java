/*
 * Retained-scope component that lives across activity instances. It holds the AppComponent, builds
 * activity components that carry it as their parent, and owns one memoized RetainedLifecycleImpl.
 */
package app.di4;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ScopedComponentImpl implements ActivityRetainedComponent, ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    public final ScopedComponentImpl self = this;
    public final AppComponent appComponent;
    public final Provider provider;

    public ScopedComponentImpl(AppComponent appComponent) {
        this.appComponent = appComponent;
        // DoubleCheck wraps GeneratorProvider, which makes a new lifecycle on every get, so the
        // first call creates it and every later call returns that same instance.
        this.provider = DoubleCheck.provider(new GeneratorProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // Each call gives a new builder bound to this scope.
        return new ActivityComponentBuilderImpl(appComponent, self);
    }

    /**
     * The one lifecycle of this retained scope; ActivityRetainedComponentManager dispatches its
     * onCleared when the retained view model is cleared.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) provider.get();
    }
}
