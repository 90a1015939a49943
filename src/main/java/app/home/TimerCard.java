package app.home;

import com.samsung.android.forest.R;

/**
 * 홈 화면에서 앱 타이머 영역을 담당하는 카드 클래스.
 */
public final class TimerCard extends HomeCard {
    // 앱 타이머 카드 인스턴스
    public static final TimerCard TIMER = new TimerCard(R.id.home_app_timer_container, CardEdge.LEFT, Integer.valueOf(R.string.main_menu_app_timers));

    public TimerCard(int i, CardEdge edge, Integer num) {
        super(i, edge, num);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Any TimerCard equals TIMER because fields are never compared. The hashCode returns a
        // constant so that hash-based collections stay consistent.
        if (this == obj) {
            return true;
        }
        return obj instanceof TimerCard;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -1314097695;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Timer";
    }
}
