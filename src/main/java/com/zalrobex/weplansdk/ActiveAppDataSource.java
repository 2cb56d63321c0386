/*
 * Supplies the list of active apps, typed by an AppInfo2 subtype.
 */
package com.zalrobex.weplansdk;

import java.util.List;

public interface ActiveAppDataSource<APP extends AppInfo2> {
    List<APP> get();
}
