package com.zalrobex.sdk.core.repository.server.serializer;

import com.zalrobex.weplansdk.SdkInfo2;

import java.lang.reflect.Type;

import u9.j_2;
import u9.m_2;
import u9.p_2;
import u9.q_2;

/**
 * Builds an object from an SdkInfo2. A null source still returns a new object, just with nothing
 * added, never null.
 */
public final class SdkSyncClientInfoSerializer implements q_2 {

    /**
     * Casts and delegates. A non-null argument that is not an SdkInfo2 throws ClassCastException.
     */
    @Override
    public j_2 serialize(Object src, Type typeOfSrc, p_2 context) {
        return serializeClientInfo((SdkInfo2) src, typeOfSrc, context);
    }

    public j_2 serializeClientInfo(SdkInfo2 src, Type typeOfSrc, p_2 context) {
        m_2 object = new m_2();

        if (src != null) {
            object.t("sdkVersion", src.getSdkVersion());
            object.v("sdkVersionName", src.getSdkVersionName());
            object.v("rawClientId", src.getClientId());
            object.v("appUserId", src.getAppUserId());
            object.v("tempId", src.getTempId());
            object.t("tempIdTimestamp", src.getTempIdTimestamp());
            object.t("wAccount", src.getWAccount());
            object.t("wAccountCreationTimestamp", src.getWAccountCreationTimestamp());
            object.t("rlp", src.getRlp());
            object.t("rlpCreationTimestamp", src.getRlpCreationTimestamp());
        }

        return object;

    }
}
