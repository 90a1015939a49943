/*
 * Checked exception that logs its message as an error when it is constructed.
 */
package push;

import com.bumptech.glide.d_2;

public final class NullArgumentException extends Exception {
    public NullArgumentException(String str) {
        super(str);
        d_2.logErrorPrint("l", "NullArgumentException. " + str);
    }
}
