package com.zalrobex.weplansdk

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import javax.net.ssl.SSLSocketFactory

/**
 * One keep-alive HTTP/1.1 connection to a speed-test server, used raw: the download worker sends
 * GETs and counts every byte it reads, the upload worker sends POST headers and writes the body
 * itself, and the ping reads response heads. [server] is the server's base URL ("https://host/"
 * or "http://host:port/path/"); request paths are relative to it. The socket opens in the
 * constructor with the timeouts and buffers of [settings] (a buffer size of 0 or less keeps the
 * system's).
 */
class StreamConnection(
    private val userAgent: String,
    server: String,
    settings: SocketConfig
) {

    private val host: String
    private val hostHeader: String
    private val basePath: String
    private val socket: Socket

    init {
        val uri = URI(server)
        val secure = uri.scheme.equals("https", ignoreCase = true)
        host = uri.host ?: throw IOException("No host in '$server'")
        val port = if (uri.port > 0) uri.port else if (secure) 443 else 80
        hostHeader = if (uri.port > 0) "$host:$port" else host
        basePath = (uri.rawPath ?: "").let { if (it.endsWith("/")) it else "$it/" }
        val plain = Socket()
        if (settings.getRecvBuffer() > 0) plain.receiveBufferSize = settings.getRecvBuffer()
        if (settings.getSendBuffer() > 0) plain.sendBufferSize = settings.getSendBuffer()
        plain.tcpNoDelay = true
        plain.connect(InetSocketAddress(host, port), maxOf(0, settings.getConnectTimeout()))
        socket = if (secure) {
            (SSLSocketFactory.getDefault() as SSLSocketFactory).createSocket(plain, host, port, true)
        } else {
            plain
        }
        socket.soTimeout = maxOf(0, settings.getSoTimeout())
    }

    private fun pathOf(path: String): String = if (path.startsWith("/")) path else basePath + path

    private fun writeHead(head: String) {
        val output = socket.getOutputStream()
        output.write(head.toByteArray(Charsets.US_ASCII))
        output.flush()
    }

    fun openStream(): InputStream? = socket.getInputStream()

    fun getOutputStream(): OutputStream? = socket.getOutputStream()

    /**
     * Sends a GET for [path]; the response is left on the stream for the caller to read.
     */
    fun request(path: String, keepAlive: Boolean) {
        writeHead(
            "GET ${pathOf(path)} HTTP/1.1\r\n" +
                "Host: $hostHeader\r\n" +
                "User-Agent: $userAgent\r\n" +
                "Connection: ${if (keepAlive) "keep-alive" else "close"}\r\n" +
                "\r\n"
        )
    }

    /**
     * Sends the head of a POST to [destinationFileNameRequest]; the caller writes the
     * [contentLength] bytes of the body to the output stream.
     */
    fun requestUpload(destinationFileNameRequest: String, shouldOverwrite: Boolean, contentType: String, contentLength: Int) {
        writeHead(
            "POST ${pathOf(destinationFileNameRequest)} HTTP/1.1\r\n" +
                "Host: $hostHeader\r\n" +
                "User-Agent: $userAgent\r\n" +
                "Content-Type: $contentType\r\n" +
                "Content-Length: $contentLength\r\n" +
                "Connection: ${if (shouldOverwrite) "keep-alive" else "close"}\r\n" +
                "\r\n"
        )
    }

    /**
     * One line of the response without its line break, read byte by byte so that nothing past it
     * is taken from the stream; null once the server has closed the connection.
     */
    fun readResponse(): String? {
        val input = socket.getInputStream()
        val line = StringBuilder()
        while (true) {
            val b = input.read()
            if (b < 0) return if (line.isEmpty()) null else line.toString()
            if (b == '\n'.code) break
            if (b != '\r'.code) line.append(b.toChar())
        }
        return line.toString()
    }

    /**
     * Reads a whole response head and skips its body (by Content-Length); throws if the server
     * closed the connection first.
     */
    fun readResponseHead() {
        var contentLength = 0L
        while (true) {
            val line = readResponse() ?: throw IOException("Connection closed by the server")
            if (line.isEmpty()) break
            val colon = line.indexOf(':')
            if (colon > 0 && line.substring(0, colon).trim().equals("Content-Length", ignoreCase = true)) {
                contentLength = line.substring(colon + 1).trim().toLongOrNull() ?: 0L
            }
        }
        val input = socket.getInputStream()
        while (contentLength > 0) {
            val skipped = input.skip(contentLength)
            if (skipped <= 0) {
                if (input.read() < 0) throw IOException("Connection closed by the server")
                contentLength--
            } else {
                contentLength -= skipped
            }
        }
    }

    fun close() {
        try {
            socket.close()
        } catch (ignored: Throwable) {
        }
    }

    fun disconnect() = close()
}
