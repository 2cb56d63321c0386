/*
 * Runs a ping session against a server on a background thread that starts as soon as an instance
 * is created. The thread opens a StreamConnection and hands it to a PingerCallback, which forwards
 * each result or error to the subclass hooks, counts down the remaining pings and calls onFinished
 * once the count reaches zero or a hook returns false. A failure while connecting zeroes the count
 * and calls onFinished directly, and joinThread lets a caller block until the callback thread
 * ends.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.logger.Logger
import kotlin.concurrent.thread
import com.zalrobex.weplansdk.SleepUtils.Instance as Delay

abstract class Pinger(
    private val userAgent: String,
    private val server: String,
    private val path: String,
    private val settings: PingSettings2
) {

    @Volatile
    private var remainingPings: Int = settings.getCountPing().takeIf { it > 0 } ?: 1
    private var stopped: Boolean = false
    private var pingTask: StreamConnection? = null
    @Volatile
    private var listener: PingListener? = null

    init {
        startPinging()
    }

    private fun startPinging() {
        if (stopped) {
            return
        }
        pingTask?.close()
        thread {

            listener?.onStart()

            if (remainingPings <= 0) {
                return@thread
            }

            try {
                val connection = StreamConnection(
                    userAgent = userAgent,
                    server = server,
                    settings = settings.getConnectionSettings())

                pingTask = connection

                if (stopped) {
                    connection.close()
                    return@thread
                }

                listener = PingerCallback(
                    connection = connection,
                    pinger = this,
                    testCode = path)
                listener?.start()

            } catch (ex: Throwable) {
                Logger.info("Pinger hard fail")
                pingTask?.close()
                remainingPings = 0
                onFinished()
            }
        }
    }


    /**
     * Polls until the callback thread exists, then waits for it to end; join errors are ignored.
     * A failed start (no callback thread, no pings remain) ends the wait.
     */
    fun joinThread() {
        var listenerThread: Thread? = null
        while (listenerThread == null && (listener != null || remainingPings > 0)) {
            if (listener != null) {
                // PingListener is a Thread, so the listener itself is the thread joined.
                listenerThread = listener
            } else {
                Delay.sleep(0L, 100)
            }
        }
        try {
            listenerThread?.join()
        } catch (th: Throwable) {
        }
    }

    abstract fun onPing(ms: Long): Boolean
    abstract fun onPingError(throwable: Throwable): Boolean
    abstract fun onFinished()


    private class PingerCallback(connection: StreamConnection, private val pinger: Pinger, testCode: String) :
        PingListener(connection, testCode) {

        override fun onPing(ms: Long): Boolean {
            val result = pinger.onPing(ms = ms)
            // Counts down after the hook: with 3 remaining, the third call reaches 0, calls
            // onFinished and returns false; a false hook result ends the run the same way earlier.
            pinger.remainingPings--
            if (pinger.remainingPings <= 0 || !result) {
                pinger.onFinished()
                return false
            }

            return true
        }

        override fun onPingError(throwable: Throwable): Boolean {
            val result = pinger.onPingError(throwable = throwable)
            // An error uses up a ping just as a result does.
            pinger.remainingPings--
            if (pinger.remainingPings <= 0 || !result) {
                pinger.onFinished()
                return false
            }

            return true
        }

    }

}
