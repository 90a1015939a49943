/*
 * Defines the parental control card PARENTAL, placed in home_parental_control_container at the
 * RIGHT edge with no title resource.
 */
package app.home;

import com.samsung.android.forest.R;

/**
 * Parental Control 영역을 표시하는 카드 클래스.
 */
public final class ParentalCard extends HomeCard {
    // Parental Control 카드 인스턴스
    public static final ParentalCard PARENTAL = new ParentalCard(R.id.home_parental_control_container, CardEdge.RIGHT, null);

    public ParentalCard(int i, CardEdge edge, Integer num) {
        super(i, edge, num);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends on class alone, so any two ParentalCard instances are equal, and the
        // constant hashCode keeps that consistent.
        return obj instanceof ParentalCard;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -700756423;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Parental";
    }

}
