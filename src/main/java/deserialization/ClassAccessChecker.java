/*
 * Declares one boolean query taking two descriptor arguments.
 */
package deserialization;

import Rb.t_2;

public interface ClassAccessChecker {
    boolean isVisibleTo(db.e_2 classDescriptor, t_2 moduleDescriptor);
}
