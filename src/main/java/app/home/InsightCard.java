/*
 * Defines the insight card INSIGHT, placed in home_insight_container at the TOP edge with no title
 * resource.
 */
package app.home;

import com.samsung.android.forest.R;

/**
 * 인사이트 정보를 보여주는 카드 클래스.
 */
public final class InsightCard extends HomeCard {
    // Insight 카드 인스턴스
    public static final InsightCard INSIGHT = new InsightCard(R.id.home_insight_container, CardEdge.TOP, null);

    public InsightCard(int i, CardEdge edge, Integer num) {
        super(i, edge, num);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends on class alone, so any two InsightCard instances are equal, matching
        // the constant hashCode.
        return obj instanceof InsightCard;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -1151306956;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Insight";
    }
}
