package app.home;

/**
 * 홈 대시보드의 각 정보 카드(타이머, 목표, 통계 등)를 나타내는 추상 클래스.
 * 카드의 컨테이너 ID, 방향 값, 제목 리소스를 보관한다.
 */
public abstract class HomeCard {
    // 각 카드의 레이아웃 컨테이너 ID
    public final int containerId;
    // 카드의 방향 값(CardEdge)
    public final CardEdge edge;
    // 카드 제목의 리소스 ID (없으면 null)
    public final Integer titleResId;

    /**
     * 홈 카드 생성을 위한 생성자
     * @param containerId 레이아웃상의 고유 ID
     * @param edge 방향 값
     * @param titleResId 제목 텍스트 리소스 (선택 사항)
     */
    public HomeCard(int containerId, CardEdge edge, Integer titleResId) {
        // Every field is final and set only here. Each subclass passes fixed values through its
        // single static instance.
        this.containerId = containerId;
        this.edge = edge;
        this.titleResId = titleResId;
    }
}
