/*
 * Wraps one Retrofit call, built by action from an MdeApi, and turns its outcome into a Result.
 * run first requires the device's automatic time setting, unless doesCheckAutoTime is false. It
 * then executes the call synchronously and returns Success with the body on a 2xx response. On
 * other responses it parses the error body as ErrBody and picks a handler by its code from a fixed
 * table, falling back to UnexpectedErr for unknown codes. log writes the call name, and writes msg
 * at info level only on eng and userdebug builds.
 */
package com.samsung.android.forest.data.datasource.remote.invoker

import retrofit2.Response
import retrofit2.Call
import com.samsung.android.forest.data.datasource.remote.api.MdeApi
import com.samsung.android.forest.data.datasource.remote.resp.ErrBody
import com.samsung.android.forest.domain.resp.NoAutoTime
import com.samsung.android.forest.domain.resp.Success
import com.samsung.android.forest.domain.resp.UnexpectedErr
import result.Result
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.google.gson.Gson
import app.logging2.LogHelper
import forest.mapper.DependencyHolder
import forest.mapper.ErrorResponseMapper
import forest.mapper.ResponseFunctions
import com.samsung.android.forest.domain.resp.UnknownRetryErr

class Invocation<T>(
    private val mapper: DependencyHolder,
    val name: String,
    private val action: (MdeApi) -> Call<T>,
    val msg: String = "",
    private var retry: Int = 0,
    private val doesCheckAutoTime: Boolean = true
) {

    private fun runClosure(api: MdeApi): Response<T> {
        // execute() is synchronous. retry grows only after execute returns, so a throwing call
        // leaves it unchanged.
        return action(api).execute().also { retry += 1 }
    }

    fun log(tag: String) {
        "CALLING SERVER [$name] ".let {
            // On other build types msg goes only to debug level, while the call name stays at
            // info.
            if (Build.TYPE == "eng" || Build.TYPE == "userdebug") {
                LogHelper.infoTagged(tag, "$it $msg")
            } else {
                LogHelper.infoTagged(tag, it)
                LogHelper.debugTagged(tag, " -> $msg")
            }
        }
    }

    fun run(ctx: Context, api: MdeApi): Result<T> {
        if (doesCheckAutoTime) {
            // The setting defaults to 0 when absent, so a missing setting counts as off and
            // returns NoAutoTime without any network call.
            if (Settings.Global.getInt(ctx.contentResolver, Settings.Global.AUTO_TIME, 0) == 0) {
                return NoAutoTime()
            }
        }

        val netResult = runClosure(api)
        if (netResult.isSuccessful) {
            return Success(netResult.body() as T)
        } else {
            // A body that is not valid JSON makes Gson throw here, and Invoker catches that as
            // UnexpectedErr.
            val errBody = Gson().fromJson(
                netResult.errorBody()!!.string(),
                ErrBody::class.java
            )
            // Each entry maps an ErrBody.code to a function of the body and its message. "500"
            // yields UnknownRetryErr, and the rest delegate to ResponseFunctions or
            // ErrorResponseMapper with the listed number.
            return mapOf<String, (ErrBody, String) -> Any?>(
                "500" to { _, msg -> UnknownRetryErr<T>(msg) },
                "ERR400N001" to ResponseFunctions(8),
                "ERR400N002" to ResponseFunctions(9),
                "ERR400N003" to ResponseFunctions(10),
                "ERR400N004" to ErrorResponseMapper(mapper, 0),
                "ERR400N005" to ResponseFunctions(0),
                "ERR400N006" to ResponseFunctions(1),
                "ERR400N007" to ResponseFunctions(2),
                "ERR400N008" to ResponseFunctions(3),
                "ERR400N901" to ErrorResponseMapper(mapper, 1),
                "ERR401N001" to ResponseFunctions(4),
                "ERR403N001" to ResponseFunctions(5),
                "ERR500N001" to ResponseFunctions(6),
                "ERREXTN001" to ErrorResponseMapper(mapper, 2),
                "ERREXTN002" to ErrorResponseMapper(mapper, 3),
                "ERR503N001" to ResponseFunctions(7),
            ).entries.find { it.key == errBody.code }?.let {
                // The matched handler's output is cast unchecked to Result<T>. With no matching
                // key, the elvis branch returns UnexpectedErr; code "X1" gives "errCode: X1 body:
                // <message>".
                return it.value(errBody, errBody.message) as Result<T>
            } ?: return UnexpectedErr(Exception("errCode: ${errBody.code} body: ${errBody.message}"))
        }
    }
}
