package app.measurement.dynamite;

/**
 * The owner a ServiceProvider is built for.
 */
public interface ProviderHost {
}
