package v5;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video player library's player (a minified ExoPlayer build that no registry
 * serves), with only the members the SDK's video test calls. Playback itself is not rebuilt:
 * the stand-in plays no media, so preparing a media item starts buffering and its load then
 * fails with an IOException, after which the player is idle again. Listeners are told in that
 * order, on the calling thread.
 */
public class b2_2 implements y_2 {

    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    /** Builds a player for a context. */
    public static final class b_2 {
        private final Context context;

        public b_2(Context context) {
            this.context = context;
        }

        /** The player. */
        public b2_2 x() {
            return new b2_2(context);
        }
    }

    private final List<w5.c1_2> listeners = new ArrayList<>();
    private int state = STATE_IDLE;
    private boolean playWhenReady = false;
    private float volume = 1f;
    private c1_2 mediaItem = null;

    b2_2(Context context) {
    }

    /** Sets the volume, 0 to 1. */
    public void q0(float volume) {
        this.volume = volume;
    }

    /** Adds an analytics listener. */
    public void b0(w5.c1_2 listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Sets the media item to play next. */
    public void w(c1_2 mediaItem) {
        this.mediaItem = mediaItem;
    }

    /** Prepares the media item: it buffers and its load fails, since the stand-in plays no media. */
    public void l0() {
        if (mediaItem == null) return;
        changeState(STATE_BUFFERING);
        for (w5.c1_2 listener : new ArrayList<>(listeners)) listener.onIsLoadingChanged(eventTime(), true);
        v6.n_2 loadEventInfo = new v6.n_2(mediaItem.getUri(), 0L);
        v6.q_2 mediaLoadData = new v6.q_2(1);
        IOException error = new IOException("The player stand-in plays no media: " + mediaItem.getUri());
        for (w5.c1_2 listener : new ArrayList<>(listeners)) {
            listener.onLoadError(eventTime(), loadEventInfo, mediaLoadData, error, false);
        }
        for (w5.c1_2 listener : new ArrayList<>(listeners)) listener.onIsLoadingChanged(eventTime(), false);
        changeState(STATE_IDLE);
    }

    /** Plays once ready. */
    public void v() {
        playWhenReady = true;
    }

    /** Stops playback; the player is idle. */
    public void u() {
        playWhenReady = false;
        state = STATE_IDLE;
    }

    /** Stops playback and, with reset, forgets the media item. */
    public void r0(boolean reset) {
        u();
        if (reset) mediaItem = null;
    }

    /** The playback state code. */
    public int h0() {
        return state;
    }

    @Override
    public int getPlaybackStateCode() {
        return h0();
    }

    private void changeState(int newState) {
        state = newState;
        for (w5.c1_2 listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(eventTime(), playWhenReady, newState);
        }
    }

    private static w5.c1_2.a_2 eventTime() {
        return new w5.c1_2.a_2(SystemClock.elapsedRealtime());
    }
}
