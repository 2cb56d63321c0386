/*
 * Binds one SIM entry from a server reply, giving the slot index from "id" and two relation ids.
 * The values are exposed both through the SimSlotRelation interface and through plain getters.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response;

import com.zalrobex.weplansdk.SimSlotRelation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SimsResponse implements SimSlotRelation {

    @Expose
    @SerializedName(value = "id")
    private int slot;

    /**
     * Gson writes this field as "rlp" but accepts either "rlp" or "rlpId" on input. The same
     * applies to "rwd"/"rwdId" below. If a key is missing, the int keeps its Java default of 0.
     */
    @Expose
    @SerializedName(value = "rlp", alternate = {"rlpId"})
    private int rlp;
    @Expose
    @SerializedName(value = "rwd", alternate = {"rwdId"})
    private int rwd;

    @Override
    public int getRelationLinePlanId() {
        return rlp;
    }

    @Override
    public int getRelationWeplanDeviceId() {
        return rwd;
    }

    @Override
    public int getSlotIndex() {
        return this.slot;
    }

    /**
     * These three plain getters return the same values as the interface methods above: getRlp
     * matches getRelationLinePlanId, getRwd matches getRelationWeplanDeviceId, and getSlot matches
     * getSlotIndex.
     */
    public final int getRlp() {
        return rlp;
    }

    public final int getRwd() {
        return rwd;
    }

    public final int getSlot() {
        return slot;
    }

}
