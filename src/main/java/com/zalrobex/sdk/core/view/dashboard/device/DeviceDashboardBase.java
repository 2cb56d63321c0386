/*
 * Abstract base type for device dashboards; it declares no members.
 */
package com.zalrobex.sdk.core.view.dashboard.device;

public abstract class DeviceDashboardBase {
}
