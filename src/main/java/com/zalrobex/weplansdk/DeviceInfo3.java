package com.zalrobex.weplansdk;

/**
 * Device build details. isRooted is a boxed Boolean, so callers must allow for null.
 */
public interface DeviceInfo3 {
    String getBuildId();

    String getBuildVersion();

    String getDisplay();

    String getHardware();

    String getManufacturer();

    String getModel();

    String getProduct();

    int getSdkVersion();

    Boolean isRooted();
}
