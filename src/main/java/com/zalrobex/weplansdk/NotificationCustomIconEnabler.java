package com.zalrobex.weplansdk;

/**
 * Last step of a custom notification: the host's icon, or the coverage icon.
 */
public interface NotificationCustomIconEnabler {
    SdkBuilder withIcon(int imageRes);

    SdkBuilder withCoverageIcon();
}
