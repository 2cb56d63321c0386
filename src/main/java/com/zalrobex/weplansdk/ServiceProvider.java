/*
 * Extends BaseProvider, adding no members.
 */
package com.zalrobex.weplansdk;

public interface ServiceProvider extends BaseProvider {
}
