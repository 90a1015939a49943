package com.samsung.android.forest.data.datasource.remote.invoker

import Hc.O
import Hc.c_2
import com.samsung.android.forest.data.datasource.remote.api.MdeApi
import com.samsung.android.forest.data.datasource.remote.resp.ErrBody
import com.samsung.android.forest.domain.resp.NoAutoTime
import com.samsung.android.forest.domain.resp.Success
import com.samsung.android.forest.domain.resp.UnexpectedErr
import result.Result
import android.content.Context
import android.os.Build
import android.provider.Settings
import json.JsonMapper
import app.logging2.LogHelper
import forest.mapper.DependencyHolder

/**
 * One named server call. The closure is run against an MdeApi, and data is used only for logging.
 */
class Invocation<T>(
    private val mapper: DependencyHolder,
    val name: String,
    private val closure: MdeApi.() -> c_2<T>,
    val data: String = "",
    private var retry: Int = 0,
    private val doesCheckAutoTime: Boolean = true
) {

    private fun runClosure(api: MdeApi): O<T> {
        // Counts the attempts made through this instance, including the retry started by Invoker.
        return api.closure().f().also { retry += 1 }
    }

    fun log(tag: String) {
        "CALLING SERVER [$name] ".let {
            // On eng and userdebug builds the request data goes to the info log. Otherwise it goes
            // only to the debug log.
            if (Build.TYPE == "eng" || Build.TYPE == "userdebug") {
                LogHelper.infoTagged(tag, "$it $data")
            } else {
                LogHelper.infoTagged(tag, it)
                LogHelper.debugTagged(tag, " -> $data")
            }
        }
    }

    fun run(ctx: Context, api: MdeApi): Result<T> {
        if (doesCheckAutoTime) {
            // With automatic time off, or the setting missing (default 0), this returns NoAutoTime
            // and makes no network call.
            if (Settings.Global.getInt(ctx.contentResolver, Settings.Global.AUTO_TIME, 0) == 0) {
                return NoAutoTime()
            }
        }

        val netResult = runClosure(api)
        if (netResult.a.i()) {
            return Success(netResult.b)
        } else {
            // A null error body throws at `!!`. Invoker then turns that into UnexpectedErr, as it
            // does a body that fails to parse.
            val errBody = JsonMapper().fromJson(
                ErrBody::class.java,
                netResult.c!!.q()
            )
            // Codes must match exactly, and "500" is matched as a plain string. Any code not
            // listed gives UnexpectedErr with the code and message.
            return mapOf(
                "500" to mapper.map(::ServiceUnavailable),
                "ERR400N001" to mapper.map(::HDInvalid),
                "ERR400N002" to mapper.map(::SAGuidInvalid),
                "ERR400N003" to mapper.map(::Validation),
                "ERR400N004" to mapper.map(::Conflict),
                "ERR400N005" to mapper.map(::SetupIsAlreadyAgreed),
                "ERR400N006" to mapper.map(::SetupTypeInvalid),
                "ERR400N007" to mapper.map(::UdidInvalid),
                "ERR400N008" to mapper.map(::DeviceAlreadyRegistered),
                "ERR400N901" to mapper.map(::InvalidRegion),
                "ERR401N001" to mapper.map(::SamsungAccessTokenInvalid),
                "ERR403N001" to mapper.map(::NotFoundHDMember),
                "ERR500N001" to mapper.map(::Internal),
                "ERREXTN001" to mapper.map(::IGSNotVerified),
                "ERREXTN002" to mapper.map(::IGSVerifying),
                "ERR503N001" to mapper.map(::Unavailable),
            ).entries.find { it.key == errBody.code }?.let {
                // This returns from run itself, not just from the let block.
                return it.value(errBody, errBody.message)
            } ?: return UnexpectedErr(Exception("errCode: ${errBody.code} body: ${errBody.message}"))
        }
    }
}
