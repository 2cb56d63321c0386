package v6;

/**
 * Stand-in for the video player library's load event info (minified ExoPlayer build): the URI
 * of a load and the bytes it moved.
 */
public final class n_2 {

    public final String uri;
    public final long bytesLoaded;

    public n_2(String uri, long bytesLoaded) {
        this.uri = uri;
        this.bytesLoaded = bytesLoaded;
    }
}
