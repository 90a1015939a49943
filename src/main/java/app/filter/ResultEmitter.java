/*
 * Maps each dispatched item to a constraint state through the held controller and emits that state
 * to the sink.
 */
package app.filter;

import app.flow.SharedSink;
import app.flow.Sink;

import work.constraints.ConstraintMet;
import work.constraints.ConstraintNotMet;
import work.constraints.ConstraintState;

public final class ResultEmitter {
    public final ConstraintController predicate;
    public final Sink sink;

    public ResultEmitter(ConstraintController constraintController, Sink sink) {
        this.predicate = constraintController;
        this.sink = sink;
    }

    public final void dispatch(Object item) {
        ConstraintController constraintController = this.predicate;
        // A satisfied check yields ConstraintNotMet carrying the controller's code; otherwise the
        // shared ConstraintMet instance is used.
        ConstraintState value = constraintController.isSatisfiedBy(item) ? new ConstraintNotMet(constraintController.getConstraintCode()) : ConstraintMet.INSTANCE;
        // The sink must be a non-null SharedSink: a null sink fails at getClass() and any other
        // type fails at the cast.
        SharedSink sharedSink = (SharedSink) this.sink;
        sharedSink.getClass();
        sharedSink.emit(value);
    }
}
