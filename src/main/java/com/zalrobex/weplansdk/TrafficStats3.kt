/*
 * Describes a measured traffic sample (direction, byte count and histogram, duration, network,
 * settings and session stats) and derives its throughput in Mbps.
 */
package com.zalrobex.weplansdk

interface TrafficStats3: LocationCellSnapshot {

    enum class TrafficDirection(private val code: Int) {
        Unknown(-1),
        Download(1),
        Upload(2);

        companion object {
            /**
             * Maps 1 and 2 to Download and Upload; every other code, including -1, maps to
             * Unknown.
             */
            fun Int.toTrafficDir(): TrafficDirection =
                when (this) {
                    Download.getCode() -> Download
                    Upload.getCode() -> Upload
                    else -> Unknown
                }
        }

        fun getCode(): Int = code
    }

    fun getForegroundPackageName(): String
    fun getDurationInMillis(): Long
    fun getSettings(): ThroughputSettings2
    fun getSessionStats(): ThroughputSessionStats?
    fun getType(): TrafficDirection
    fun getBytes(): Long
    fun getBytesHistogram(): List<Long>
    fun getNetwork(): NetworkType2

    fun getMbps(): Double {
        // Turns bytes into megabits on a 1024×1024 basis, divides by milliseconds, then multiplies
        // by 1000 for per-second. For example, 1,048,576 bytes over 1000 ms gives 8.0.
        return 1000 * (getBytes() * 8.0 /
                1024.0 / 1024.0 /
                getBoundedDurationInMillis())
    }

    private fun getBoundedDurationInMillis(): Long =
        getDurationInMillis().run {
            // Zero or negative durations count as 1 ms, so getMbps never divides by zero.
            if (this <= 0L) {
                1L
            } else {
                this
            }
        }
}
