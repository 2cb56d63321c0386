package v5;

/**
 * Stand-in for the video player library's media item (minified ExoPlayer build): the media URI
 * that the player is given to play.
 */
public final class c1_2 {

    private final String uri;

    private c1_2(String uri) {
        this.uri = uri;
    }

    /** The media item for a URI. */
    public static c1_2 b(String uri) {
        return new c1_2(uri);
    }

    public String getUri() {
        return uri;
    }
}
