package app.di4;

import app.inject.managers.RetainedComponentAccess;
import app.inject.managers.RetainedLifecycleAccess;
import app.inject.provider.CachingProvider;
import app.inject.provider.InstanceProvider;
import app.util2.ComponentMarker;

public final class ScopedComponentImpl implements RetainedComponentAccess, RetainedLifecycleAccess, ComponentMarker {
    public final ScopedComponentImpl self = this;
    public final AppComponent appComponent;
    public final InstanceProvider provider;

    public ScopedComponentImpl(AppComponent appComponent) {
        this.appComponent = appComponent;
        // The generator makes one registry per call. Wrapping it in CachingProvider decides how
        // often this component creates one.
        this.provider = CachingProvider.of(new GeneratorProvider());
    }
}
