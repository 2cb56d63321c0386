/*
 * Supplies the list of SimInfo entries through a single getter.
 */
package com.zalrobex.weplansdk;

import java.util.List;

public interface SimInfoListProvider {
    List<SimInfo> getSimInfoList();
}
