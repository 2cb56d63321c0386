/*
 * Uploads a buffer of random bytes to the given path again and again until cancelled, and reports
 * progress to a callback. Each pass sends an upload request, writes the buffer in 16384-byte
 * chunks, then reads response lines until a blank one. cancel and resetTransferredBytes set
 * volatile flags from other threads, which the run loop checks between chunks. start and onValue
 * both start the thread and differ only in the callback they install.
 */
package com.zalrobex.weplansdk

import java.util.Random

class UploadThread(private val connection: StreamConnection, private val path: String, sizeInMb: Int): Thread(), ThreadWorker {

    companion object {
        private const val RefreshRateInMs = 10L
        private const val ChunkSize = 16384
        private const val ConversionToMb = 1048576
    }

    /**
     * Allocated up front at sizeInMb × 1048576 bytes. For example, 2 gives 2,097,152 bytes, which
     * is always a whole number of 16384-byte chunks.
     */
    private val buffer = ByteArray(sizeInMb * ConversionToMb)
    @Volatile
    private var cancelled = false
    @Volatile
    private var paused: Boolean = false
    private var bytesSent = 0L
    private var callback: TaskCallback

    init {
        val rand = Random(System.nanoTime())
        rand.nextBytes(buffer)
        this.callback = IdleUploadCallback()
    }

    override fun getTransferredBytes(): Long {
        // Reports 0 while a reset is pending, before the loop has actually zeroed bytesSent.
        if (paused) return 0L
        return bytesSent
    }

    override fun getThreadName(): String {
        return "Upload"
    }

    override fun cancel() {
        cancelled = true
    }

    override fun resetTransferredBytes() {
        // Only sets a flag. The run loop zeroes bytesSent after its next chunk and then clears the
        // flag.
        paused = true
    }

    override fun start() {
        this.callback = RestartUploadCallback()
        super.start()
    }

    /**
     * Thread.start throws if the thread was already started, so only one of start and onValue may
     * be called.
     */
    override fun onValue(callback: TaskCallback) {
        this.callback = callback
        super.start()
    }

    override fun run() {
        try {
            val fileName = path

            var time = System.currentTimeMillis()
            // Request to upload
            connection.getOutputStream()?.let { dataOutputStream ->
                while (!cancelled) {
                    connection.requestUpload(
                        destinationFileNameRequest = fileName,
                        shouldOverwrite = true,
                        contentType = "application/octet-stream",
                        contentLength = buffer.size
                    )
                    // Upload content
                    var index = 0
                    while (index < buffer.size && !cancelled) {
                        val finalIndex = index + ChunkSize
                        // Example with a 1,048,576-byte buffer: at index 1,032,192, finalIndex
                        // reaches 1,048,576, so the last write is 16384 bytes.
                        val length = if (finalIndex >= buffer.size) buffer.size - index else ChunkSize
                        dataOutputStream.write(buffer, index, length)
                        if (cancelled) break // upload cancelled
                        if (paused) {
                            // reset the sent byte counter
                            bytesSent = 0L
                            paused = false
                        }
                        bytesSent += length
                        // Limits progress callbacks to about one every 10 ms, however fast the
                        // chunks are written.
                        if (System.currentTimeMillis() - time > RefreshRateInMs) {
                            time = System.currentTimeMillis()
                            callback.onTick(bytesSent)
                        }

                        index = finalIndex
                    }

                    if (cancelled) break // upload cancelled

                    // Read server response lines until an empty one
                    do {
                        // The loop also ends when readResponse returns null.
                        val destinationFileNameResponse = connection.readResponse()
                    } while (!destinationFileNameResponse?.trim().isNullOrEmpty())
                }
            }
            // Reached after cancellation, and also when getOutputStream returns null, so onStart
            // fires even if nothing was sent.
            connection.disconnect()
            callback.onStart()
        } catch (e: Throwable) {
            // A failure while disconnecting is swallowed, so the callback still gets the final
            // byte count and the original error.
            try {
                connection.disconnect()
            } catch (innerE: Throwable) { }
            callback.onTick(bytesSent)
            callback.onError(e)
        }
    }

    class IdleUploadCallback : TaskCallback

    class RestartUploadCallback : TaskCallback

}
