/*
 * Saves the many locals of AppTimerGroupRepository.fetchGroups across a suspension: a name,
 * several Object slots, a flag, a count and an iterator, with the result and state word. On resume
 * it calls fetchGroups again with itself.
 */
package app.timer;

import app.coroutine2.InterceptedContinuation;

import java.util.Iterator;

// Continuation of AppTimerGroupRepository.fetchGroups.
public final class PairContinuation extends InterceptedContinuation {
    public String name;
    public Object second;
    public Object first;
    public Object extra;
    public boolean flag;
    public int count;
    public Iterator iterator;
    public Object third;
    public Object fourth;
    public Object result;
    public int state;
    public final AppTimerGroupRepository source;

    public PairContinuation(AppTimerGroupRepository source, InterceptedContinuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state marks the coming call as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.source.fetchGroups(null, this);
    }
}
