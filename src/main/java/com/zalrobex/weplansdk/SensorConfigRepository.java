/*
 * SensorConfig repository with add and remove methods for a listener type that declares no
 * methods.
 */
package com.zalrobex.weplansdk;

public interface SensorConfigRepository extends Repository<SensorConfig> {

    void addListener(Listener listener);

    void removeListener(Listener listener);

    interface Listener {}
}
