package com.zalrobex.sdk.core.repository.server.serializer;

import com.zalrobex.weplansdk.NetworkInfo2;
import com.zalrobex.weplansdk.NetworkModeType;

import java.lang.reflect.Type;

import na.v_2;

import u9.j_2;
import u9.m_2;
import u9.p_2;
import u9.q_2;

/**
 * A null NetworkInfo2 yields a new object with nothing added.
 */
public final class SdkSyncNetworkInfoSerializer implements q_2 {

    @Override
    public j_2 serialize(Object src, Type typeOfSrc, p_2 context) {
        return serializeNetworkInfo((NetworkInfo2) src, typeOfSrc, context);
    }

    public j_2 serializeNetworkInfo(NetworkInfo2 src, Type typeOfSrc, p_2 context) {
        m_2 object = new m_2();
        if (src != null) {
            object.v("nci", src.getNci());
            object.v("operator", src.getNetworkOperator());
            object.v("operatorName", src.getNetworkOperatorName());
            object.v("simCountryIso", src.getSimCountryIso());
            object.v("simOperator", src.getSimOperator());
            object.v("simOperatorName", src.getSimOperatorName());
            object.t("mcc", src.getMcc());
            object.t("mnc", src.getMnc());
            object.t("networkCoverageAccess", src.getNetworkCoverageAccess());
            object.t("cellCoverageAccess", src.getCellCoverageAccess());

            // The mode becomes a nested object holding its code plus one flag per generation, 5G
            // down to 2G. getNetworkModeType must therefore return non-null here.
            NetworkModeType networkMode = src.getNetworkModeType();
            m_2 modeObject = new m_2();
            modeObject.t("mode", networkMode.getCode());
            modeObject.q("has5G", networkMode.hasNr());
            modeObject.q("has4G", networkMode.hasLte());
            modeObject.q("has3G", networkMode.hasWcdma());
            modeObject.q("has2G", networkMode.hasGsm());
            v_2 unit = v_2.a;

            // modeObject is attached under "preferredNetwork" only after all of its own entries
            // are set.
            object.p("preferredNetwork", modeObject);
        }

        return object;
    }
}
