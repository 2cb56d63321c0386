package com.zalrobex.weplansdk;

/**
 * The device params of a payload. isRooted is a boxed Boolean, and in anonymous local mode every
 * value but osVersion is null, so callers must allow for null.
 */
public interface DeviceInfo3 {
    int getOsVersion();

    Boolean isRooted();

    String getDeviceBrand();

    String getDeviceManufacturer();

    String getDeviceOsVersion();

    String getDeviceScreenSize();

    String getDeviceModel();

    String getDeviceTac();

    String getDeviceLanguageIso();
}
