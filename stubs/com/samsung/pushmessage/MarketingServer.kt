// Stands in for the push SDK's marketing server (a server the SDK calls): a small HTTP server on
// this machine's loopback interface, on a port the system picks. It issues client ids
// (POST {app}/smpid/issue), stores what the clients upload (POST {app}/clients/{smpid}: the first
// upload's time comes back as "initsts"; DELETE forgets the client) and the acks they send
// (POST {app}/ack), answers the status check of a campaign it sent (POST {app}/marketings/{mid}:
// status 200 for a campaign it sent, 400 (cancelled) for another) and serves each
// campaign's resources (GET res/{mid}.zip). publish() composes a campaign as the server's console
// would: a notification with a title and a text that opens the app, valid for a day and shown at
// once; it returns the data of the push that carries it. The SDK reaches the server through its
// "baseUrl" setting (ViewUtils.getBaseUrl).
package com.samsung.pushmessage

import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.concurrent.thread

class MarketingServer : Closeable {

    /** What a client uploaded last, and when it first did. */
    class Client(val firstUpload: Long, val data: JSONObject)

    private val socket = ServerSocket(0, 16, InetAddress.getLoopbackAddress())
    /** The resource archives of the campaigns sent, by mid. */
    private val campaigns = ConcurrentHashMap<String, ByteArray>()
    private val requests = AtomicInteger()

    /** The clients by smpid, as they uploaded themselves. */
    val clients = ConcurrentHashMap<String, Client>()

    /** The acks received (request ids of the pushes the clients got). */
    val acks = CopyOnWriteArrayList<JSONObject>()

    /** The server's base URL, as the SDK's "baseUrl" setting takes it. */
    val baseUrl: String get() = "http://localhost:${socket.localPort}/"

    init {
        thread(isDaemon = true, name = "marketing-server") {
            while (!socket.isClosed) {
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { client.use(::serve) }
            }
        }
    }

    /**
     * Composes campaign [mid]: a notification reading [title] and [text] whose tap opens
     * [appPackage]. Returns the data of the push that carries it (the SDK's "ppmt" message and the
     * request id its ack names).
     */
    fun publish(mid: String, title: String, text: String, appPackage: String): Map<String, String> {
        val content = JSONObject().put("en_US", JSONObject()
            .put("ticker", title).put("contentTitle", title).put("contentText", text)
            .put("action", JSONArray().put(JSONObject().put("type", "app").put("pkg", appPackage))))
        val archive = ByteArrayOutputStream()
        ZipOutputStream(archive).use { zip ->
            zip.putNextEntry(ZipEntry("$mid.json"))
            zip.write(content.toString().toByteArray())
            zip.closeEntry()
        }
        campaigns[mid] = archive.toByteArray()
        // Times in "local" time base are the device's wall-clock times.
        val now = System.currentTimeMillis().let { it + TimeZone.getDefault().getOffset(it) }
        val url = "${baseUrl}res/$mid.zip"
        val userData = JSONObject()
            .put("marketingType", "1")
            .put("st", JSONObject().put("f", 1).put("e", 1))
            .put("timeBase", "local")
            .put("cardDisplayTime", "0,24")
            .put("ttl", "${now - 3_600_000L},${now + 86_400_000L}")
            .put("random", 0)
            .put("contents", JSONObject().put("type1", url).put("type2", url))
        val message = JSONObject().put("mid", mid).put("type", "passive").put("userdata", userData.toString())
        return mapOf("ppmt" to message.toString(), "smp-requestID" to "smp-${socket.localPort}-${requests.incrementAndGet()}")
    }

    private fun serve(client: Socket) {
        val input = DataInputStream(client.getInputStream().buffered())
        val requestLine = readLine(input) ?: return
        var length = 0
        while (true) {
            val header = readLine(input)
            if (header.isNullOrEmpty()) break
            if (header.startsWith("Content-Length:", ignoreCase = true)) length = header.substringAfter(':').trim().toInt()
        }
        val body = ByteArray(length).also { input.readFully(it) }.toString(Charsets.UTF_8)
        val (method, target) = requestLine.split(' ').let { it[0] to it.getOrElse(1) { "/" } }
        val path = target.substringBefore('?').trim('/').split('/')
        val (status, type, answer) = runCatching { answer(method, path, body) }
            .getOrElse { Triple(400, "application/json", JSONObject().put("error", it.toString()).toString().toByteArray()) }
        client.getOutputStream().apply {
            write("HTTP/1.1 $status ${if (status == 200) "OK" else "Error"}\r\nContent-Type: $type\r\nContent-Length: ${answer.size}\r\nConnection: close\r\n\r\n".toByteArray())
            write(answer)
            flush()
        }
    }

    private fun answer(method: String, path: List<String>, body: String): Triple<Int, String, ByteArray> {
        fun json(value: JSONObject, status: Int = 200) = Triple(status, "application/json", value.toString().toByteArray())
        return when {
            method == "GET" && path.size == 2 && path[0] == "res" ->
                campaigns[path[1].removeSuffix(".zip")]?.let { Triple(200, "application/zip", it) }
                    ?: json(JSONObject().put("error", "no such resource"), 404)
            method == "POST" && path.size == 3 && path[1] == "smpid" && path[2] == "issue" ->
                json(JSONObject().put("smpid", UUID.randomUUID().toString()).put("webid", UUID.randomUUID().toString()))
            method == "POST" && path.size == 3 && path[1] == "clients" -> {
                val first = clients[path[2]]?.firstUpload ?: System.currentTimeMillis()
                clients[path[2]] = Client(first, JSONObject(body))
                json(JSONObject().put("initsts", first))
            }
            method == "DELETE" && path.size == 3 && path[1] == "clients" -> {
                clients.remove(path[2])
                json(JSONObject())
            }
            method == "POST" && path.size == 2 && path[1] == "ack" -> {
                JSONObject(body).optJSONArray("data")?.let { data -> (0 until data.length()).forEach { acks += data.getJSONObject(it) } }
                json(JSONObject())
            }
            method == "POST" && path.size == 3 && path[1] == "marketings" ->
                json(JSONObject().put("status", if (campaigns.containsKey(path[2])) 200 else 400)
                    .put("sts", System.currentTimeMillis()).put("tip", 300))
            else -> json(JSONObject().put("error", "no such endpoint"), 404)
        }
    }

    private fun readLine(input: DataInputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return line.takeIf { it.isNotEmpty() }?.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    override fun close() = socket.close()
}
