/*
 * Flow collector that forwards each emitted RepoStatus to TestServerActivity.updateRepoStatus,
 * tagged with a repository name chosen by mode.
 */
package app.testmenu;

import com.samsung.android.forest.ui.settings.testmenu.TestServerActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import repo.RepoStatus;

public final class RepoCollector implements FlowCollector {
    public final int mode;

    public final TestServerActivity activity;

    public RepoCollector(TestServerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation completion) {
        // Mode 0 tags values "deviceRepo" and every other mode tags them "appTimerRepo". A value
        // that is not a RepoStatus throws ClassCastException, and emit returns Unit without
        // suspending.
        switch (this.mode) {
            case 0:
            {
                RepoStatus status = (RepoStatus) value;
                TestServerActivity.updateRepoStatus(this.activity, "deviceRepo", status);
                return Unit.INSTANCE;
            }
            default:
            {
                RepoStatus status = (RepoStatus) value;
                TestServerActivity.updateRepoStatus(this.activity, "appTimerRepo", status);
                return Unit.INSTANCE;
            }
        }
    }
}
