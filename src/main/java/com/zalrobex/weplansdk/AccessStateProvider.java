/*
 * Interface with a single getter that returns the current AccessState.
 */
package com.zalrobex.weplansdk;

public interface AccessStateProvider {

    AccessState getAccessState();
}
