/*
 * Holds one GetUsagePkgFlowUseCase, set once in the constructor, and has no behavior of its own.
 */
package app.timer;

import app.pkg.usecase.GetUsagePkgFlowUseCase;

public final class UsageSourceHolder {
    public final GetUsagePkgFlowUseCase source;

    public UsageSourceHolder(GetUsagePkgFlowUseCase source) {
        this.source = source;
    }
}
