package app.home;

import app.apptimer.MappingFlowCollector;
import app.coroutine.context.Continuation;
import app.coroutine2.InterceptedContinuation;

// 데이터 흐름(Flow.emit) 처리 시 일시 중단 및 재시작 지점을 관리하는 보조 클래스
// 코루틴의 상태를 보존한다.
public final class FlowEmitContinuation extends InterceptedContinuation {

    // 재개 시 전달된 결과 값
    public Object value;

    // 현재 코루틴의 실행 진행 상태를 추적하기 위한 라벨
    public int label;

    // 데이터를 수집하는 대상 수집기의 참조
    public final MappingFlowCollector collector;

    // 데이터 흐름 연속 객체 생성자
    public FlowEmitContinuation(MappingFlowCollector lVar, Continuation continuation) {
        // completion is handed to the base class. collector is the only object re-entered on
        // resume.
        super(continuation);
        this.collector = lVar;
    }

    // 재개 시 결과를 저장하고 emit을 다시 호출한다.
    @Override
    public final Object invokeSuspend(Object obj) {
        // 전달받은 결과 객체를 필드에 저장
        this.value = obj;

        // 상태 라벨에 최상위 비트를 설정하여 재개 호출임을 표시
        this.label |= Integer.MIN_VALUE;

        // 수집기의 emit을 다시 호출하여 흐름 유지
        return this.collector.emit(null, this);
    }
}
