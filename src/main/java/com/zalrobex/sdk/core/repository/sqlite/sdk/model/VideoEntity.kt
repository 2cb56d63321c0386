/*
 * Persists a video playback analysis in the video table on top of the event syncable base.
 * setCustomData stores the host test id, the origin as an integer code and the analysis as JSON.
 * The getters decode them back, with fallbacks when a column is unset.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.weplansdk.ActionSource
import com.zalrobex.weplansdk.Described
import com.zalrobex.weplansdk.PlaybackInfo
import com.zalrobex.weplansdk.VideoStatsSource
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "video")
internal class VideoEntity : EventSyncableEntity<VideoStatsSource>(),
    Described {

    val id: Int get() = rowId

    @DatabaseField(columnName = Field.VIDEO)
    private var videoRaw: String? = null
    /**
     * A null video column reads back as PlaybackInfo.EmptyPlaybackInfo, not null.
     */
    override val videoAnalysis: PlaybackInfo
        get() = videoRaw?.let {
            PlaybackInfo.parse(it)
        } ?: PlaybackInfo.EmptyPlaybackInfo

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
     * Overwrites all three columns from the source. The host test id stays an empty string until
     * this runs.
     */
    override fun setCustomData(syncableInfo: VideoStatsSource) {
        hostTestIdValue = syncableInfo.getHostTestId()
        kpiOrigin = syncableInfo.getOrigin().code
        videoRaw = syncableInfo.videoAnalysis.toJsonString()
    }

    object Field {
        const val VIDEO = "video"
        const val ORIGIN = "origin"
        const val HOST_TEST_ID = "hostTestId"
    }
}
