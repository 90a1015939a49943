package app.home;

import app.apptimer.MappingFlowCollector;
import app.coroutine.context.Continuation;
import app.coroutine2.InterceptedContinuation;

/**
 * 데이터 흐름(Flow)의 방출(emission) 과정 중 중단된 지점을 관리하는 클래스.
 * 코루틴 상태를 보존하는 역할을 한다.
 */
public final class FlowEmitContinuationAlt extends InterceptedContinuation {

    // 재개 시 전달된 결과 값
    public Object value;

    // 현재 코루틴의 실행 진행 상태를 추적하기 위한 라벨 변수
    public int label;

    // 데이터를 수집하고 처리할 최종 수집기(collector)의 참조
    public final MappingFlowCollector collector;

    /**
     * 생성자.
     * @param lVar 데이터를 수집할 외부 객체
     * @param continuation 코루틴 연속 객체
     */
    public FlowEmitContinuationAlt(MappingFlowCollector lVar, Continuation continuation) {
        super(continuation);
        this.collector = lVar;
    }

    /**
     * 재개 시 결과를 저장하고 수집기의 emit 메서드를 다시 호출한다.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // 최상위 비트를 설정하여 재개 호출임을 표시한다.
        this.label |= Integer.MIN_VALUE;

        // On resume emit receives null as its value, so the resumed path can read only what this
        // continuation holds, such as value and label.
        return this.collector.emit(null, this);
    }
}
