/*
 * Continuation for TopicOperationQueue.cancelNotifications: on resume it stores the result, sets
 * the sign bit of label to mark a resumed call, and re-enters that method with itself so it
 * continues from the saved label.
 */
package app.coroutine.state;

import Ga.c_2;

import app.topic.TopicOperationQueue;

public final class ValueContinuation extends c_2 {
    public final TopicOperationQueue owner;
    public Object result;
    public int label;

    public ValueContinuation(TopicOperationQueue topicOperationQueue, c_2 interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = topicOperationQueue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.cancelNotifications(this);
    }
}
