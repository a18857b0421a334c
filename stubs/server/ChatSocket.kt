/*
 * Stand-in for the chat server's GraphQL subscription socket, which can't be had here: a
 * WebSocket server on its own port of 127.0.0.1 (the stand-in server sends the app's
 * `query` socket here). It runs the `monitorIDs` subscription the app starts: after
 * `connection_init` it acknowledges, and a `start` subscribes to the id/channel pairs of its query.
 * [publish] hands an update to every subscriber of that id and channel, as a `data` frame.
 * Each command's type goes to [record].
 */
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import kotlin.concurrent.thread

class ChatSocket(private val record: (String) -> Unit) {
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))

    val url: String get() = "http://127.0.0.1:${server.localPort}/query"

    /** One started subscription: its socket's output, its id and its id/channel pairs. */
    private class Subscription(val out: OutputStream, val id: String, val pairs: Set<Pair<String, Int>>)

    private val subscriptions = mutableListOf<Subscription>()

    fun start(): ChatSocket = apply {
        thread(isDaemon = true) {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { socket.use { serve(it) } }
            }
        }
    }

    fun stop() = server.close()

    /** Sends [body] on channel [chan] of [id] to each subscription that monitors them. */
    fun publish(id: String, chan: Int, body: String) {
        val update = JsonObject().apply {
            addProperty("id", id)
            addProperty("chan", chan)
            addProperty("body", body)
            addProperty("dropped", false)
        }
        synchronized(subscriptions) {
            subscriptions.filter { (id to chan) in it.pairs }.forEach { subscription ->
                val frame = JsonObject().apply {
                    addProperty("type", "data")
                    addProperty("id", subscription.id)
                    add("payload", JsonObject().apply { add("data", JsonObject().apply { add("monitorIDs", update) }) })
                }
                runCatching { send(subscription.out, frame.toString()) }
            }
        }
    }

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        val out = socket.getOutputStream()
        val headers = generateSequence { readLine(input) }.takeWhile { it.isNotEmpty() }
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val key = headers["sec-websocket-key"] ?: return
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
        )
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        out.flush()
        try {
            while (true) {
                val (opcode, payload) = readFrame(input)
                when (opcode) {
                    // The app's close is answered with a close, as a server does, before the connection ends.
                    8 -> return synchronized(out) { out.write(byteArrayOf(0x88.toByte(), payload.size.toByte()) + payload); out.flush() }
                    1 -> command(out, String(payload, Charsets.UTF_8))
                }
            }
        } catch (e: java.io.IOException) {
            // The app closed the socket.
        } finally {
            synchronized(subscriptions) { subscriptions.removeAll { it.out === out } }
        }
    }

    private fun command(out: OutputStream, text: String) {
        val command = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: return
        record(command.get("type")?.asString.orEmpty())
        when (command.get("type")?.asString) {
            "connection_init" -> send(out, """{"type":"connection_ack"}""")
            "start" -> {
                val query = command.getAsJsonObject("payload")?.get("query")?.asString.orEmpty()
                val pairs = PAIR.findAll(query).map { it.groupValues[1] to it.groupValues[2].toInt() }.toSet()
                if (pairs.isEmpty()) return send(out, """{"type":"error","id":"${command.get("id")?.asString}"}""")
                synchronized(subscriptions) { subscriptions += Subscription(out, command.get("id")?.asString.orEmpty(), pairs) }
            }
            "stop" -> synchronized(subscriptions) {
                subscriptions.removeAll { it.out === out && it.id == command.get("id")?.asString }
            }
        }
    }

    private fun readLine(input: DataInputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    /** One frame from the app: its opcode and unmasked payload. */
    private fun readFrame(input: DataInputStream): Pair<Int, ByteArray> {
        val first = input.readUnsignedByte()
        val second = input.readUnsignedByte()
        val length = when (val short = second and 0x7f) {
            126 -> input.readUnsignedShort().toLong()
            127 -> input.readLong()
            else -> short.toLong()
        }
        val mask = if (second and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
        val payload = ByteArray(length.toInt()).also { input.readFully(it) }
        if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
        return (first and 0x0f) to payload
    }

    private fun send(out: OutputStream, text: String) = synchronized(out) {
        val bytes = text.toByteArray()
        out.write(0x81)
        when {
            bytes.size < 126 -> out.write(bytes.size)
            bytes.size < 65536 -> { out.write(126); out.write(bytes.size shr 8); out.write(bytes.size and 0xff) }
            else -> { out.write(127); for (shift in 56 downTo 0 step 8) out.write(((bytes.size.toLong() shr shift) and 0xff).toInt()) }
        }
        out.write(bytes)
        out.flush()
    }

    companion object {
        private val PAIR = Regex("""\{id:\\?"([^"\\]+)\\?", chan: (\d+)\}""")
    }
}
