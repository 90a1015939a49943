/*
 * Holds the manager plus metadata and processor, both volatile so writes from a loading thread
 * become visible to other threads.
 */
package app.emoji;

import app.metadata.EmojiMetadata;
import app.processor.EmojiTextProcessor;

public final class LoaderState {
    public volatile EmojiTextProcessor processor;
    public volatile EmojiMetadata metadata;
    public final EmojiManager manager;

    public LoaderState(EmojiManager manager) {
        this.manager = manager;
    }
}
