/*
 * Collects cell identities that can be added, listed, cleared and limited by a maximum age.
 */
package com.zalrobex.weplansdk;

import java.util.List;

public interface CellIdentityCollector {
    void add(CellIdentity2 cellIdentity4);

    void clear();

    List<CellIdentity2> get();

    void setMaxAge(long maxAge);
}
