/*
 * Describes one ping run: target url and ip, interval and count settings, exit code, error text,
 * per-reply responses and summary stats for packets, latency and jitter. Results go to and from
 * JSON through one serializer, created the first time toJsonString or fromJson needs it and shared
 * afterwards. copy builds a detached snapshot of the scalar fields and the stats reference,
 * dropping the responses.
 */
package com.zalrobex.weplansdk

interface PingResult {

    val url: String?
    val ip: String?
    val interval: Long
    val count: Int
    val exitValue: ResultCode
    val error: String?
    val responses: List<PingResponse>
    /**
     * First reply in order, or null when responses is empty.
     */
    val response: PingResponse?
        get() = responses.firstOrNull()
    val stats: PingStats?

    interface PingStats {
        val packetInfo: PacketInfo
        val latencyInfo: LatencyInfo
        val jitter: Jitter

        interface PacketInfo {
            val transmitted: Int
            val received: Int
            val loss: Double
            val time: Int
        }

        interface LatencyInfo {
            val min: Double
            val avg: Double
            val max: Double
            val mDev: Double
        }

        interface Jitter {
            val min: Double
            val avg: Double
            val max: Double
        }
    }

    interface PingResponse {
        val url: String
        val ip: String
        val packetSize: Int
        val time: Double
        val ttl: Int
        val sequence: Int
    }

    /**
     * Each property is read once into a local, so the copy returns those values even if this
     * instance's getters later yield different ones. Its responses list is always empty, so its
     * response is null. The stats object is shared by reference rather than rebuilt.
     */
    fun copy():PingResult {
        val currentUrl = url
        val currentIp = ip
        val currentInterval = interval
        val currentCount = count
        val currentExitValue = exitValue
        val currentStats = stats
        val currentError = error
        return object: PingResult {
            override val responses: List<PingResponse>
                get() = listOf()
            override val url: String?
                get() = currentUrl
            override val ip: String?
                get() = currentIp
            override val count: Int
                get() = currentCount
            override val exitValue: ResultCode
                get() = currentExitValue
            override val stats: PingStats?
                get() = currentStats
            override val interval: Long
                get() = currentInterval
            override val error: String?
                get() = currentError
        }
    }

    fun toJsonString(): String = PingResult.provider.toJson(this)

    companion object {
        // Lazy, so the adapter is only created when JSON conversion is first used.
        private val provider: Serializer<PingResult> by lazy { SerializerFactory.createAdapter(PingResult::class.java) }

        fun fromJson(json: String?): PingResult? {
            // A null string returns null without creating or calling the serializer.
            if (json == null) return null
                return PingResult.provider.fromJson(json)
        }
    }
}
