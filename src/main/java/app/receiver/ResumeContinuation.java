package app.receiver;

import android.content.Context;

import app.coroutine2.InterceptedContinuation;

/**
 * LiteQualifier의 일시 중단 함수를 위한 연속(Continuation) 클래스.
 * 일시 중단 지점에서 지역 상태를 보존하고 재개 시 원래 함수를 다시 호출한다.
 */
public final class ResumeContinuation extends InterceptedContinuation {
    public Context context;
    public String text;
    public Object result;
    public int label;
    public final LiteQualifier owner;

    public ResumeContinuation(LiteQualifier liteQualifier, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = liteQualifier;
    }

    /**
     * 일시 중단 후 재개 지점.
     * 결과를 저장하고 재개 표시를 한 뒤 소유 객체의 함수를 다시 호출한다.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags a resumed call. resolve is re-entered with null arguments,
        // and this continuation carries the stored result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolve(null, null, this);
    }
}
