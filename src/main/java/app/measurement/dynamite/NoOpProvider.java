package app.measurement.dynamite;

/**
 * ProviderRegistry builds its default instance of this with a null host.
 */
public final class NoOpProvider implements ServiceProvider {
    // The host is ignored; this provider does nothing.
    public NoOpProvider(ProviderHost providerHost) {
    }
}
