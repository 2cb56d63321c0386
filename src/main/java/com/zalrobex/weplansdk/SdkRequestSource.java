package com.zalrobex.weplansdk;

import java.util.List;

/**
 * What a registration or login request is built from: the cells seen, the device, the network
 * operator and the SIMs.
 */
public interface SdkRequestSource {
    List<CellIdentity2> getCellIdentityList();

    DeviceInfo getDeviceInfo();

    NetworkOperatorInfo getNetConnectionInfo();

    List<SimInfo> getSimInfo();
}
