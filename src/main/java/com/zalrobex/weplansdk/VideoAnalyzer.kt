/*
 * Plays one media URI at a time through a lazily built player and turns the player's analytics
 * callbacks into a single measured session, which is reported to the registered listeners. play
 * calls notifyAnalysisStart to create the Session, marks it idle and then drives the player. The
 * anonymous callback object updates that same session field. Any ending callback calls
 * notifyAnalysisEnd, which builds an AnalysisResult, sends it to each listener and clears the
 * session. The ending callbacks are Ended, Idle, a load error, or a completed load when
 * analyzeOnReady is set. A new play replaces an unfinished session without reporting it.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import java.io.IOException

/**
 * Holds the listener list, the one current Session and the player. Session state changes only
 * through play and the player callbacks below.
 */
class VideoAnalyzer(context: Context): Provider<v5.y_2> {

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<VideoListener>() // a listener may remove itself when told
    /**
     * Receives only the onMediaUri call from Session.setIdle. It is never added to listeners, so
     * it never gets analysis results.
     */
    private val defaultListener = VideoListener.EmptyVideoListener

    /**
     * Non-null only between notifyAnalysisStart and notifyAnalysisEnd. Every callback goes through
     * ?., so events that arrive before any play or after a session ends change nothing.
     */
    private var session: Session? = null

    /**
     * Built on first access, from play or isPlaying. The callback object is attached once here and
     * is shared by every later session.
     */
    private val player: v5.b2_2 by lazy {
        Logger.Log.info("Init ExoPlayer")
        v5.b2_2.b_2(context).x().apply {

            this.q0(0f)
            this.b0(object: w5.c1_2 {

                override fun onPlayerStateChanged(eventTime: w5.c1_2.a_2, playWhenReady: Boolean, state: Int) {
                    // Unknown falls into else and leaves the session untouched. Ended and Idle
                    // both close the session, each with its own end reason.
                    when(PlaybackState.fromValue(state)) {
                        PlaybackState.Buffering -> {
                            session?.onBuffering()
                        }
                        PlaybackState.Ready -> {
                            session?.setReady()
                        }
                        PlaybackState.Ended -> {
                            // setEnded must run before notifyAnalysisEnd, because build reads
                            // endDate and endReason and the session is dropped right after.
                            session?.setEnded(endReason = PlayerStatus.PlayerStateEnd)
                            notifyAnalysisEnd()
                        }
                        PlaybackState.Idle -> {
                            session?.setEnded(endReason = PlayerStatus.PlayerStateIdle)
                            notifyAnalysisEnd()
                        }
                        else -> {}
                    }
                }

                override fun onIsLoadingChanged(eventTime: w5.c1_2.a_2, isLoading: Boolean) {
                    Logger.Log.info("Loading: $isLoading")
                    session?.setLoading(isLoading)
                }

                override fun onBandwidthEstimate(
                    eventTime: w5.c1_2.a_2,
                    totalLoadTimeMs: Int,
                    totalBytesLoaded: Long,
                    bitrateEstimate: Long
                ) {
                    // Bytes and load time of each estimate add to the session totals. The third
                    // value becomes bufferEndMillis in the result.
                    session?.addLoad(totalBytesLoaded, totalLoadTimeMs.toLong(), eventTime.j)
                }

                override fun onDroppedVideoFrames(
                    eventTime: w5.c1_2.a_2,
                    droppedFrames: Int,
                    elapsedMs: Long
                ) {
                    session?.addDroppedFrames(droppedFrames)
                }

                override fun onVideoSizeChanged(
                    eventTime: w5.c1_2.a_2,
                    width: Int,
                    height: Int,
                    unappliedRotationDegrees: Int,
                    pixelRatio: Float
                ) {
                    // Later reports overwrite earlier ones, so the result carries the last size
                    // reported.
                    session?.setVideoSize(width, height, pixelRatio)
                }

                override fun onLoadError(
                    eventTime: w5.c1_2.a_2,
                    loadEventInfo: v6.n_2,
                    mediaLoadData: v6.q_2,
                    error: IOException,
                    wasCanceled: Boolean
                ) {
                    Logger.Log.info("OnLoadERROR")
                    session?.setEnded(endReason = PlayerStatus.LoadError)
                    notifyAnalysisEnd()
                }

                override fun onLoadCompleted(
                    eventTime: w5.c1_2.a_2,
                    loadEventInfo: v6.n_2,
                    mediaLoadData: v6.q_2
                ) {
                    // Passes zero bytes and zero time, so the totals stay the same and only the
                    // third value moves forward.
                    session?.also {
                        it.addLoad(0, 0, eventTime.j)
                        // Without analyzeOnReady the session keeps running after a load completes
                        // and waits for a player state or an error to end it.
                        if (it.isAnalyzeOnReady().not()) return

                        endLoadedSession()
                    }
                }

                // Reports the session with LoadCompleted, calling one player method before
                // setEnded and another after the listeners are notified.
                private fun endLoadedSession() {
                    player.u()
                    session?.setEnded(endReason = PlayerStatus.LoadCompleted)
                    notifyAnalysisEnd()
                    player.r0(true)
                }

                // Canceled loads neither add to the totals nor end the session.
                override fun onLoadCanceled(
                    eventTime: w5.c1_2.a_2,
                    loadEventInfo: v6.n_2,
                    mediaLoadData: v6.q_2
                ) {
                }
            })
        }
    }

    /**
     * Clears the session even when there are no listeners. A second ending callback for the same
     * playback, such as Idle after Ended, then finds null and reports nothing.
     */
    private fun notifyAnalysisEnd() {
        Logger.Log.info("Notify Video Analysis End Successful")

        session?.also {
            it.build()?.also { info -> listeners.forEach { listener -> listener.onVideoAnalysis(info) } }
        }

        session = null
    }

    /**
     * Listeners hear onMediaUri before the new session exists. Any running session is discarded
     * here unreported.
     */
    private fun notifyAnalysisStart(mediaUri: String, analyzeOnReady: Boolean) {
        Logger.Log.info("Notify Video Analysis Start")
        listeners.forEach { it.onMediaUri(mediaUri) }

        session = Session(
            mediaUri = mediaUri,
            analyzeOnReady = analyzeOnReady)
    }

    /**
     * Duplicates are ignored, so one listener never gets the same result twice.
     */
    override fun addListener(listener: VideoListener) {
        if (listeners.contains(listener).not()) listeners.add(listener)
    }

    override fun play(mediaUri: String, analyzeOnReady: Boolean) {
        notifyAnalysisStart(mediaUri, analyzeOnReady)
        session?.also {

            // Stamps startDate before the player is driven, so the setupMillis measured at the
            // first Ready covers everything from this point.
            it.setIdle()

            player.w(v5.c1_2.b(mediaUri))

            player.l0()

            player.v()

            Logger.Log.tag("Video").debug("Playing: $mediaUri")
        }
    }

    override fun removeListener(listener: VideoListener) {
        if (listeners.contains(listener)) listeners.remove(listener)
    }

    /**
     * Buffering counts as playing. Calling this before any play creates the player.
     */
    override fun isPlaying(): Boolean =
        when(PlaybackState.fromValue(player.h0())) {
            PlaybackState.Ready -> true
            PlaybackState.Buffering -> true
            PlaybackState.Unknown -> false
            PlaybackState.Idle -> false
            PlaybackState.Ended -> false
        }

    /**
     * Snapshot built by Session.build. dateLastUpdate reports the ready date, and bitRateEstimated
     * is recomputed on every read.
     */
    class AnalysisResult(
        override val dateStart: WeplanDate,
        private val dateReady: WeplanDate,
        override val dateEnd: WeplanDate,
        override val setupMillis: Long,
        override val videoStartMillis: Long,
        override val bufferingMillis: Long,
        override val bufferingCounter: Int,
        override val droppedFrames: Int,
        override val playingMillis: Long,
        loadingMillis: Long,
        override val endReason: PlayerStatus,
        override val videoInfo: MediaInfo,
        override val loadBytes: Long,
        override val loadMillis: Long,
        override val bufferEndMillis: Long
    ): PlaybackInfo {
        override val dateLastUpdate: WeplanDate = dateReady

        override val bitRateEstimated: Float
            get() = PlaybackInfo.PlaybackInfoDefaults.calculateBitRate(this)

        override fun toJsonString(): String = PlaybackInfo.PlaybackInfoDefaults.serialize(this)
    }

    /**
     * Built by Session.toVideoInfo from the last setVideoSize values, or from the empty MediaInfo
     * defaults when no size was reported.
     */
    class VideoInfo(
        private val mediaUri: String,
        private val width: Int,
        private val height: Int,
        private val bitRate: Float
    ): MediaInfo {
        override fun getMediaUri(): String = mediaUri
        override fun getWidth(): Int = width
        override fun getHeight(): Int = height

        /**
         * MediaInfo's duration carries the session's bitRate (the player's pixel ratio).
         */
        override fun getDuration(): Float = bitRate
    }

    /**
     * Inner so that it can reach defaultListener. Time per state is tracked by changeState, which
     * charges the elapsed interval to the state being left.
     */
    inner class Session(
        private val mediaUri: String,
        private val analyzeOnReady: Boolean
    ) {

        /**
         * Reads the live counters, so it has to run after setEnded for the final state interval to
         * be included.
         */
        fun build(): PlaybackInfo? {
            return AnalysisResult(
                dateStart = startDate,
                dateReady = readyDate,
                dateEnd = endDate,
                setupMillis = idleMillis,
                videoStartMillis = setupMillis,
                bufferingMillis = bufferingMillis,
                bufferingCounter = bufferingCounter,
                droppedFrames = droppedFrames,
                playingMillis = playingMillis,
                loadingMillis = loadingMillis,
                endReason = endReason,
                videoInfo = toVideoInfo(),
                loadBytes = loadBytes,
                loadMillis = loadMillis,
                bufferEndMillis = lastLoadTime
            )
        }

        /**
         * Every date starts at creation, so a session ended before setIdle or setReady reports
         * zero-length spans.
         */
        private var creationDate: WeplanDate = WeplanDateUtils.now()
        private var startDate: WeplanDate = creationDate
        private var readyDate: WeplanDate = creationDate
        private var endDate: WeplanDate = creationDate
        private var state: PlaybackState = PlaybackState.Unknown
        /**
         * The epoch value is never used in a sum: state starts as Unknown, which changeState does
         * not charge, and the first change overwrites it.
         */
        private var stateDate: WeplanDate = WeplanDate(0)
        private var idleMillis: Long = 0
        private var setupMillis: Long = 0
        private var bufferingMillis: Long = 0
        private var playingMillis: Long = 0

        private var loadingMillis: Long = 0
        private var loadingDate: WeplanDate = creationDate
        private var isLoading: Boolean = false

        private var bufferingCounter: Int = 0
        /**
         * Lets setReady take setupMillis only on the first Ready.
         */
        private var readyCount: Int = 0
        private var loadBytes: Long = 0
        private var loadMillis: Long = 0
        private var lastLoadTime: Long = 0

        private var droppedFrames: Int = 0
        private var endReason: PlayerStatus = PlayerStatus.Unknown
        private var videoWidth: Int = MediaInfo.EmptyMediaInfo.Instance.width
        private var videoHeight: Int = MediaInfo.EmptyMediaInfo.Instance.height
        private var bitRate: Float = MediaInfo.EmptyMediaInfo.Instance.duration

        /**
         * Uses one date for both changeState and startDate, so idle time and setup time share an
         * origin.
         */
        fun setIdle(date: WeplanDate = WeplanDateUtils.now()) = apply {
            changeState(PlaybackState.Idle, date)
            this.startDate = date
            this.loadingDate = date

            defaultListener.onMediaUri(mediaUri)
        }

        /**
         * Example: startDate 1000 and first Ready at 3500 give setupMillis 2500. A second Ready at
         * 9000, after rebuffering, leaves it at 2500.
         */
        fun setReady(date: WeplanDate = WeplanDateUtils.now()) = apply {
            changeState(PlaybackState.Ready, date)
            this.readyDate = date

            if (readyCount < 1) {
                this.setupMillis = readyDate.millis - startDate.millis
            }

            readyCount += 1
        }

        /**
         * The last interval goes to the state being left, so ending from Ready adds to
         * playingMillis. Ended itself is never charged afterwards.
         */
        fun setEnded(date: WeplanDate = WeplanDateUtils.now(), endReason: PlayerStatus) = apply {
            this.endDate = date
            this.endReason = endReason
            changeState(PlaybackState.Ended)
        }

        /**
         * Only a true-to-false change adds time. Loading at 2000 and stopping at 2600 adds 600. A
         * repeated true only moves loadingDate, so true at 2000, true at 2300, then false at 2600
         * adds just 300.
         */
        fun setLoading(loading: Boolean, date: WeplanDate = WeplanDateUtils.now()) = apply {
            if (loading.not() && loading != this.isLoading) {
                loadingMillis += (date.millis - loadingDate.millis)
            }

            isLoading = loading
            loadingDate = date
        }

        fun getMediaUri() = mediaUri

        fun toVideoInfo(): MediaInfo = VideoInfo(mediaUri, videoWidth, videoHeight, bitRate)

        /**
         * Counts entries into Buffering, not reports of it. Two Buffering reports in a row add
         * one, yet buffering time still accumulates across both.
         */
        fun onBuffering() = apply {

            if (state != PlaybackState.Buffering) {
                bufferingCounter += 1
            }

            changeState(PlaybackState.Buffering)
        }

        /**
         * Bytes and millis sum across calls, while lastLoadTime keeps only the latest value.
         */
        fun addLoad(bytes: Long, millis: Long, lastLoadTime: Long) = apply {
            loadBytes += bytes
            loadMillis += millis
            this.lastLoadTime = lastLoadTime
        }

        fun addDroppedFrames(count: Int) = apply {
            droppedFrames += count
        }

        fun setVideoSize(width: Int, height: Int, bitRate: Float) = apply {
            this.videoWidth = width
            this.videoHeight = height
            this.bitRate = bitRate
        }

        fun isAnalyzeOnReady(): Boolean = analyzeOnReady

        /**
         * Example: Ready at 4000 then Buffering at 7000 adds 3000 to playingMillis, and back to
         * Ready at 7800 adds 800 to bufferingMillis. Unknown and Ended charge nothing.
         */
        private fun changeState(newState: PlaybackState, date: WeplanDate = WeplanDateUtils.now()) {

            when(this.state) {
                PlaybackState.Buffering -> {
                    bufferingMillis += (date.millis - stateDate.millis)
                }
                PlaybackState.Ready -> {
                    playingMillis += (date.millis - stateDate.millis)
                }
                PlaybackState.Idle -> {
                    idleMillis += (date.millis - stateDate.millis)
                }
                else -> {}
            }

            this.state = newState
            this.stateDate = date
        }
    }
}
