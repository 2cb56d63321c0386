/*
 * Turns a client-info value into a flat Gson JsonObject of SDK version, client id, app user id,
 * temp id, wAccount and rlp fields, with a timestamp beside temp id, wAccount and rlp. Gson calls
 * serialize, which casts and hands off to serializeClientInfo, and that method can also be called
 * directly with a value that is already typed.
 */
package com.zalrobex.sdk.core.repository.server.serializer;

import com.zalrobex.weplansdk.SdkInfo2;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public final class SdkSyncClientInfoSerializer implements JsonSerializer {

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast throws ClassCastException if this serializer is given any object other than
        // SdkInfo2.
        return serializeClientInfo((SdkInfo2) src, typeOfSrc, context);
    }

    public JsonElement serializeClientInfo(SdkInfo2 src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        // A null source yields an empty object {} rather than JsonNull.
        if (src != null) {
            object.addProperty("sdkVersion", src.getSdkVersion());
            object.addProperty("sdkVersionName", src.getSdkVersionName());
            // The JSON key is rawClientId even though the getter is getClientId, so readers of the
            // payload must use the key name.
            object.addProperty("rawClientId", src.getClientId());
            object.addProperty("appUserId", src.getAppUserId());
            object.addProperty("tempId", src.getTempId());
            object.addProperty("tempIdTimestamp", src.getTempIdTimestamp());
            object.addProperty("wAccount", src.getWAccount());
            object.addProperty("wAccountCreationTimestamp", src.getWAccountCreationTimestamp());
            object.addProperty("rlp", src.getRlp());
            object.addProperty("rlpCreationTimestamp", src.getRlpCreationTimestamp());
        }

        return object;

    }
}
