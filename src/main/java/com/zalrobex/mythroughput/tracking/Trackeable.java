/*
 * Reports items, screens, shares and events; the screen and share calls take class and screen
 * names.
 */
package com.zalrobex.mythroughput.tracking;

public interface Trackeable {
    public void sendItemEvent(TrackerItem item);

    public void sendScreen(String className, String screenName);

    public void sendShareEvent(String className, String screenName);

    public void sendEvent(TrackerEvent event);
}
