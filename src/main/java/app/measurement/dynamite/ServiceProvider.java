package app.measurement.dynamite;

/**
 * What ProviderRegistry hands out; NoOpProvider is the default.
 */
public interface ServiceProvider {
}
