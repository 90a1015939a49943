/*
 * Wraps another LoaderCallback and shuts its executor down after forwarding either outcome.
 * Because shutdown sits in finally, it also happens when the delegate throws, and the exception
 * still propagates. shutdown lets queued tasks finish but rejects new ones.
 */
package app.emoji;

import app.loader.LoaderCallback;
import app.metadata.EmojiMetadata;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownCallback extends LoaderCallback {
    public final LoaderCallback delegate;
    public final ThreadPoolExecutor executor;

    public ShutdownCallback(LoaderCallback delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onError(Throwable throwable) {
        ThreadPoolExecutor executor = this.executor;
        try {
            delegate.onError(throwable);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public final void onResult(EmojiMetadata metadata) {
        ThreadPoolExecutor executor = this.executor;
        try {
            delegate.onResult(metadata);
        } finally {
            executor.shutdown();
        }
    }
}
