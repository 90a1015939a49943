package app.smprequest

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * A request to the push server whose body is JSON text (or empty); the reply body is handed to
 * [listener] as a string.
 */
class JsonBodyRequest(
    method: Int,
    url: String?,
    private val requestBody: String?,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener?,
) : StringRequest(method, url, listener, errorListener) {

    override fun getBodyContentType(): String = "application/json; charset=utf-8"

    override fun getBody(): ByteArray? = requestBody?.toByteArray(Charsets.UTF_8)
}
