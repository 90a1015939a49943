/*
 * Completion callback for ResetSettingsService. invoke receives a Throwable, stops the service for
 * the stored start id and returns VoidValue.INSTANCE. The mode given at construction decides
 * whether the whole process is also killed.
 */
package app.forest.coroutine;

import base.VoidValue;
import functions.UnaryFunction;

import android.os.Process;

import com.samsung.android.forest.service.ResetSettingsService;

public final class ResetSettingsStopAction implements UnaryFunction {
    public final int mode;
    public final ResetSettingsService service;
    public final int startId;

    /**
     * i is the start id and i2 is the mode. Modes 0, 1 and 2 behave the same, and any other value
     * falls to the default branch.
     */
    public ResetSettingsStopAction(ResetSettingsService resetSettingsService, int i, int i2) {
        this.mode = i2;
        this.service = resetSettingsService;
        this.startId = i;
    }

    @Override // functions.UnaryFunction
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                Throwable th = (Throwable) obj;
                int i = ResetSettingsService.DEFAULT_VALUE;
                this.service.stopSelf(this.startId);
                return VoidValue.INSTANCE;
            case 1:
                Throwable th2 = (Throwable) obj;
                int i2 = ResetSettingsService.DEFAULT_VALUE;
                this.service.stopSelf(this.startId);
                return VoidValue.INSTANCE;
            case 2:
                Throwable th3 = (Throwable) obj;
                int i3 = ResetSettingsService.DEFAULT_VALUE;
                this.service.stopSelf(this.startId);
                return VoidValue.INSTANCE;
            default:
                Throwable th4 = (Throwable) obj;
                int i4 = ResetSettingsService.DEFAULT_VALUE;
                // The stop request is made first, so it goes out before the process is ended on
                // the next line.
                this.service.stopSelf(this.startId);
                // killProcess with myPid() targets this app's own process.
                Process.killProcess(Process.myPid());
                return VoidValue.INSTANCE;
        }
    }
}
