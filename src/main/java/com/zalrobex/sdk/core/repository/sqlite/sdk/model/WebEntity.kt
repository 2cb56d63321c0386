/*
 * Persists a web test result in the web table on top of the event syncable base. setCustomData
 * stores the host test id, the origin as an integer code and the analysis as JSON. The getters
 * decode these back, giving an empty result object when the web column is null.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.weplansdk.ActionSource
import com.zalrobex.weplansdk.StatsSource
import com.zalrobex.weplansdk.WebAnalysisProvider
import com.zalrobex.weplansdk.WebTestResult
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "web")
internal class WebEntity : EventSyncableEntity<WebAnalysisProvider>(),
    StatsSource {

    val id: Int get() = rowId

    @DatabaseField(columnName = Field.WEB)
    private var webRaw: String? = null
    /**
     * A null web column yields WebTestResult.EmptyWebTestResult, so callers of this property never
     * receive null.
     */
    override val webAnalysis: WebTestResult
        get() = webRaw?.let { WebTestResult.fromJson(it) } ?: WebTestResult.EmptyWebTestResult

    /**
     * Starts at the Unknown code, so a row never filled decodes through ActionSource.fromCode of
     * that code.
     */
    @DatabaseField(columnName = Field.ORIGIN)
    private var kpiOrigin: Int = ActionSource.Unknown.code
    override fun getOrigin(): ActionSource =
        ActionSource.fromCode(kpiOrigin)

    @DatabaseField(columnName = Field.HOST_TEST_ID)
    private var hostTestIdValue: String = ""
    override fun getHostTestId(): String =
        hostTestIdValue

    /**
     * Stores the origin as its integer code, which getOrigin maps back through
     * ActionSource.fromCode. The host test id stays empty until this runs.
     */
    override fun setCustomData(syncableInfo: WebAnalysisProvider) {
        hostTestIdValue = syncableInfo.getHostTestId()
        kpiOrigin = syncableInfo.getOrigin().code
        webRaw = syncableInfo.webAnalysis.toJsonString()
    }

    object Field {
        const val WEB = "web"
        const val ORIGIN = "origin"
        const val HOST_TEST_ID = "hostTestId"
    }
}
