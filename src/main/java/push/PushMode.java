/*
 * Three push delivery modes: FCM only, SPP only, or FCM primary.
 */
package push;

public enum PushMode {
    FCM_ONLY_MODE,
    SPP_ONLY_MODE,
    FCM_PRIMARY_MODE;

    PushMode() {
    }
}
