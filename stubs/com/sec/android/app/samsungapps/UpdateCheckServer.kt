// Stands in for the app store's update-check server (a server the app calls): a small HTTP server
// on this machine's loopback interface, on a port the system picks, that answers the update check
// from its own catalogue of releases. A request names the app (appId) and the version it runs
// (versionCode); the answer is the store's XML result: resultCode 2 when the catalogue holds a newer
// release of that app, 1 when the app runs the newest one, 0 when the store doesn't carry the app.
// The app reaches it through the store-server setting (see store.StoreConstants.baseUrl).
package com.sec.android.app.samsungapps

import java.io.Closeable
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

class UpdateCheckServer(private val path: String) : Closeable {

    /** A release in the catalogue. */
    data class Release(val versionCode: Long, val versionName: String)

    private val catalogue = ConcurrentHashMap<String, Release>()
    private val socket = ServerSocket(0, 16, InetAddress.getLoopbackAddress())

    /** The server's base URL, as the store setting takes it. */
    val baseUrl: String get() = "http://localhost:${socket.localPort}/"

    /** Adds (or replaces) the newest release of [appId]. */
    fun publish(appId: String, versionCode: Long, versionName: String) {
        catalogue[appId] = Release(versionCode, versionName)
    }

    init {
        thread(isDaemon = true, name = "store-update-check") {
            while (!socket.isClosed) {
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { client.use(::serve) }
            }
        }
    }

    private fun serve(client: Socket) {
        val input = client.getInputStream().bufferedReader()
        val requestLine = input.readLine() ?: return
        while (!input.readLine().isNullOrEmpty()) Unit // headers
        val target = requestLine.split(' ').getOrNull(1).orEmpty()
        val (status, body) = if (target.substringBefore('?').trimStart('/') == path.trimStart('/')) {
            "200 OK" to answer(query(target.substringAfter('?', "")))
        } else {
            "404 Not Found" to "<result><resultCode>404</resultCode><resultMsg>no such endpoint</resultMsg></result>"
        }
        val bytes = body.toByteArray()
        client.getOutputStream().apply {
            write("HTTP/1.1 $status\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
            write(bytes)
            flush()
        }
    }

    private fun query(text: String): Map<String, String> =
        text.split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    /** The update-check result for the app and version named in [params]. */
    fun answer(params: Map<String, String>): String {
        val appId = params["appId"].orEmpty()
        val running = params["versionCode"]?.toLongOrNull() ?: 0L
        val release = catalogue[appId]
        val (code, message) = when {
            release == null -> 0 to "the store does not carry $appId"
            release.versionCode > running -> 2 to "update available"
            else -> 1 to "no update"
        }
        return buildString {
            append("<result><appId>").append(appId).append("</appId>")
            append("<resultCode>").append(code).append("</resultCode>")
            append("<resultMsg>").append(message).append("</resultMsg>")
            if (release != null) {
                append("<versionCode>").append(release.versionCode).append("</versionCode>")
                append("<versionName>").append(release.versionName).append("</versionName>")
            }
            append("</result>")
        }
    }

    override fun close() = socket.close()
}
