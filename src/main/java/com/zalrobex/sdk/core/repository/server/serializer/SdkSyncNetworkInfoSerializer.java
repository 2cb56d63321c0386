/*
 * Turns a network-info value into a Gson JsonObject of operator, SIM, mcc, mnc and coverage fields
 * plus a nested preferredNetwork object. Gson calls serialize, which casts and delegates to
 * serializeNetworkInfo. The nested object is built from the network mode type and holds its code
 * and one boolean flag per radio generation.
 */
package com.zalrobex.sdk.core.repository.server.serializer;

import com.zalrobex.weplansdk.NetworkInfo2;
import com.zalrobex.weplansdk.NetworkModeType;

import java.lang.reflect.Type;

import kotlin.Unit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public final class SdkSyncNetworkInfoSerializer implements JsonSerializer {

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        // The cast throws ClassCastException for any object that is not NetworkInfo2.
        return serializeNetworkInfo((NetworkInfo2) src, typeOfSrc, context);
    }

    public JsonElement serializeNetworkInfo(NetworkInfo2 src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        // A null source yields {} with no preferredNetwork key at all.
        if (src != null) {
            object.addProperty("nci", src.getNci());
            object.addProperty("operator", src.getNetworkOperator());
            object.addProperty("operatorName", src.getNetworkOperatorName());
            object.addProperty("simCountryIso", src.getSimCountryIso());
            object.addProperty("simOperator", src.getSimOperator());
            object.addProperty("simOperatorName", src.getSimOperatorName());
            object.addProperty("mcc", src.getMcc());
            object.addProperty("mnc", src.getMnc());
            object.addProperty("networkCoverageAccess", src.getNetworkCoverageAccess());
            object.addProperty("cellCoverageAccess", src.getCellCoverageAccess());

            // The mode is read once and its values are copied into a separate object, so the
            // result nests exactly one level deep.
            NetworkModeType networkMode = src.getNetworkModeType();
            JsonObject modeObject = new JsonObject();
            modeObject.addProperty("mode", networkMode.getCode());
            // Each flag maps a technology check to a generation key: NR to has5G, LTE to has4G,
            // WCDMA to has3G and GSM to has2G.
            modeObject.addProperty("has5G", networkMode.hasNr());
            modeObject.addProperty("has4G", networkMode.hasLte());
            modeObject.addProperty("has3G", networkMode.hasWcdma());
            modeObject.addProperty("has2G", networkMode.hasGsm());
            Unit unit = Unit.INSTANCE;

            // Attaches the mode block as a nested JSON object rather than flattening its fields
            // into the parent.
            object.add("preferredNetwork", modeObject);
        }

        return object;
    }
}
