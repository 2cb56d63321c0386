/*
 * History of added cell identities: it returns them as MODEL items, can be cleared, and reports a
 * last date.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

public interface CellIdentityHistory<MODEL> {
    void add(CellIdentity2 cellIdentity);

    void clear();

    List<MODEL> getAll();

    WeplanDate getLastDate();
}
