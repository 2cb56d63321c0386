/*
 * Pairs location coordinates with transfer stats in one source.
 */
package com.zalrobex.weplansdk;

public interface LocationTransferSource {
    LocationCoordinates getLocation();

    TransferStats getTransferStats();
}
