/*
 * Holds the suspended state of DrivingCustomizedAppDao.replaceAll between suspension points: dao
 * and list keep its locals, and result receives the resumed value.
 */
package app.dao;

import java.util.ArrayList;

import app.coroutine.context.Continuation;
import app.coroutine2.InterceptedContinuation;

public final class DeviceQueryContinuation extends InterceptedContinuation {
    public DrivingCustomizedAppDao dao;
    public ArrayList list;
    public Object result;
    public int label;
    public final DrivingCustomizedAppDao owner;

    public DeviceQueryContinuation(DrivingCustomizedAppDao owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit marks this as a resumption, so replaceAll continues from label with
        // this object.
        label |= 0x80000000;
        return DrivingCustomizedAppDao.replaceAll(owner, null, this);
    }
}
