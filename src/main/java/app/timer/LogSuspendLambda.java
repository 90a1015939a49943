/*
 * Wraps a Result as a one-argument suspend lambda whose body calls logger.log() and returns Unit.
 * invoke takes the completion continuation, gets a fresh instance of the same kind from create and
 * runs its body at once. The body never suspends. Both kind values behave the same.
 */
package app.timer;

import base.Unit;
import app.coroutine2.ArityLambda;
import app.coroutine.context.Continuation;
import functions.Function1;
import logging.Result;
import app.coroutines.CoroutineSingletons;
import app.registry.ContentUtils;

// Suspend lambda that logs through the held Result.
public final class LogSuspendLambda extends ArityLambda implements Function1 {
    /**
     * create passes this value on, so copies keep their branch; any value other than 0 becomes 1
     * in the copy.
     */
    public final int kind;
    public final Result logger;

    public LogSuspendLambda(Result logger, Continuation completion, int kind) {
        super(1, completion);
        this.kind = kind;
        this.logger = logger;
    }

    @Override
    public final Continuation create(Continuation completion) {
        switch (this.kind) {
            case 0:
                return new LogSuspendLambda(this.logger, completion, 0);
            default:
                return new LogSuspendLambda(this.logger, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                ((LogSuspendLambda) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((LogSuspendLambda) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // ContentUtils.throwIfFailed runs on obj before anything is logged. The
                // create-and-invoke path always passes Unit.INSTANCE.
                ContentUtils.throwIfFailed(obj);
                this.logger.log();
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ContentUtils.throwIfFailed(obj);
                this.logger.log();
                return Unit.INSTANCE;
        }
    }
}
