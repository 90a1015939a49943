/*
 * Holds two view identifiers; SPLToolbarContainer looks up action_mode_bar_stub by this value.
 */
package androidx.slidingpanelayout;

public final class R$id {
    public static int action_mode_bar = 2131296336;
    public static int action_mode_bar_stub = 2131296337;
}
