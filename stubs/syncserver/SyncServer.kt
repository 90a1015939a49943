// Stands in for the multi-device sync server and the consent (privacy notice) server the app calls
// (MdeApi, ConsentRemoteApi): a small HTTP server on this machine's loopback interface, on a port the
// system picks, that keeps what the devices of each account send it and answers from that. An account
// is the x-user-id header (with an Authorization header); its devices register under their ids
// (POST v1/devices/{id}) and leave (DELETE); GET v1/devices lists them with the times of their
// latest uploads. A device's usage events arrive in chunks (POST .../usages) and are kept by their
// time; GET .../usages?from&to (UTC hour keys yyyyMMddHH, the end left out) answers those of that
// range in chunks of one UTC hour, keyed by the hour. Its app timers and apps are replaced by each
// upload (PUT) and answered as stored. Upload requests and completions are pushes to the other
// device, which this server can't deliver: it only checks that both devices are registered.
// GET v1/consents answers the notices of the asked type it was given (addConsent).
// Errors are answered as the server's error body {code, message}: ERR400N001 for a request without
// the account headers, ERR400N005 for a device that isn't registered. The app reaches it through
// its server settings (dwb_api, consent_api), which the host launcher points here.
package syncserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import kotlin.concurrent.thread

class SyncServer : Closeable {

    /** A registered device: its record as the device list shows it, its usage events by time and its other data. */
    private class Device(var record: JsonObject) {
        val usages = TreeMap<Long, LinkedHashSet<JsonElement>>()
        val lists = HashMap<String, JsonArray>()
    }

    /** Uploaded data other than usage: the upload's list and time fields, the answer's names for them and the record's time. */
    private class Kind(val uploadList: String, val uploadTime: String, val answerList: String, val answerTime: String, val latest: String)

    private val kinds = mapOf(
        "apptimers" to Kind("appTimers", "appTimerSyncTime", "appTimerList", "latestAppTimerSyncTime", "latestAppTimerUpdatedTime"),
        "apps" to Kind("appList", "appSyncTime", "appList", "latestAppSyncTime", "latestAppPackageUpdatedTime"),
    )

    /** The accounts' devices: user id to device id to device. */
    private val accounts = HashMap<String, LinkedHashMap<String, Device>>()
    private val consents = JsonArray()
    private val hourKey = SimpleDateFormat("yyyyMMddHH", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private val socket = ServerSocket(0, 16, InetAddress.getLoopbackAddress())

    /** The server's base URL, as the app's server settings take it. */
    val baseUrl: String get() = "http://localhost:${socket.localPort}/"

    init {
        thread(isDaemon = true, name = "sync-server") {
            while (!socket.isClosed) {
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { client.use(::serve) }
            }
        }
    }

    /** Adds a notice of [type] (e.g. "PDP") whose page is [uri]. */
    @Synchronized
    fun addConsent(type: String, uri: String, parentId: Int? = null) {
        consents.add(JsonObject().apply {
            addProperty("id", consents.size() + 1)
            addProperty("parentId", parentId)
            addProperty("type", type)
            addProperty("uri", uri)
        })
    }

    private fun serve(client: Socket) {
        val input = BufferedInputStream(client.getInputStream())
        val requestLine = readLine(input) ?: return
        val headers = generateSequence { readLine(input)?.takeIf { it.isNotEmpty() } }
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val body = ByteArray(headers["content-length"]?.toInt() ?: 0)
        var read = 0
        while (read < body.size) read += input.read(body, read, body.size - read).takeIf { it >= 0 } ?: break
        val (method, target) = requestLine.split(' ').let { it[0] to it.getOrElse(1) { "/" } }
        val (status, answer) = runCatching { handle(method, target.substringBefore('?'), query(target.substringAfter('?', "")), headers, String(body)) }
            .getOrElse { 500 to error("500", "request not understood: $it") }
        val bytes = answer.toByteArray()
        client.getOutputStream().apply {
            write("HTTP/1.1 $status ${if (status == 200) "OK" else "Error"}\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: ${bytes.size}\r\nConnection: close\r\n\r\n".toByteArray())
            write(bytes)
            flush()
        }
    }

    private fun readLine(input: InputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val c = input.read()
            if (c < 0) return if (line.size() == 0) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.write(c)
        }
    }

    private fun query(text: String): Map<String, String> =
        text.split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    /** Answers one request: its HTTP status and JSON body. */
    @Synchronized
    fun handle(method: String, path: String, params: Map<String, String>, headers: Map<String, String>, body: String): Pair<Int, String> {
        val parts = path.trim('/').split('/')
        if (parts.getOrNull(0) != "v1") return 404 to error("ERR404", "no such endpoint: $path")
        if (parts.getOrNull(1) == "consents" && method == "GET") {
            return 200 to JsonArray().apply { consents.filter { params["type"] == null || it.asJsonObject["type"].asString == params["type"] }.forEach(::add) }.toString()
        }
        val user = headers["x-user-id"]
        if (user.isNullOrEmpty() || headers["authorization"].isNullOrEmpty()) return 400 to error("ERR400N001", "account headers missing")
        val devices = accounts.getOrPut(user) { LinkedHashMap() }
        if (parts.getOrNull(1) != "devices") return 404 to error("ERR404", "no such endpoint: $path")
        if (parts.size == 2 && method == "GET") {
            return 200 to JsonObject().apply { add("deviceList", JsonArray().apply { devices.values.forEach { add(it.record) } }) }.toString()
        }
        val id = parts.getOrElse(2) { "" }
        if (parts.size == 3 && method == "POST") {
            val record = JsonParser.parseString(body).asJsonObject
            record.addProperty("deviceId", id)
            for (latest in listOf("latestAppUsageUpdatedTime", "latestAppTimerUpdatedTime", "latestAppPackageUpdatedTime")) {
                record.addProperty(latest, devices[id]?.record?.get(latest)?.asLong ?: 0L)
            }
            devices.getOrPut(id) { Device(record) }.record = record
            return 200 to ""
        }
        val device = devices[id] ?: return 400 to error("ERR400N005", "device $id is not registered")
        if (parts.size == 3 && method == "DELETE") {
            devices.remove(id)
            return 200 to ""
        }
        val kind = kinds[parts.getOrNull(3)]
        return when {
            parts.getOrNull(3) == "usages" && method == "POST" -> {
                val upload = JsonParser.parseString(body).asJsonObject
                for (chunk in upload["usages"].asJsonArray) for (event in chunk.asJsonObject["usageDetails"].asJsonArray) {
                    device.usages.getOrPut(event.asJsonObject["timestamp"].asLong) { LinkedHashSet() }.add(event)
                }
                val time = upload["usageSyncTime"].asLong
                device.record.addProperty("latestAppUsageUpdatedTime", time)
                200 to JsonObject().apply { addProperty("latestUsageSyncTime", time) }.toString()
            }
            parts.getOrNull(3) == "usages" && method == "GET" -> {
                val range = device.usages.subMap(hourKey.parse(params["from"]).time, true, hourKey.parse(params["to"]).time, false)
                val chunks = TreeMap<String, JsonArray>()
                range.forEach { (time, events) -> events.forEach { chunks.getOrPut(hourKey.format(Date(time))) { JsonArray() }.add(it) } }
                200 to JsonObject().apply {
                    addProperty("latestUsageSyncTime", device.record["latestAppUsageUpdatedTime"].asLong)
                    add("usages", JsonArray().apply {
                        chunks.forEach { (hour, events) -> add(JsonObject().apply { addProperty("usageTime", hour); add("usageDetails", events) }) }
                    })
                }.toString()
            }
            kind != null && method == "PUT" -> {
                val upload = JsonParser.parseString(body).asJsonObject
                device.lists[parts[3]] = upload[kind.uploadList].asJsonArray
                // This server keeps no app icons: an app's icon is a blank page.
                if (parts[3] == "apps") device.lists[parts[3]]!!.map { it.asJsonObject }.filterNot { it.has("iconUrl") }.forEach { it.addProperty("iconUrl", "about:blank") }
                val time = upload[kind.uploadTime].asLong
                device.record.addProperty(kind.latest, time)
                200 to JsonObject().apply { addProperty(kind.answerTime, time) }.toString()
            }
            kind != null && method == "GET" -> 200 to JsonObject().apply {
                addProperty(kind.answerTime, device.record[kind.latest].asLong)
                add(kind.answerList, device.lists[parts[3]] ?: JsonArray())
            }.toString()
            kind != null && method == "DELETE" -> {
                device.lists.remove(parts[3])
                200 to ""
            }
            parts.getOrNull(3) in listOf("upload-requests", "upload-completions") && method == "POST" -> {
                val other = params["requester"] ?: params["uploader"]
                if (other !in devices) 400 to error("ERR400N005", "device $other is not registered") else 200 to ""
            }
            else -> 404 to error("ERR404", "no such endpoint: $method $path")
        }
    }

    private fun error(code: String, message: String) =
        JsonObject().apply { addProperty("code", code); addProperty("message", message) }.toString()

    override fun close() = socket.close()
}
