/*
 * Holds the process-wide ServiceProvider, starting as a no-op one; volatile makes a replacement
 * visible to every thread calling getProvider.
 */
package app.measurement.dynamite;

public abstract class ProviderRegistry {
    public static final ServiceProvider NO_OP_PROVIDER = new NoOpProvider(null);
    public static volatile ServiceProvider provider = NO_OP_PROVIDER;

    public static ServiceProvider getProvider() {
        return provider;
    }
}
