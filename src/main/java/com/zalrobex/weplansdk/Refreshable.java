/*
 * One-method interface for objects that can be told to refresh.
 */
package com.zalrobex.weplansdk;

public interface Refreshable {

    void refresh();
}
