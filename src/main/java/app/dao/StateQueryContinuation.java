/*
 * Keeps the suspended state of SettingsExcludedAppDao.replaceAll: dao and list hold its locals,
 * and result holds the resumed value.
 */
package app.dao;

import java.util.ArrayList;

import app.coroutine.context.Continuation;
import app.coroutine2.InterceptedContinuation;

public final class StateQueryContinuation extends InterceptedContinuation {
    public SettingsExcludedAppDao dao;
    public ArrayList list;
    public Object result;
    public int label;
    public final SettingsExcludedAppDao owner;

    public StateQueryContinuation(SettingsExcludedAppDao owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resumption; unlike the driving variant, replaceAll is called on the
        // owner instance.
        label |= 0x80000000;
        return owner.replaceAll(null, this);
    }
}
