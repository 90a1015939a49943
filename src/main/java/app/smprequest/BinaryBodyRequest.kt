package app.smprequest

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

/**
 * A request to the push server whose body is already encoded bytes; the reply body is handed to
 * [listener] as a string.
 */
class BinaryBodyRequest(
    method: Int,
    url: String?,
    private val requestBody: ByteArray?,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener?,
) : StringRequest(method, url, listener, errorListener) {

    override fun getBodyContentType(): String = "application/octet-stream"

    override fun getBody(): ByteArray? = requestBody
}
