/*
 * Singleton SnapshotHandler whose two methods delegate to the interface's DefaultImpls and pass
 * itself as the receiver, so it adds no behavior of its own.
 */
package com.zalrobex.weplansdk;

import android.content.Context;

public final class HostClientStore implements SnapshotHandler {

    public static final HostClientStore Instance = new HostClientStore();

    private HostClientStore() {}

    @Override
    public String getSnapshot(Context context) {
        return SnapshotHandler.DefaultImpls.getSnapshot(this, context);
    }

    @Override
    public void onSnapshot(Context context, String packageName) {
        SnapshotHandler.DefaultImpls.onSnapshot(this, context, packageName);
    }

}
