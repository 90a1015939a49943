package pushtype;

import android.content.Context;

import app.apptimer2.DataHolder;

import com.bumptech.glide.d_2;

import smp.upload.SmpTaskHelper;
import smp.upload.SystemTaskType;

/**
 * Reacts to the loss of the push registration (the SPP push client deactivated this app): the SDK
 * starts again, which registers with the push service the region allows.
 */
public final class PushTypeHandler {
    private PushTypeHandler() {
    }

    public static void onPushTypeCleared(Context context) {
        d_2.logInfo("a", "push type cleared. register again");
        SmpTaskHelper.dispatchService(context, new DataHolder(6, SystemTaskType.INITIALIZE, null));
    }
}
