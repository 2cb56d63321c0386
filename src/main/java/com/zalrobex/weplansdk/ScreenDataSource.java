/*
 * Reports the screen state as an ActiveStatus value.
 */
package com.zalrobex.weplansdk;

public interface ScreenDataSource {
    ActiveStatus getScreenState();
}
