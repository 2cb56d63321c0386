/*
 * Read-only description of a device sensor: type, vendor, version, name, description, reporting
 * mode, resolution, power, maximum range, minimum and maximum delay, and FIFO event counts.
 */
package com.zalrobex.weplansdk;

public interface SensorInfo {

    SensorType getType();

    String getVendor();

    int getVersion();

    String getName();

    String getDescription();

    ReportingMode getReportingMode();

    float getResolution();

    float getPower();

    float getMaxRange();

    int getMinDelay();

    int getMaxDelay();

    int getFifoMaxEventCount();

    int getFifoReservedEventCount();
}
