/*
 * Manages a notification channel described by a CellBandwidth. It covers getting, setting,
 * creating and recreating the channel, binding to a BaseSdkService, and reporting enabled state
 * and closing. DefaultImpls supplies static helpers that fill in a missing CellBandwidth argument
 * before forwarding to createChannel or recreateChannel.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.sdk.core.service.BaseSdkService;

public interface NotificationChannelManager<NOTIFICATION> extends NotificationSource {

    CellBandwidth getChannel();

    String getChannelName();

    void setChannel(CellBandwidth newChannel);

    void bindService(BaseSdkService sdkService);

    void createChannel(CellBandwidth cellBandwidth);

    void recreateChannel(CellBandwidth cellBandwidth);

    boolean isEnabled();

    void close();

    final class DefaultImpls {
        /**
         * Bit 0 of i marks the bandwidth argument as omitted, so i = 1 forwards CellBandwidth.NONE
         * and i = 0 forwards the value given. A non-null obj throws before any call is made.
         */
        public static void createChannelDefaults(NotificationChannelManager channelManager, CellBandwidth cellBandwidth, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createChannel");
            }
            if ((i & 1) != 0) {
                cellBandwidth = CellBandwidth.NONE;
            }
            channelManager.createChannel(cellBandwidth);
        }

        /**
         * Follows the same mask rule as createChannelDefaults, but forwards to recreateChannel.
         */
        public static void recreateChannelDefaults(NotificationChannelManager channelManager, CellBandwidth cellBandwidth, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: recreateChannel");
            }
            if ((i & 1) != 0) {
                cellBandwidth = CellBandwidth.NONE;
            }
            channelManager.recreateChannel(cellBandwidth);
        }
    }
}
