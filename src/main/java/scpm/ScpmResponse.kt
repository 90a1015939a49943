package scpm

/**
 * One answer of the policy server's content provider: result 2 marks a failed or missing
 * answer; rcode is the server's reason code and message its text; token identifies the
 * registration.
 */
open class ScpmResponse(
    val message: String?,
    val result: Int,
    val rcode: Int,
    val token: String?,
)
