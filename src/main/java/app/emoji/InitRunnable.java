/*
 * In type 0, run calls load on the shared EmojiManager inside a trace section, but only if the
 * manager is configured. Because endSection sits in finally, the section closes even when load
 * throws. The no-argument constructor selects type 0; the EventSource constructor selects type 1
 * and ignores its argument.
 */
package app.emoji;

import android.os.Trace;

import app.view.EventSource;

public final class InitRunnable implements Runnable {
    public final int type;

    public InitRunnable() {
        type = 0;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                try {
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (EmojiManager.isConfigured()) {
                        EmojiManager.getInstance().load();
                    }
                } finally {
                    Trace.endSection();
                }
                return;
            default:
                throw null;
        }
    }

    public InitRunnable(EventSource source) {
        type = 1;
    }
}
