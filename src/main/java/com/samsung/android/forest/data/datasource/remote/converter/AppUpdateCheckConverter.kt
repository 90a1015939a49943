/*
 * Turns the store's XML update-check body into an AppUpdateCheckResponse for Retrofit. The factory
 * offers a converter only when the requested type is that response class, and the converter pulls
 * the text of each element into a map keyed by tag name before reading the eight known fields from
 * it. Nesting is flattened, so only the innermost open element's name counts.
 */
package com.samsung.android.forest.data.datasource.remote.converter

import android.util.Xml
import com.samsung.android.forest.data.datasource.remote.res.AppUpdateCheckResponse
import java.lang.reflect.Type
import okhttp3.ResponseBody
import org.xmlpull.v1.XmlPullParser
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads the store's update-check answer, `<result><appId/><resultCode/><resultMsg/>...</result>`,
 * into an [AppUpdateCheckResponse]. Elements the model lacks are skipped; missing ones are empty.
 */
class AppUpdateCheckConverter : Converter.Factory() {

    /**
     * Returning null for any other type lets Retrofit ask its next converter factory.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? =
        if (type == AppUpdateCheckResponse::class.java) Converter<ResponseBody, AppUpdateCheckResponse> { parse(it) } else null

    /**
     * use closes the response body whether parsing finishes or throws.
     */
    private fun parse(body: ResponseBody): AppUpdateCheckResponse = body.use {
        val values = HashMap<String, String>()
        val parser = Xml.newPullParser()
        parser.setInput(it.charStream())
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                // Values are keyed by tag name alone, so a later element with the same name
                // overwrites the earlier value.
                XmlPullParser.TEXT -> tag?.let { name -> values[name] = parser.text.trim() }
                // Clearing the tag at each end tag keeps whitespace between elements, such as the
                // newline after </appId>, from overwriting the appId value with an empty string.
                XmlPullParser.END_TAG -> tag = null
            }
        }
        AppUpdateCheckResponse(
            appId = values["appId"].orEmpty(),
            resultCode = values["resultCode"].orEmpty(),
            resultMsg = values["resultMsg"].orEmpty(),
            versionCode = values["versionCode"].orEmpty(),
            versionName = values["versionName"].orEmpty(),
            contentSize = values["contentSize"].orEmpty(),
            productId = values["productId"].orEmpty(),
            productName = values["productName"].orEmpty(),
        )
    }
}
