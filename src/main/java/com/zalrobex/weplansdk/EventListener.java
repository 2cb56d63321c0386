package com.zalrobex.weplansdk;

/**
 * Declares a callback that receives each ActivityType2 event.
 */
public interface EventListener {

    void onEvent(ActivityType2 event);

}
