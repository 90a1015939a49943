/*
 * Stands in for the vendor material fork's FloatingAware (oneui floating action container), which no
 * registry serves. Only the members the app calls.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import android.view.View;

/**
 * A party that a floating container asks where to anchor its floating views, and tells when its
 * floating background starts to hide or show.
 */
public interface FloatingAware {

    /** The slots of a floating container that a reference view can be asked for. */
    enum PositionType {
        START_FIRST,
        START_SECOND,
        END_FIRST,
        END_SECOND
    }

    /** The view the slot of the given type follows, or null when this party has none for it. */
    View getReferenceView(PositionType type);

    /** Called when the container's floating background starts to hide. */
    default void onStartHideFloatingBackground() {
    }

    /** Called when the container's floating background starts to show. */
    default void onStartShowFloatingBackground() {
    }
}
