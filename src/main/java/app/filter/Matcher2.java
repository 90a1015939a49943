/*
 * Declares a matcher that checks work specs and builds a constraint flow from constraints.
 */
package app.filter;

import app.apptimer2.WorkSpec;
import app.continuation.ConstraintFlow;
import app.work.Constraints;

public interface Matcher2 {
    boolean accepts(WorkSpec workSpec);

    ConstraintFlow createStream(Constraints constraints);

    boolean isEnabled(WorkSpec workSpec);
}
