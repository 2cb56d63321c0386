package com.zalrobex.weplansdk;

/**
 * Telephony callback types; DefaultCallback extends PhoneCallback.Adapter.
 */
public final class TelephonyCallbacks {

    public interface PhoneCallback {

        /**
         * Implements PhoneCallback and adds nothing, for subclasses that keep its behavior.
         */
        abstract class Adapter implements PhoneCallback {
        }
    }

    private TelephonyCallbacks() {
    }
}
