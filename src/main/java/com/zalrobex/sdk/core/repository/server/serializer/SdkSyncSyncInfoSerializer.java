package com.zalrobex.sdk.core.repository.server.serializer;

import com.zalrobex.weplansdk.SyncInfo2;

import java.lang.reflect.Type;

import u9.j_2;
import u9.m_2;
import u9.p_2;
import u9.q_2;

/**
 * A null SyncInfo2 yields a new object with nothing added.
 */
public final class SdkSyncSyncInfoSerializer implements q_2 {

    @Override
    public j_2 serialize(Object src, Type typeOfSrc, p_2 context) {
        return serializeSyncInfo((SyncInfo2) src, typeOfSrc, context);
    }

    public j_2 serializeSyncInfo(SyncInfo2 src, Type typeOfSrc, p_2 context) {
        m_2 object = new m_2();

        if (src != null) {
            object.t("timestamp", src.getTimestamp());
            object.v("timezone", src.getTimezone());
            object.t("syncSdkVersion", src.getSyncSdkVersion());
            object.v("syncSdkVersionName", src.getSyncSdkVersionName());
            object.q("wifi", src.isWifi());
            object.q("firehose", src.isFirehose());
            object.v("securityPatch", src.getSecurityPatch());
            object.q("sdkServiceAvailable", src.isSdkServiceAvailable());
            object.t("sdkNotificationType", src.getSdkNotificationType());
            object.q("sdkLocationAllowAll", src.isSdkLocationAllowAll());
            // Work mode and channel importance are written as their code and value rather than as
            // objects. Both getters must return non-null or this throws.
            object.t("sdkWorkMode", src.getSdkWorkMode().getCode());
            object.t("channelImportance", src.getChannelImportance().getValue());
        }

        return object;
    }
}
