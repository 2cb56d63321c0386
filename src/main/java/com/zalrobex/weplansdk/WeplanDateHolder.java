/*
 * Exposes twenty-one WeplanDate getters for the timestamps a record may carry, from creation and
 * sync to scan, connection, test, request, response and expiry. None has a default body, so an
 * implementer must supply every one.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

public interface WeplanDateHolder {

    WeplanDate getTimeStamp();

    WeplanDate getLastUpdate();

    WeplanDate getStartDate();

    WeplanDate getEndDate();

    WeplanDate getDetectionDate();

    WeplanDate getScanDate();

    WeplanDate getConnectionDate();

    WeplanDate getDisconnectionDate();

    WeplanDate getSampleDate();

    WeplanDate getTestDate();

    WeplanDate getReceivedDate();

    WeplanDate getCreateDate();

    WeplanDate getSyncDate();

    WeplanDate getLastUsedDate();

    WeplanDate getFirstDate();

    WeplanDate getLastDate();

    WeplanDate getRequestDate();

    WeplanDate getResponseDate();

    WeplanDate getStopDate();

    WeplanDate getExpireDate();

    WeplanDate getEventDate();

}
