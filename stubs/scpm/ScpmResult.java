// Stands in for the data-request result of the vendor's cloud policy (SCPM) client library (not
// served by any registry): the response plus the descriptor of the policy file, if any.
package scpm;

import android.os.ParcelFileDescriptor;

public class ScpmResult extends ScpmResponse {
    private final ParcelFileDescriptor parcelFileDescriptor;

    public ScpmResult(int result, int rcode, String message, String token, ParcelFileDescriptor parcelFileDescriptor) {
        super(message, result, rcode, token);
        this.parcelFileDescriptor = parcelFileDescriptor;
    }

    public ParcelFileDescriptor getParcelFileDescriptor() { return parcelFileDescriptor; }
}
