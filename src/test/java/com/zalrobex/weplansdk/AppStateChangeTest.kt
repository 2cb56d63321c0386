package com.zalrobex.weplansdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppStateChangeTest {

    @Test
    fun packageStatusBecomesItsChangeAndReadsAsItsLabel() {
        val change = AppStateChange.create(PackageStatus.fromCode(0), "com.example.app")
        assertTrue(change is AppStateChange.RemovedAppStateChange)
        assertEquals("App com.example.app has been Removed", change.toString())
        // an unknown package code still gives a change, the unknown one
        assertTrue(AppStateChange.create(PackageStatus.fromCode(7), "x") is AppStateChange.UnknownAppStateChange)
    }
}
