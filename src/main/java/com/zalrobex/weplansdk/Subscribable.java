package com.zalrobex.weplansdk;

/**
 * Declares subscribing and unsubscribing an EventListener.
 */
public interface Subscribable {

    void subscribe(EventListener listener);

    void unsubscribe(EventListener listener);

}
