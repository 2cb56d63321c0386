/*
 * Describes a media item by its URI, width, height and duration. The nested singleton represents
 * no media.
 */
package com.zalrobex.weplansdk;

public interface MediaInfo {

    String getMediaUri();

    int getWidth();

    int getHeight();

    float getDuration();

    /**
     * EmptyMediaInfo returns "" as the URI and zero for width, height and duration. Its private
     * constructor keeps Instance as the only object.
     */
    final class EmptyMediaInfo implements MediaInfo {

        public static final EmptyMediaInfo Instance = new EmptyMediaInfo();

        private EmptyMediaInfo() {
        }

        @Override
        public String getMediaUri() {
            return "";
        }

        @Override
        public int getWidth() {
            return 0;
        }

        @Override
        public int getHeight() {
            return 0;
        }

        @Override
        public float getDuration() {
            return 0;
        }
    }
}
