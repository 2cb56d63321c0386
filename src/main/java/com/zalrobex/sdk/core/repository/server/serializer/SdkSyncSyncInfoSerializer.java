/*
 * Turns a sync-info value into a flat Gson JsonObject of timestamp, timezone, sync SDK version,
 * wifi and firehose flags, security patch, service, notification and location settings, work mode
 * and channel importance. Gson calls serialize, which casts and delegates to serializeSyncInfo.
 */
package com.zalrobex.sdk.core.repository.server.serializer;

import com.zalrobex.weplansdk.SyncInfo2;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public final class SdkSyncSyncInfoSerializer implements JsonSerializer {

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast throws ClassCastException for any object that is not SyncInfo2.
        return serializeSyncInfo((SyncInfo2) src, typeOfSrc, context);
    }

    public JsonElement serializeSyncInfo(SyncInfo2 src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        // A null source yields an empty object {} instead of JsonNull.
        if (src != null) {
            object.addProperty("timestamp", src.getTimestamp());
            object.addProperty("timezone", src.getTimezone());
            object.addProperty("syncSdkVersion", src.getSyncSdkVersion());
            object.addProperty("syncSdkVersionName", src.getSyncSdkVersionName());
            object.addProperty("wifi", src.isWifi());
            object.addProperty("firehose", src.isFirehose());
            object.addProperty("securityPatch", src.getSecurityPatch());
            object.addProperty("sdkServiceAvailable", src.isSdkServiceAvailable());
            object.addProperty("sdkNotificationType", src.getSdkNotificationType());
            object.addProperty("sdkLocationAllowAll", src.isSdkLocationAllowAll());
            // Work mode and channel importance are reduced to getCode() and getValue(), so only
            // those primitives reach the JSON.
            object.addProperty("sdkWorkMode", src.getSdkWorkMode().getCode());
            object.addProperty("channelImportance", src.getChannelImportance().getValue());
        }

        return object;
    }
}
