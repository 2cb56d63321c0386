package com.zalrobex.weplansdk

class SyncController: SyncableDelegate {
    override var syncPolicy: SyncPolicy2 = DisabledFeatureFlag()

    private var syncPending: Boolean = false

    /**
     * The pending flag is cleared and the callback then runs, both inside the task handed to
     * TaskRunner.
     */
    override fun setListener(callback: () -> Unit) {
        TaskRunner.execute {
            syncPending = false
            callback.invoke()
        }
    }

}
