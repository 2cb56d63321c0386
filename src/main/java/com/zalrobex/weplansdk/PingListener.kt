package com.zalrobex.weplansdk

/**
 * HTTP ping over one kept-alive connection: on its own thread it requests [path] again and again
 * and reports the time from sending a request to having read its whole response, in
 * nanoseconds, to onPing, or a failure to onPingError. It goes on while they return true, then
 * closes the connection.
 */
abstract class PingListener(
    private val connection: StreamConnection,
    private val path: String
) : Thread() {

    open fun onStart() {}

    abstract fun onPing(ms: Long): Boolean

    abstract fun onPingError(throwable: Throwable): Boolean

    override fun run() {
        onStart()
        while (true) {
            val goOn = try {
                val start = System.nanoTime()
                connection.request(path, true)
                connection.readResponseHead()
                onPing(System.nanoTime() - start)
            } catch (throwable: Throwable) {
                onPingError(throwable)
            }
            if (!goOn) break
        }
        connection.close()
    }
}
