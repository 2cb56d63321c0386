package com.zalrobex.sdk.core.repository.server.serializer;

import com.zalrobex.weplansdk.DeviceInfo3;

import java.lang.reflect.Type;

import u9.j_2;
import u9.m_2;
import u9.p_2;
import u9.q_2;

/**
 * Same shape as the client serializer: a null DeviceInfo3 yields a new object with nothing added.
 */
public final class SdkSyncDeviceInfoSerializer implements q_2 {

    @Override
    public j_2 serialize(Object src, Type typeOfSrc, p_2 context) {
        // A source of any other type fails this cast before anything is built.
        return serializeDeviceInfo((DeviceInfo3) src, typeOfSrc, context);
    }

    public j_2 serializeDeviceInfo(DeviceInfo3 src, Type typeOfSrc, p_2 context) {
        m_2 object = new m_2();

        // Keys are fixed strings, so renaming one changes the output every consumer reads.
        if (src != null) {
            object.t("osVersion", src.getOsVersion());
            object.q("isRooted", src.isRooted());
            object.v("deviceBrand", src.getDeviceBrand());
            object.v("deviceManufacturer", src.getDeviceManufacturer());
            object.v("deviceOsVersion", src.getDeviceOsVersion());
            object.v("deviceScreenSize", src.getDeviceScreenSize());
            object.v("deviceModel", src.getDeviceModel());
            object.v("deviceTac", src.getDeviceTac());
            object.v("deviceLanguageIso", src.getDeviceLanguageIso());
        }

        return object;
    }
}
