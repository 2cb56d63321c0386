/*
 * Moves pending entries from the app settings source into the event store.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.weplansdk.KillableAppSourceFactory as KillableAppSourceProvider

class PendingSyncProcessor(context: Context): SyncProcessor {

    private val eventStore: EventStore by lazy {
        EventStoreImpl(context)
    }

    private val settings: KillableAppSource by lazy { KillableAppSourceProvider.create(context) }

    /**
     * Every entry that get() returns is stored, one by one and in the returned order; an empty
     * result stores nothing.
     */
    override fun process() {
        settings.get().forEach {
            eventStore.store(it)
        }
    }


}
