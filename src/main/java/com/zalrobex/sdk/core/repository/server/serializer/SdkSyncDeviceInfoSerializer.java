/*
 * Turns a device-info value into a flat Gson JsonObject of OS version, root status, brand,
 * manufacturer, model, screen size, tac and language fields. Gson calls serialize, which casts and
 * delegates to serializeDeviceInfo, and that method can also be called directly.
 */
package com.zalrobex.sdk.core.repository.server.serializer;

import com.zalrobex.weplansdk.DeviceInfo3;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public final class SdkSyncDeviceInfoSerializer implements JsonSerializer {

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast throws ClassCastException for any object that is not DeviceInfo3.
        return serializeDeviceInfo((DeviceInfo3) src, typeOfSrc, context);
    }

    public JsonElement serializeDeviceInfo(DeviceInfo3 src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();

        // A null source yields an empty object {} instead of JsonNull.
        if (src != null) {
            object.addProperty("osVersion", src.getOsVersion());
            // Written as a JSON boolean under a key that keeps the "is" prefix.
            object.addProperty("isRooted", src.isRooted());
            object.addProperty("deviceBrand", src.getDeviceBrand());
            object.addProperty("deviceManufacturer", src.getDeviceManufacturer());
            // Both osVersion and deviceOsVersion are written, each from its own getter, so the
            // payload carries two separate OS version fields.
            object.addProperty("deviceOsVersion", src.getDeviceOsVersion());
            object.addProperty("deviceScreenSize", src.getDeviceScreenSize());
            object.addProperty("deviceModel", src.getDeviceModel());
            object.addProperty("deviceTac", src.getDeviceTac());
            object.addProperty("deviceLanguageIso", src.getDeviceLanguageIso());
        }

        return object;
    }
}
