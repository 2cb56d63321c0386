package com.zalrobex.weplansdk;

/**
 * Network and SIM details. getMcc and getMnc are boxed, so they can be null.
 */
public interface NetworkInfo2 {
    int getDataState();

    String getNetworkId();

    NetworkModeType getNetworkType();

    Integer getMcc();

    Integer getMnc();

    String getNetworkOperator();

    String getNetworkOperatorName();

    String getSimCountry();

    String getSimOperator();

    String getSimOperatorName();

    int getSimState();
}
