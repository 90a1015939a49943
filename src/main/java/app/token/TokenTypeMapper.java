package app.token;

/**
 * Maps the upload type of a new feedback (FeedbackManager.getUploadType: 3 upload now, 2 disperse
 * over the active period, 1 leave it to the running real-time message, which uploads when it
 * finishes) to what adding the feedback does: 1 request the client upload at once, 2 request a
 * dispersed upload, 0 nothing.
 */
public final class TokenTypeMapper {
    private TokenTypeMapper() {
    }

    public static int toUploadType(int uploadType) {
        switch (uploadType) {
            case 3:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }
}
