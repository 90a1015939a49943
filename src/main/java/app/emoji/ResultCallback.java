/*
 * Completes a load for the manager held in LoaderState. An error goes straight to
 * manager.onLoadFailed. A result is stored, wrapped in a new EmojiTextProcessor, and then
 * published: the load state is marked and the pending callbacks are notified.
 */
package app.emoji;

import app.loader.LoaderCallback;
import app.metadata.EmojiMetadata;
import app.processor.EmojiTextProcessor;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class ResultCallback extends LoaderCallback {
    public final LoaderState loaderState;

    public ResultCallback(LoaderState loaderState) {
        this.loaderState = loaderState;
    }

    @Override
    public final void onError(Throwable throwable) {
        loaderState.manager.onLoadFailed(throwable);
    }

    @Override
    public final void onResult(EmojiMetadata metadata) {
        LoaderState state = loaderState;
        state.metadata = metadata;
        EmojiManager manager = state.manager;
        // Metadata must be assigned first, because the processor is built from state.metadata.
        state.processor = new EmojiTextProcessor(state.metadata, manager.spanFactory, manager.glyphChecker,
                ConsistencyLoader.getConsistencySet());
        EmojiManager owner = state.manager;
        // Under the write lock, loadState becomes 1 and the pending init callbacks move into this
        // local list and are cleared, so this call notifies each of them once.
        ArrayList list = new ArrayList<>();
        ((ReadWriteLock) owner.lock).writeLock().lock();
        try {
            owner.loadState = 1;
            list.addAll(owner.initCallbacks);
            owner.initCallbacks.clear();
        } finally {
            ((ReadWriteLock) owner.lock).writeLock().unlock();
        }
        // Notification runs on the main handler after the lock is released. The loadState read
        // here is the 1 set above unless another writer has changed it since.
        owner.mainHandler.post(new CallbackRunnable(list, owner.loadState, null));
    }
}
