/*
 * Thread that keeps reading from a StreamConnection, requests more data in chunks of ckSize
 * megabytes and counts the bytes read. Progress goes to a TaskCallback through onTick. The
 * callback is set by onValue or by start, and each of them starts the thread, so only one of the
 * two may be called, and only once. cancel ends the loop, and resetTransferredBytes zeroes the
 * count from the reading thread.
 */
package com.zalrobex.weplansdk

class DownloadThread(private val connection: StreamConnection, private val path: String, ckSize: Int): Thread(), ThreadWorker {

    @Volatile
    private var stopped: Boolean = false
    @Volatile
    private var paused: Boolean = false
    private var bytesDownloaded: Long = 0
    /**
     * Kept at least 1 so that each request asks for a positive amount.
     */
    private val ckSize: Int = maxOf(1, ckSize)

    override fun getThreadName() = "Download"

    override fun cancel() {
        this.stopped = true
    }

    override fun resetTransferredBytes() {
        this.paused = true
    }

    /**
     * Reads 0 while a reset is pending, until the loop applies it on the next read.
     */
    override fun getTransferredBytes() = if (this.paused) 0 else this.bytesDownloaded

    private var callback: TaskCallback = DefaultCallback()

    override fun run() {

        val completePath = "$path${if (path.contains("?")) "&" else "?"}ckSize=$ckSize"
        var timestamp = System.currentTimeMillis()
        // Example: ckSize 25 gives 26,214,400 bytes per request and a refill threshold of
        // 6,553,600 bytes.
        val bytesToDownload = (ckSize * 1024 * 1024).toLong()
        val minimumBytesToRequest = bytesToDownload / 4
        try {
            val input = connection.openStream()

            if (input != null) {
                var leftOverBytes = 0L
                val buffer = ByteArray(16384)

                while (!stopped) {
                    // A new chunk is requested once the bytes still owed drop to a quarter of a
                    // chunk, so the next request goes out before the stream runs dry.
                    if (leftOverBytes <= minimumBytesToRequest) {
                        connection.request(completePath, true)
                        leftOverBytes += bytesToDownload
                    }

                    if (stopped) {
                        break
                    }

                    val read = input.read(buffer)

                    if (stopped || read < 0) {
                        break
                    }

                    leftOverBytes -= read.toLong()

                    if (this.paused) {
                        this.bytesDownloaded = 0
                        this.paused = false
                    }

                    this.bytesDownloaded += read.toLong()

                    if (System.currentTimeMillis() - timestamp > 10) { // report progress when more than 10 ms have passed
                        timestamp = System.currentTimeMillis()
                        callback.onTick(this.bytesDownloaded)
                    }

                }
            }

            connection.close()
            callback.onStart()
        } catch (ex: Throwable) {
            try {
                connection.close()
            } catch (ex: Throwable) {
            }

            callback.onTick(this.bytesDownloaded)
            callback.onError(ex)
        }
    }

    override fun onValue(callback: TaskCallback) {
        this.callback = callback
        super.start()
    }

    override fun start() {
        this.callback = ThreadCallback()
        super.start()
    }

    private class ThreadCallback : TaskCallback

    private class DefaultCallback: TaskCallback

    companion object {
    }

}
