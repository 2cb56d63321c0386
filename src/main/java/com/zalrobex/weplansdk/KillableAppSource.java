/*
 * Supplies a list of AppInfo entries through a single getter.
 */
package com.zalrobex.weplansdk;

import java.util.List;

public interface KillableAppSource {
    List<AppInfo> get();
}
