package com.zalrobex.weplansdk

import com.zalrobex.utils.async.doAsync

class SyncController: SyncableDelegate {
    override var syncPolicy: SyncPolicy2 = DisabledFeatureFlag()

    private var syncPending: Boolean = false

    /**
     * The pending flag is cleared and the callback then runs, both inside the task handed to
     * doAsync.
     */
    override fun setListener(callback: () -> Unit) {
        doAsync {
            syncPending = false
            callback.invoke()
        }
    }

}
