/*
 * Defines the screen time card SCREEN_TIME, placed in home_data_container at the LEFT edge with
 * the dashboard_category_name_screen_time title string.
 */
package app.home;

import com.samsung.android.forest.R;

/**
 * 스크린 타임 정보를 제공하는 카드 클래스.
 */
public final class ScreenTimeCard extends HomeCard {
    // Screen Time 카드 인스턴스
    public static final ScreenTimeCard SCREEN_TIME = new ScreenTimeCard(R.id.home_data_container, CardEdge.LEFT, Integer.valueOf(R.string.dashboard_category_name_screen_time));

    public ScreenTimeCard(int i, CardEdge edge, Integer num) {
        super(i, edge, num);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends on class alone, so any two ScreenTimeCard instances are equal, and the
        // constant hashCode keeps that consistent.
        return obj instanceof ScreenTimeCard;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 709870653;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ScreenTime";
    }
}
