package app.home;

import app.coroutine2.InterceptedContinuation;

/** HomeViewModel의 일시 중단 함수를 위한 코루틴 연속(Continuation) 클래스.
 * 비동기 작업의 중단 지점과 재개 시점을 제어한다.
 */
public final class ContainerContinuation extends InterceptedContinuation {

    // 재개 시 전달된 결과 값
    public Object value;

    // 현재 코루틴의 실행 단계(label) 보관
    public int label;

    // 소유 객체의 참조
    public final HomeViewModel owner;

    /**
     * 생성자.
     * @param containerComposeFragment 소유 객체
     * @param interceptedContinuation 완료 시 이어질 연속 객체
     */
    public ContainerContinuation(HomeViewModel containerComposeFragment, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = containerComposeFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sets the sign bit of label to mark a resumed call. isEligible is then re-entered with
        // this object, which holds the resumed value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.isEligible(this);
    }
}
