/*
 * Concrete phone callback that adds nothing to the adapter it extends.
 */
package com.zalrobex.weplansdk;

public final class DefaultCallback extends TelephonyCallbacks.PhoneCallback.Adapter {
}
