/*
 * Callback that takes a Throwable, stops InitService for the start id it was built with and
 * returns Unit.INSTANCE.
 */
package app.forest.coroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.samsung.android.forest.service.InitService;

public final class InitServiceStopAction implements Function1 {
    public final int mode;
    public final InitService service;
    public final int startId;

    /**
     * Mind the argument order: i is the start id and i2 is the mode that invoke switches on.
     */
    public InitServiceStopAction(InitService initService, int i, int i2) {
        this.mode = i2;
        this.service = initService;
        this.startId = i;
    }

    @Override // functions.UnaryFunction
    public final Object invoke(Object obj) {
        // Both branches do the same thing. On Android, stopSelf(startId) stops the service only if
        // startId is still its latest start request, so a newer start is not cut short.
        switch (this.mode) {
            case 0:
                Throwable th = (Throwable) obj;
                int i = InitService.DEFAULT_VALUE;
                this.service.stopSelf(this.startId);
                return Unit.INSTANCE;
            default:
                Throwable th2 = (Throwable) obj;
                int i2 = InitService.DEFAULT_VALUE;
                this.service.stopSelf(this.startId);
                return Unit.INSTANCE;
        }
    }
}
