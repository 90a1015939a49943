package app.di4;

import app.inject.provider.InstanceProvider;
import app.viewmodel.CloseableRegistry;

/**
 * Every get() creates a new CloseableRegistry; nothing is reused here.
 */
public final class GeneratorProvider implements InstanceProvider {
    @Override
    public final Object get() {
        return new CloseableRegistry();
    }
}
