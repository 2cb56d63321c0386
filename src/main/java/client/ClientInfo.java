package client;

import android.content.Context;

/**
 * Names the client app that the measurement service works for.
 */
public final class ClientInfo {
    private ClientInfo() {
    }

    public static String fromContext(Context context) {
        return context.getPackageName();
    }
}
