/*
 * Predicate that decides whether to accept a cell snapshot, given SIM connection info and config
 * settings; it is also a config settings repository.
 */
package com.zalrobex.weplansdk;

public interface CellInfoFilter extends ConfigSettingsRepository {

    boolean accept(SimConnectionInfo connectionInfo,
                   CellInfoSnapshot cellInfo,
                   ConfigSettings configSettings);

}
