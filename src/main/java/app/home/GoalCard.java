/*
 * Defines the goal card GOAL, placed in home_goal_container at the RIGHT edge with the
 * goal_screen_timer title string.
 */
package app.home;

import com.samsung.android.forest.R;

/**
 * 사용자의 목표 정보를 표시하는 카드 클래스.
 */
public final class GoalCard extends HomeCard {
    // 목표 카드 인스턴스
    public static final GoalCard GOAL = new GoalCard(R.id.home_goal_container, CardEdge.RIGHT, Integer.valueOf(R.string.goal_screen_timer));

    public GoalCard(int i, CardEdge edge, Integer num) {
        super(i, edge, num);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends on class alone, so any two GoalCard instances are equal, and the
        // constant hashCode keeps that consistent.
        return obj instanceof GoalCard;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 927059191;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Goal";
    }

}
