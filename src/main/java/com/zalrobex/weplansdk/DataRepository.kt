/*
 * Defines a store of timed SDK data that can be read in full or by time range, deleted, and set up
 * for syncing.
 */
package com.zalrobex.weplansdk

interface DataRepository<DATA: SdkInfo>: LastDateSource {

    fun getAllData(): List<DATA>

    fun getDataBetween(start: Long, end: Long): List<DATA>

    fun deleteData(data: List<DATA>)

    fun setSyncSettings(datableConfig: CollectionPolicy)

    fun getSyncPolicy(): CollectionPolicy

    fun isSyncEnabled(): Boolean
}
