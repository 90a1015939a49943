/*
 * Defines the restriction card RESTRICTION, placed in home_restriction_container at the RIGHT edge
 * with no title resource.
 */
package app.home;

import com.samsung.android.forest.R;

/**
 * 사용 제한 영역을 나타내는 카드 클래스.
 */
public final class RestrictionCard extends HomeCard {
    // Restriction 카드 인스턴스
    public static final RestrictionCard RESTRICTION = new RestrictionCard(R.id.home_restriction_container, CardEdge.RIGHT, null);

    public RestrictionCard(int i, CardEdge edge, Integer num) {
        super(i, edge, num);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends on class alone, so any two RestrictionCard instances are equal, and the
        // constant hashCode keeps that consistent.
        return obj instanceof RestrictionCard;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -976347800;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Restriction";
    }

}
