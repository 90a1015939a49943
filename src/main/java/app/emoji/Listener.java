/*
 * Single-method contract for starting a load that reports through a LoaderCallback.
 */
package app.emoji;

import app.loader.LoaderCallback;

public interface Listener {
    void load(LoaderCallback callback);
}
