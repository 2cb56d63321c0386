/*
 * Binds the "alarm" section of the SDK configuration, covering the interval length, interval type
 * and sync delay and deadline timings, and exposes it as SyncAlarmSettings. Each value starts from
 * DefaultSyncAlarmSettings, so keys missing from the JSON keep those defaults. The interval type
 * travels as an integer code and is turned into an AlarmType only when it is read.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.config;

import com.zalrobex.weplansdk.AlarmType;
import com.zalrobex.weplansdk.SyncAlarmSettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AlarmSettingsResponse implements SyncAlarmSettings {

    @Expose
    @SerializedName("intervalMinutes")
    private final int alarmIntervalMinutes;

    /**
     * Stored as the numeric code that AlarmType.getCode produces, so the JSON "intervalType" must
     * carry that code and not a name.
     */
    @Expose
    @SerializedName("intervalType")
    private final int alarmIntervalTypeValue;

    @Expose
    @SerializedName("syncFirstDelayMillis")
    private final long alarmSyncFirstDelayMillis;

    @Expose
    @SerializedName("syncDefaultDelayMillis")
    private final long alarmSyncDefaultDelayMillis;

    @Expose
    @SerializedName("syncDeadlineMillis")
    private final long alarmSyncDeadlineMillis;

    /**
     * Copies every default from the shared DefaultSyncAlarmSettings instance before Gson fills the
     * fields. Any key the server omits therefore keeps the same value the default settings would
     * report.
     */
    public AlarmSettingsResponse() {
        SyncAlarmSettings.DefaultSyncAlarmSettings settings = SyncAlarmSettings.DefaultSyncAlarmSettings.INSTANCE;
        this.alarmIntervalMinutes = settings.getIntervalAlarmMinutes();
        this.alarmIntervalTypeValue = settings.getIntervalAlarmType().getCode();
        this.alarmSyncFirstDelayMillis = settings.getSyncAlarmFirstDelayMillis();
        this.alarmSyncDefaultDelayMillis = settings.getSyncAlarmDefaultDelayMillis();
        this.alarmSyncDeadlineMillis = settings.getSyncAlarmDeadlineMillis();
    }

    @Override
    public int getIntervalAlarmMinutes() {
        return this.alarmIntervalMinutes;
    }

    @Override
    public AlarmType getIntervalAlarmType() {
        // Converts the stored code back into an AlarmType through AlarmType.Companion.fromCode on
        // every call; no converted value is cached.
        AlarmType.Companion alarmTypeCompanion = AlarmType.Companion;
        int typeValue = this.alarmIntervalTypeValue;
        return alarmTypeCompanion.fromCode(typeValue);
    }

    @Override
    public long getSyncAlarmDeadlineMillis() {
        return this.alarmSyncDeadlineMillis;
    }

    @Override
    public long getSyncAlarmDefaultDelayMillis() {
        return this.alarmSyncDefaultDelayMillis;
    }

    @Override
    public long getSyncAlarmFirstDelayMillis() {
        return this.alarmSyncFirstDelayMillis;
    }

    @Override
    public String toJsonString() {
        // Serialisation is left to SyncAlarmSettingsHelper, which is given this object and so sees
        // the current field values.
        return SyncAlarmSettings.SyncAlarmSettingsHelper.toJsonString(this);
    }
}
