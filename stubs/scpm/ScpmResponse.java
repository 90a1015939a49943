// Stands in for the result types of the vendor's cloud policy (SCPM) client library (not served by
// any registry). The policy service answers every call with a Bundle: "result" (1 success, 2
// failure), "rcode", "rmsg" and, for registration, "token".
package scpm;

/** The answer of one call to the policy service. */
public class ScpmResponse {
    private final String message;
    private final int result;
    private final int rcode;
    private final String token;

    public ScpmResponse(String message, int result, int rcode, String token) {
        this.message = message;
        this.result = result;
        this.rcode = rcode;
        this.token = token;
    }

    public String getMessage() { return message; }

    /** The service's message. */
    public String getMsg() { return message; }

    public int getResult() { return result; }

    public int getRcode() { return rcode; }

    /** The service's result code. */
    public int getCode() { return rcode; }

    public String getToken() { return token; }

    @Override
    public String toString() {
        return "ScpmResponse(result=" + result + ", rcode=" + rcode + ", message=" + message + ")";
    }
}
