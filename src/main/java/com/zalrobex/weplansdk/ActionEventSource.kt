/*
 * Event sources that push Result values to BaseEventDetector listeners instead of watching the
 * system, so starting and stopping do nothing. Trigger objects emit one fixed Result constant
 * whenever they are triggered or refreshed. Publishing objects wrap a caller's payload in a
 * matching Result variant before notifying. Every source is a singleton that names its EventType
 * through source, so state such as the cached video info is shared by all callers.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.controller.sampling.SamplingEvent
import com.zalrobex.utils.logger.Logger

/**
 * T is the payload type; listeners receive it wrapped in Result<T>.
 */
sealed class ActionEventSource<T>: BaseEventDetector<Result<T>>() {
    // Nothing to start or stop: events are only emitted when published or refreshed
    override fun startMonitoring() {}
    override fun stopMonitoring() {}

    /**
     * The Result given here is the only value a trigger emits; for example, IndoorActionEvent
     * emits Result.ResultRetry on every trigger and refresh.
     */
    abstract class ActionEventTrigger(private val actionEvent: Result<Unit>): ActionEventSource<Unit>() {
        /**
         * The Unit parameter carries nothing and is ignored.
         */
        fun trigger(param: Unit) = notifyEvent(actionEvent)

        /**
         * Refreshing fires the same event again, so listeners cannot tell it apart from a new
         * trigger.
         */
        override fun refresh() {
            trigger(Unit)
        }
    }

    object IndoorActionEvent: ActionEventTrigger(Result.ResultRetry) {
        override val source: EventType
            get() = EventType.ActionIndoorEvent
    }

    object AppsActionEvent: ActionEventTrigger(Result.ResultStop) {
        override val source: EventType
            get() = EventType.ActionAppsEvent
    }

    object CellActionEvent: ActionEventTrigger(Result.ResultStart) {
        override val source: EventType
            get() = EventType.ActionCellEvent
    }

    object WebActionEvent: ActionEventTrigger(Result.ResultSkip) {
        override val source: EventType
            get() = EventType.ActionWebEvent
    }

    object PingActionEvent: ActionEventTrigger(Result.ResultCancel) {
        override val source: EventType
            get() = EventType.ActionPingEvent
    }

    object MarketShareActionEvent: ActionEventTrigger(Result.ResultPause) {
        override val source: EventType
            get() = EventType.ActionMarketShareEvent
    }

    object SpeedTestActionEvent: ActionEventTrigger(Result.ResultIdle) {
        override val source: EventType
            get() = EventType.ActionSpeedTestEvent
    }

    object VideoInfoEvent: ActionEventSource<String>() {

        /**
         * Holds the last value passed to publish and stays null until the first call; refresh
         * replays it.
         */
        private var lastVideoInfo: String? = null

        override val source: EventType
            get() = EventType.VideoInfoEvent

        fun publish(param: String) {
            lastVideoInfo = param
            notifyEvent(Result.MediaUriResult(param))
        }

        override fun refresh() {
            // Before any publish, orEmpty makes refresh publish and store an empty string.
            publish(lastVideoInfo.orEmpty())
        }
    }

    object SdkSamplingEvent : ActionEventSource<SamplingEvent>() {

        override val source: EventType
            get() = EventType.SdkSamplingAction

        fun publish(param: SamplingEvent) {
            // Logs each sampling event before it is wrapped in JobResult and sent.
            Logger.info("Notifying new SdkSampling Event: $param")
            notifyEvent(Result.JobResult(param))
        }
    }

    // -------------------------- Commands Section -------------------------------------------

    object SpeedTestEvent : ActionEventSource<SpeedTestData>() {
        /**
         * The abort command: ActionAbortSpeedTest, the EventType whose token resolves to this
         * source (SpeedTestActionEvent reports ActionSpeedTestEvent).
         */
        override val source: EventType
            get() = EventType.ActionAbortSpeedTest
    }

    /**
     * Hands in a speed test result produced elsewhere; unlike VideoInfoEvent, it keeps no copy of
     * the last value.
     */
    object SendSpeedTestToSdkEvent : ActionEventSource<SpeedTestData>() {

        override val source: EventType
            get() = EventType.ActionSendSpeedTestToSdk

        fun publish(param: SpeedTestData) {
            notifyEvent(Result.ResultOutcome(param))
        }
    }

    object SendWebAnalysisToSdkEvent : ActionEventSource<WebAnalysis>() {

        override val source: EventType
            get() = EventType.ActionSendWebAnalysisToSdk

        fun publish(param: WebAnalysis) {
            notifyEvent(Result.WebAnalysisResult(param))
        }
    }

    object SendVideoAnalysisToSdkEvent : ActionEventSource<SessionInfo>() {

        override val source: EventType
            get() = EventType.ActionSendVideoAnalysisToSdk

        fun publish(param: SessionInfo) {
            notifyEvent(Result.VideoAnalysisResult(param))
        }
    }

}
