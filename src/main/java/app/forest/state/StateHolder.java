/*
 * Wraps one AppInfoProvider in a public final field that only the constructor sets.
 */
package app.forest.state;

import app.pkgdata.AppInfoProvider;

/**
 * Holds a single {@link AppInfoProvider}.
 */
public final class StateHolder {
    public final AppInfoProvider delegate;

    public StateHolder(AppInfoProvider delegate) {
        this.delegate = delegate;
    }
}
