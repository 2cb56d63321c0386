/*
 * Network and SIM details: cell and network coverage access values, the Nci value, the network
 * mode type, MCC and MNC, and operator codes, names and country for the network and the SIM.
 */
package com.zalrobex.weplansdk;

public interface NetworkInfo2 {
    int getCellCoverageAccess();

    String getNci();

    NetworkModeType getNetworkModeType();

    Integer getMcc();

    Integer getMnc();

    String getNetworkOperator();

    String getNetworkOperatorName();

    String getSimCountryIso();

    String getSimOperator();

    String getSimOperatorName();

    int getNetworkCoverageAccess();
}
