package w5;

import java.io.IOException;

/**
 * Stand-in for the video player library's analytics listener (minified ExoPlayer build): the
 * player's callbacks that the SDK's video test listens to. Every callback does nothing unless
 * overridden.
 */
public interface c1_2 {

    /** When an event happened: j is the elapsed realtime in milliseconds. */
    final class a_2 {
        public final long j;

        public a_2(long j) {
            this.j = j;
        }
    }

    default void onPlayerStateChanged(a_2 eventTime, boolean playWhenReady, int state) {
    }

    default void onIsLoadingChanged(a_2 eventTime, boolean isLoading) {
    }

    default void onBandwidthEstimate(a_2 eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }

    default void onDroppedVideoFrames(a_2 eventTime, int droppedFrames, long elapsedMs) {
    }

    default void onVideoSizeChanged(a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelRatio) {
    }

    default void onLoadError(a_2 eventTime, v6.n_2 loadEventInfo, v6.q_2 mediaLoadData, IOException error, boolean wasCanceled) {
    }

    default void onLoadCompleted(a_2 eventTime, v6.n_2 loadEventInfo, v6.q_2 mediaLoadData) {
    }

    default void onLoadCanceled(a_2 eventTime, v6.n_2 loadEventInfo, v6.q_2 mediaLoadData) {
    }
}
