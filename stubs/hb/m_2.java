package hb;

/**
 * Stand-in for a minified outside helper that DeviceInfo5 passes the Build strings through
 * (ro.build.id, brand, manufacturer, model). The library is not served; this plain version
 * hands the value back as it is, with a missing value as an empty string.
 */
public final class m_2 {

    private m_2() {
    }

    public static String j(String value) {
        return value == null ? "" : value;
    }
}
