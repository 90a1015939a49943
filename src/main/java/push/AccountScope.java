/*
 * Enumerates three scope constants: user, device and integrated based.
 */
package push;

public enum AccountScope {
    USER_BASED,
    DEVICE_BASED,
    INTEGRATED_BASED;

    AccountScope() {
    }
}
