package v6;

/**
 * Stand-in for the video player library's media load data (minified ExoPlayer build): the kind
 * of data a load carried (1 media, as in the library).
 */
public final class q_2 {

    public final int dataType;

    public q_2(int dataType) {
        this.dataType = dataType;
    }
}
