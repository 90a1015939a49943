/*
 * Defines the link card LINK, placed in home_relative_link_container at the RIGHT edge with no
 * title resource.
 */
package app.home;

import com.samsung.android.forest.R;

/**
 * 관련 링크 영역을 나타내는 카드 클래스.
 */
public final class LinkCard extends HomeCard {
    // Link 카드 인스턴스
    public static final LinkCard LINK = new LinkCard(R.id.home_relative_link_container, CardEdge.RIGHT, null);

    public LinkCard(int i, CardEdge edge, Integer num) {
        super(i, edge, num);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality depends on class alone, so any two LinkCard instances are equal, matching the
        // constant hashCode.
        return obj instanceof LinkCard;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 927202782;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Link";
    }

}
