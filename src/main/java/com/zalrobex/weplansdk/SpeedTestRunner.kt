/*
 * Runs a download test on a background thread. onValue stores an error callback and starts
 * runTest, which opens a connection from one factory and hands it to a worker built by the other.
 * Tick values land in sessionBytes. Each new run folds them into accumulatedBytes, so totals span
 * restarts. stop and tester creation lock on the runner, so a stop either cancels the created
 * tester or prevents its creation.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.SleepUtils.Instance as Delay

class SpeedTestRunner(
    private val createConnection: () -> StreamConnection,
    private val createTester: (StreamConnection) -> ThreadWorker
) : ValueCallback<(Throwable) -> Unit>, JoinableTask {

    private var connection: StreamConnection? = null
    @Volatile
    private var tester: ThreadWorker? = null


    /**
     * Bytes for the current run, moved into accumulatedBytes when runTest starts again. For
     * example, 300 followed by a new run reaching 200 gives a total of 500.
     */
    private var sessionBytes = 0L
    private var accumulatedBytes = 0L

    /**
     * Accumulated plus current session bytes, as updated by the tester's ticks.
     */
    override fun getTransferredBytes(): Long
        = accumulatedBytes + sessionBytes

    override fun resetTransferredBytes() {
        accumulatedBytes = 0L
        sessionBytes = 0L
        tester?.resetTransferredBytes()
    }

    @Volatile
    private var finished = false

    @Volatile
    private var failed = false

    @Synchronized
    override fun stop() {
        finished = true
        tester?.cancel()
    }

    /**
     * Does nothing until onValue sets it. Connection failures and the tester's onError both end up
     * here.
     */
    private var callback: (Throwable) -> Unit = {}

    override fun onValue(callback: (Throwable) -> Unit) {
        this.callback = { callback(it) }
        runTest()
    }

    override fun join() {
        // Polls until runTest has created a tester, or the run was stopped or failed to connect;
        // errors from the tester's join are swallowed.
        while (tester == null && !finished && !failed) {
            Delay.sleep(0L, 100)
        }
        try {
            tester?.join()
        } catch (ignored: Throwable) {
        }
    }

    private fun runTest() {
        if (finished) {
            return
        }
        // Cleared on every run, so join waits again for a new tester or a new failure.
        failed = false

        object : Thread() {
            override fun run() {

                try {
                    // Releases the previous run's connection and tester before a new connection is
                    // opened.
                    connection?.close()
                } catch (ignored: Throwable) {
                }

                tester?.cancel()
                accumulatedBytes += sessionBytes
                sessionBytes = 0L
                var conn: StreamConnection? = null
                try {
                    conn = createConnection().also { connection = it }

                    synchronized(this@SpeedTestRunner) {
                        // Checked under the same lock as stop. If stop already ran, no tester is
                        // created and the connection is closed below.
                        if (!finished) {
                            createTester(conn).also { tester = it }.onValue(DownloadListener(this@SpeedTestRunner))
                            return
                        }
                    }
                } catch (e: Throwable) {
                        Logger.info("${tester?.threadName} hard fail")
                    try {
                        connection?.close()
                    } catch (ignore: Throwable) {
                    }
                    failed = true
                    callback(e)
                    return
                }
                // Stopped while connecting: release the unused connection
                try {
                    conn?.close()
                } catch (ignore: Throwable) {
                }
            }
        }.start()

    }

    private class DownloadListener(private val runner: SpeedTestRunner) : TaskCallback {

        override fun onStart() {
        }

        override fun onTick(millis: Long) {
            // The tick value replaces the session's byte count; it is not added to it.
            runner.sessionBytes = millis
        }

        override fun onError(throwable: Throwable) {
            Logger.info("Downloader died")
            runner.callback(throwable)
        }
    }
}
