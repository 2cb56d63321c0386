package com.zalrobex.sdk.stats.repository

import android.content.Context
import com.zalrobex.sdk.stats.repository.coverage.CoverageTimeRepositoryFactory
import com.zalrobex.sdk.stats.repository.data.GlobalDataUsageStatRepositoryFactory
import com.zalrobex.sdk.stats.repository.database.datasource.CallStatRepositoryRoom
import com.zalrobex.sdk.stats.repository.database.datasource.WebStatRepositoryRoom
import com.zalrobex.sdk.stats.repository.indoor.IndoorStatRepositoryFactory
import com.zalrobex.sdk.stats.repository.location.cell.LocationCellStatRepositoryFactory
import com.zalrobex.sdk.stats.repository.network.devices.NetworkDevicesStatRepositoryFactory

private var provider: RepositoryStatsProvider? = null

/**
 * One provider per process, built on the application context; each repository is made on first
 * use.
 */
fun Context.getRepositoryStatsProvider(): RepositoryStatsProvider =
    provider ?: RoomRepositoryStatsProvider(applicationContext).also { provider = it }

@JvmName("repositoryStatsProviderOf")
fun getRepositoryStatsProvider(context: Context): RepositoryStatsProvider = context.getRepositoryStatsProvider()

private class RoomRepositoryStatsProvider(context: Context) : RepositoryStatsProvider {
    private val call by lazy { CallStatRepositoryRoom(context) }
    private val coverageTime by lazy { CoverageTimeRepositoryFactory.create(context) }
    private val globalDataUsage by lazy { GlobalDataUsageStatRepositoryFactory.create(context) }
    private val indoor by lazy { IndoorStatRepositoryFactory.create(context) }
    private val locationCell by lazy { LocationCellStatRepositoryFactory.create(context) }
    private val networkDevices by lazy { NetworkDevicesStatRepositoryFactory.create(context) }
    private val web by lazy { WebStatRepositoryRoom(context) }

    override fun getCallStatsRepository() = call
    override fun getCoverageTimeStatRepository() = coverageTime
    override fun getGlobalDataUsageStatsRepository() = globalDataUsage
    override fun getIndoorStatsRepository() = indoor
    override fun getLocationCellStatsRepository() = locationCell
    override fun getNetworkDevicesStatsRepository() = networkDevices
    override fun getWebStatsRepository() = web
}
