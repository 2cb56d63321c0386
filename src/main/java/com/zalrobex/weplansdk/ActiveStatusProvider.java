/*
 * Reports the current ActiveStatus to callers through a single getter.
 */
package com.zalrobex.weplansdk;

public interface ActiveStatusProvider {
    ActiveStatus getActiveStatus();
}
