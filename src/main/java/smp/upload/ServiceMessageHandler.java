/*
 * Handler whose behaviour is fixed by the constructor used. Built with a Context and a Looper
 * (mode 0), it turns each message's data Bundle into a DataHolder request for
 * SmpHelper.handleCommonAction. It then quits and clears SmpTaskHelper's shared handler thread
 * when the message's arg1 matches the current sequence. Built with no arguments (mode 1), it
 * dispatches dialog button clicks and dismissals carried in message.obj.
 */
package smp.upload;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.apptimer2.DataHolder;
import app.smp.action.SmpHelper;

import java.lang.ref.WeakReference;

public final class ServiceMessageHandler
extends Handler {
    public final int mode;
    /**
     * The Context is held weakly, so this handler alone does not keep it alive. The no-argument
     * constructor never sets this field.
     */
    public WeakReference contextRef;

    public ServiceMessageHandler(Context context, Looper looper) {
        super(looper);
        this.mode = 0;
        this.contextRef = new WeakReference<>(context);
    }

    public ServiceMessageHandler() {
        super();
        this.mode = 1;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0: {
                // If the Context has been collected, the request is skipped, but the sequence
                // check below still runs.
                Context context = (Context) this.contextRef.get();
                if (context != null) {
                    DataHolder request = DataHolder.fromBundle(message.getData());
                    SmpHelper.handleCommonAction(context.getApplicationContext(), request);
                }
                int sequence = message.arg1;
                // Locking on SmpTaskHelper.class guards its static fields. Only the message whose
                // arg1 equals the current sequence shuts the thread down, so a message from an
                // older sequence leaves a newer thread running.
                synchronized (SmpTaskHelper.class) {
                    if (sequence == SmpTaskHelper.sequence) {
                        SmpTaskHelper.handlerThread.quit();
                        SmpTaskHelper.handlerThread = null;
                        SmpTaskHelper.pendingTask = null;
                        SmpTaskHelper.sequence = 0;
                        com.bumptech.glide.d_2.logDebug("f", "onStop");
                    }
                }
                return;
            }
            default: {
                int what = message.what;
                // The values -3, -2 and -1 are DialogInterface's neutral, negative and positive
                // button constants. The listener in obj receives that button value together with
                // the dialog.
                if (what == -3 || what == -2 || what == -1) {
                    DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) message.obj;
                    DialogInterface dialogInterface = (DialogInterface) this.contextRef.get();
                    listener.onClick(dialogInterface, message.what);
                    return;
                }
                // A what of 1 dismisses the dialog held in obj. Any other what is ignored.
                if (what != 1) return;
                ((DialogInterface) message.obj).dismiss();
                return;
            }
        }
    }
}
