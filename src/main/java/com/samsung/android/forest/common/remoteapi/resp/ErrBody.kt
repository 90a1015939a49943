/*
 * Turns a server error reply into a typed DwbResponse. Gson parses the JSON into ErrBody, then the
 * HTTP code and the body message are wrapped into an L_2 value. The body's own code picks a
 * factory from a table, and every factory receives that L_2 value, so the result keeps the HTTP
 * code and message. Codes missing from the table end in UnexpectedErr.
 */
package com.samsung.android.forest.common.remoteapi.resp

import invocation.Invocation
import db.L_2
import com.google.gson.Gson
import Ra.I_2
import Ra.s_2

data class ErrBody(
    val code: String,
    val message: String,
    val metadata: MetaData? = null,
) {

    companion object {

        data class MetaData(
            val code: String,
            val message: String
        )

        fun <T> make(code: Int, jsonStr: String, invo: Invocation): DwbResponse<T> {
            val body = Gson().fromJson(jsonStr, ErrBody::class.java)
            val org = L_2.a<T>(
                code,
                I_2.f(s_2.b("application/json"), body.message)
            )
            /**
             * Matching uses the code inside the body, not the HTTP status. An HTTP 500 whose body
             * says ERR500N001 becomes InternalErr; only a body code of exactly "500" gives
             * UnknownRetryErr.
             */
            for (entity in getMapper<T>()) {
                if (entity.key == body.code) {
                    return entity.value(body, org, invo)
                }
            }
            /**
             * For example, body code ERR999 ends here with the message "errCode: ERR999 body:
             * <message>", and the HTTP code is not passed on.
             */
            return UnexpectedErr(Exception("errCode: ${body.code} body: ${body.message}"))
        }

        /** server error code -> factory of the matching response */
        private fun <T> getMapper(): HashMap<String, (ErrBody, L_2<T>, Invocation) -> DwbResponse<T>> {
            // The table is built anew on each call. For ERREXTN001, a null metadata or message
            // counts as not containing "token", giving SAApiErr.
            return hashMapOf(
                "500" to { _, httpResult, _ -> UnknownRetryErr(httpResult) },
                "ERR400N001" to { _, httpResult, _ -> HeaderNotFoundErr(httpResult) },
                "ERR400N002" to { _, httpResult, _ -> HeaderErr(httpResult) },
                "ERR400N003" to { _, httpResult, _ -> AuthServerUrlErr(httpResult) },
                "ERR400N004" to { _, httpResult, _ -> UserNotFoundErr(httpResult) },
                "ERR400N005" to { _, httpResult, _ -> DeviceNotFoundErr(httpResult) },
                "ERR400N006" to { _, httpResult, _ -> TimeLimitShouldBe7Err(httpResult) },
                "ERR400N007" to { _, httpResult, _ -> UnknownCategoryErr(httpResult) },
                "ERR400N008" to { _, httpResult, _ -> UnregisteredAppErr(httpResult) },
                "ERR400N901" to { _, httpResult, _ -> InvalidParamErr(httpResult) },
                "ERR401N001" to { _, httpResult, _ -> UnauthorizedErr(httpResult) },
                "ERR403N001" to { _, httpResult, _ -> ForbiddenErr(httpResult) },
                "ERR500N001" to { _, httpResult, _ -> InternalErr(httpResult) },
                "ERREXTN001" to { body, httpResult, _ ->
                    if (body.metadata?.message?.contains("token") == true) SATokenExpired(httpResult)
                    else SAApiErr(httpResult)
                },
                "ERREXTN002" to { _, httpResult, _ -> SMPApiErr(httpResult) },
                "ERR503N001" to { _, httpResult, _ -> ServiceUnavailableErr(httpResult) },
            )
        }
    }
}
