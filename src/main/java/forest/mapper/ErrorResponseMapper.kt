/*
 * Builds the typed error for a failed web API call from the parsed error body and message; the
 * kind fixed at construction picks the error family, and the owner supplies the reporter, event
 * source, stores and scheduler that some errors take.
 */
package forest.mapper

import com.samsung.android.forest.data.datasource.remote.resp.ErrBody
import com.samsung.android.forest.domain.resp.InvalidParamErr
import com.samsung.android.forest.domain.resp.SAApiErr
import com.samsung.android.forest.domain.resp.SADeviceNotFoundErr
import com.samsung.android.forest.domain.resp.SATokenExpired
import com.samsung.android.forest.domain.resp.SMPApiErr
import com.samsung.android.forest.domain.resp.SMPPushTokenInvalidated
import com.samsung.android.forest.domain.resp.UserNotFoundErr
import com.samsung.android.forest.domain.resp.WErrResp

/**
 * WEB API error 요청에 대한 error data 값 객체를 분석하여 next function으로 전달
 */
internal class ErrorResponseMapper(
    private val owner: DependencyHolder,
    val kind: Int
) : Function2<ErrBody, String, WErrResp<Any?>> {

    override fun invoke(errBody: ErrBody, errMsg: String): WErrResp<Any?> =
        when(kind){
            0 -> UserNotFoundErr(errMsg, owner.reporter)

            // Searches the metadata error fields, not errMsg, for one starting with the push-token
            // text; that field's text becomes the error's message, and with no match the call
            // falls back to InvalidParamErr.
            1 -> errBody.metadata?.errorFields?.find { errMsg ->
                errMsg.startsWith("Push token is required")
            }?.let { field -> SMPPushTokenInvalidated(field, owner.eventSource) }
                ?: InvalidParamErr(errMsg)

            // A message starting with "token" gives SATokenExpired only when a code is present
            // too; with a null code any message gives SAApiErr, and missing metadata or message
            // uses errMsg instead.
            2 -> errBody.metadata?.let { metaData ->
                metaData.message?.let { message ->
                    metaData.code?.let { code ->
                        if (message.startsWith("token"))
                            SATokenExpired(
                                message
                                , owner.configStore
                                , owner.stateStore
                            )
                        else
                            when (code) {
                                "USR_3163" -> SADeviceNotFoundErr(message)
                                else -> SAApiErr(message)
                            }
                    } ?: SAApiErr(message)
                }
            } ?: SAApiErr(errMsg)

            else -> SMPApiErr(errMsg, owner.eventSource, owner.scheduler)
        }
}
