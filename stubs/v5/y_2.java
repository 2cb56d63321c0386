package v5;

/**
 * Stand-in for the video player library (a minified ExoPlayer build that no registry serves):
 * the player interface that the SDK's video test names as its provider's raw type.
 * Only what the SDK calls is here; playback itself is not rebuilt (see b2_2).
 */
public interface y_2 {

    /** Playback state codes: 1 idle, 2 buffering, 3 ready, 4 ended. */
    int getPlaybackStateCode();
}
