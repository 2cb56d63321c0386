/*
 * Persists a speed test result in the speedtest table on top of the event syncable base.
 * setCustomData serializes the test point, config, ping, ICMP ping, download and upload into JSON
 * columns and copies the origin code and host test id. The getters decode these columns back.
 * Missing config or server columns fall back to default objects, while the ping, download, upload
 * and ICMP values stay nullable.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.weplansdk.ActionSource
import com.zalrobex.weplansdk.PingResult
import com.zalrobex.weplansdk.Report
import com.zalrobex.weplansdk.SdkItem
import com.zalrobex.weplansdk.SerializableMetric
import com.zalrobex.weplansdk.SpeedTestResult
import com.zalrobex.weplansdk.SpeedTestServer
import com.zalrobex.weplansdk.TestConfig
import com.zalrobex.weplansdk.TestResultSnapshot
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "speedtest")
internal class SpeedTestEntity : EventSyncableEntity<TestResultSnapshot>(),
    SdkItem {

    val id: Int get() = rowId

    @DatabaseField(columnName = Field.CONFIG)
    private var configRaw: String? = null
    /**
     * A null config column reads back as TestConfig.DefaultTestConfig rather than null.
     */
    override val config: TestConfig
        get() = configRaw?.let { TestConfig.fromJson(it) } ?: TestConfig.DefaultTestConfig

    @DatabaseField(columnName = Field.SERVER)
    private var serverRaw: String? = null
    /**
     * A null server column reads back as SpeedTestServer.DefaultSpeedTestServer.
     */
    override val testPoint: SpeedTestServer
        get() = serverRaw?.let { SpeedTestServer.deserialize(it) } ?: SpeedTestServer.DefaultSpeedTestServer

    @DatabaseField(columnName = Field.DOWNLOAD)
    private var downloadRaw: String? = null

    @DatabaseField(columnName = Field.UPLOAD)
    private var uploadRaw: String? = null

    @DatabaseField(columnName = Field.PING)
    private var pingRaw: String? = null

    // Parsed anew from the stored columns on each access
    override val speedTest: SpeedTestResult
        get() = object : SpeedTestResult {

            // Each metric is parsed once, when the anonymous object is built. A caller that holds
            // one returned result keeps those values even if the columns are changed afterwards.
            private val pingValue: SerializableMetric? = pingRaw?.let { SerializableMetric.fromJsonString(it) }
            override fun getPingResult(): SerializableMetric? =
                pingValue

            private val downloadValue: Report? = downloadRaw?.let { Report.fromJson(it) }
            override fun getDownloadResult(): Report? =
                downloadValue

            private val uploadValue: Report? = uploadRaw?.let { Report.fromJson(it) }
            override fun getUploadResult(): Report? =
                uploadValue

        }

    @DatabaseField(columnName = Field.PING_ICMP)
    private var pingIcmpRaw: String? = null
    override val pingIcmpResult: PingResult?
        get() = pingIcmpRaw?.let { PingResult.fromJson(it) }

    /**
     * Starts at the Unknown code, so a row never filled through setCustomData decodes as
     * ActionSource.fromCode of that code.
     */
    @DatabaseField(columnName = Field.ORIGIN)
    private var originCode: Int = ActionSource.Unknown.code
    override fun getOrigin(): ActionSource =
        ActionSource.fromCode(originCode)

    @DatabaseField(columnName = Field.HOST_TEST_ID)
    private var hostTestIdValue: String = ""
    override fun getHostTestId(): String =
        hostTestIdValue

    /**
     * The server and config are always serialized. Absent ping, ICMP, download or upload results
     * are stored as null columns and read back as null. The ping column takes
     * speedTest.pingResult, while the ICMP column takes pingIcmpResult separately.
     */
    override fun setCustomData(syncableInfo: TestResultSnapshot) {
        hostTestIdValue = syncableInfo.getHostTestId()
        originCode = syncableInfo.getOrigin().code
        serverRaw = syncableInfo.testPoint.toJsonString()
        configRaw = syncableInfo.config.toJsonString()
        pingRaw = syncableInfo.speedTest.pingResult?.toJsonString()
        pingIcmpRaw = syncableInfo.pingIcmpResult?.toJsonString()
        downloadRaw = syncableInfo.speedTest.downloadResult?.toJsonString()
        uploadRaw = syncableInfo.speedTest.uploadResult?.toJsonString()
    }

    object Field {
        const val DOWNLOAD = "download"
        const val UPLOAD = "upload"
        const val PING = "ping"
        const val SERVER = "server"
        const val CONFIG = "config"
        const val ORIGIN = "origin"
        const val HOST_TEST_ID = "hostTestId"
        const val PING_ICMP = "ping_icmp"
    }

}
