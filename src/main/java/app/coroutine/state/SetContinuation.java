/*
 * Continuation for TopicOperationQueue.refreshSuspendedPkgs: on resume it stores the result, sets
 * the sign bit of label to mark a resumed call, and re-enters that method with itself, carrying
 * the label and a Set across suspension.
 */
package app.coroutine.state;

import Ga.c_2;

import app.topic.TopicOperationQueue;

import java.util.Set;

public final class SetContinuation extends c_2 {
    public final TopicOperationQueue owner;
    public Set set;
    public Object result;
    public int label;

    public SetContinuation(TopicOperationQueue topicOperationQueue, c_2 interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = topicOperationQueue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshSuspendedPkgs(this);
    }
}
