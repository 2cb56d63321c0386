/*
 * Plugs video analysis into the KpiController machinery. It supplies a VideoAnalysisManager as the
 * snapshot source for a given subscription, along with the list of event tokens the controller
 * should handle. The repository defaults to the context's video repository and is passed to the
 * superclass.
 */
package com.zalrobex.weplansdk

import android.content.Context

class VideoCollector(
    private val context: Context,
    repository: EventKpiSource = context.getSdkRepository().getVideoRepository()
) : KpiController<VideoSdkItem, VideoStatsSource>(context, repository) {


    /**
     * Builds a new manager per call from the given subscription and telephony source; everything
     * else comes from context-level providers.
     */
    override fun createDataSource(
        sdkSubscription: SimConnectionInfo,
        telephonyRepository: CellDataSource
    ): SnapshotListenerRegistry<VideoStatsSource> =
        VideoAnalysisManager(
            player = context.getSdkAccountSource(),
            sdkSubscription = sdkSubscription,
            telephonyRepository = telephonyRepository,
            repositoryProvider = context.getSdkRepository(),
            eventDetectorProvider = context.getDetectorProvider()
        )

    /**
     * Built once per collector: the five fixed tokens come first, followed by whatever
     * NetworkSnapshotProvider returns for this context.
     */
    override fun getKpiTypes(): List<EventTypeRegistry<*>> = kpiTypes
    private val kpiTypes: List<EventTypeRegistry<out Any>> =
        mutableListOf<EventTypeRegistry<out Any>>(
            EventTypeRegistry.NetworkEventToken,
            EventTypeRegistry.ActiveStatusToken,
            EventTypeRegistry.SdkSubscriptionToken,
            EventTypeRegistry.CallStateToken,
            // a video test the host ran on demand (HostKpiReceiver)
            EventTypeRegistry.SendVideoAnalysisToSdkEventToken
        ).apply {
            // Runs once at construction, using the context captured by the primary constructor.
            addAll(NetworkSnapshotProvider.getTokens(context))
        }
}
