package com.zalrobex.weplansdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdkserver.SpeedTestStandIn
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpeedTestStreamsTest {

    private val connectionSettings: SocketConfig = SpeedTestSettings.DefaultConnectionSettings

    private fun runFor(runner: SpeedTestRunner, millis: Long): Long {
        val errors = CopyOnWriteArrayList<Throwable>()
        runner.onValue { errors.add(it) }
        Thread.sleep(millis)
        val bytes = runner.getTransferredBytes()
        runner.stop()
        runner.join()
        assertTrue("stream errors: $errors", errors.isEmpty())
        return bytes
    }

    @Test
    fun pingerSendsItsCountOfPingsAndTimesEach() {
        SpeedTestStandIn().use { standIn ->
            val latencies = CopyOnWriteArrayList<Long>()
            val failures = CopyOnWriteArrayList<Throwable>()
            val finished = CopyOnWriteArrayList<Boolean>()
            val settings = object : PingSettings2 {
                override fun getCountPing() = 3
                override fun getConnectionSettings(): SocketConfig = PingSettings2.DefaultSocketConfig
            }
            object : Pinger("test", standIn.url(), "empty.php", settings) {
                override fun onPing(ms: Long): Boolean = latencies.add(ms)
                override fun onPingError(throwable: Throwable): Boolean = failures.add(throwable)
                override fun onFinished() {
                    finished.add(true)
                }
            }.joinThread()

            assertTrue("ping errors: $failures", failures.isEmpty())
            assertEquals(3, latencies.size)
            assertTrue(latencies.all { it > 0 })
            assertEquals(3L, standIn.pings())
            assertEquals(listOf(true), finished)
        }
    }

    @Test
    fun downloadStreamCountsTheBytesItReads() {
        SpeedTestStandIn().use { standIn ->
            val runner = SpeedTestRunner(
                createConnection = { StreamConnection("test", standIn.url(), connectionSettings) },
                createTester = { DownloadThread(it, "garbage.php", 1) }
            )
            val bytes = runFor(runner, 800)
            assertTrue(bytes > 0)
            assertTrue(bytes <= standIn.bytesSent())
        }
    }

    @Test(timeout = 20_000)
    fun aStreamWhoseServerIsDownReportsItAndEndsItsJoin() {
        val down = SpeedTestStandIn().apply { close() }.url()
        val runner = SpeedTestRunner(
            createConnection = { StreamConnection("test", down, connectionSettings) },
            createTester = { DownloadThread(it, "garbage.php", 1) }
        )
        val errors = CopyOnWriteArrayList<Throwable>()
        runner.onValue { errors.add(it) }
        while (errors.isEmpty()) Thread.sleep(10)
        runner.stop()
        runner.join()
    }

    @Test(timeout = 20_000)
    fun downloadStreamEndsWhenItsServerClosesTheConnection() {
        ServerSocket(0).use { server ->
            val body = "0123456789"
            thread {
                server.accept().use {
                    it.getInputStream().read(ByteArray(1024))
                    it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: ${body.length}\r\nConnection: close\r\n\r\n$body".toByteArray())
                }
            }
            val runner = SpeedTestRunner(
                createConnection = { StreamConnection("test", "http://127.0.0.1:${server.localPort}/", connectionSettings) },
                createTester = { DownloadThread(it, "garbage.php", 1) }
            )
            runner.onValue { }
            // no stop: the stream ends by itself when the server closes
            runner.join()
        }
    }

    @Test
    fun uploadStreamCountsTheBytesItWrites() {
        SpeedTestStandIn().use { standIn ->
            val runner = SpeedTestRunner(
                createConnection = { StreamConnection("test", standIn.url(), connectionSettings) },
                createTester = { UploadThread(it, "empty.php", 1) }
            )
            val bytes = runFor(runner, 800)
            assertTrue(bytes > 0)
            assertTrue(standIn.bytesReceived() > 0)
        }
    }
}
