package app.home;

import com.samsung.android.forest.R;

/**
 * 'Comfort Care' 정보를 표시하는 카드 객체.
 */
public final class TorneTix extends HomeCard {
    // Comfort Care 카드 인스턴스
    public static final TorneTix COMFORT_CARE = new TorneTix(R.id.home_comfort_care_container, CardEdge.RIGHT, Integer.valueOf(R.string.comfort_care));

    public TorneTix(int i, CardEdge edge, Integer num) {
        super(i, edge, num);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Equality depends on type alone, so any TorneTix equals COMFORT_CARE. The constant
        // hashCode below keeps that consistent.
        if (this == obj) {
            return true;
        }
        return obj instanceof TorneTix;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -522381159;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TorneTix";
    }
}
