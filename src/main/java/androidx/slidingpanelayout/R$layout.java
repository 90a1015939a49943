/*
 * Holds one layout identifier, which SPLToolbarContainer inflates into itself.
 */
package androidx.slidingpanelayout;

public final class R$layout {
    public static int sesl_spl_action_mode_view_stub = 2131494586;
}
