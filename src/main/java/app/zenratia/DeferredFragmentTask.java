/*
 * Base class whose injection step runs once: injectIfNeededIn sets finished on the first call and
 * returns at once on every later call.
 */
package app.zenratia;

import androidx.fragment.app.H_2;

public abstract class DeferredFragmentTask extends MonitorCardView {
    public boolean finished;

    @Override
    public final void injectIfNeededIn() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        // Null check on the generated injector
        ((BaseHomeFragment) ((ZenraTiaBase) this).getPresenterData()).getClass();
    }

    public DeferredFragmentTask(H_2 fragment) {
        super(fragment);
    }
}
