package com.zalrobex.mythroughput

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import org.robolectric.Shadows.shadowOf

/**
 * First value the LiveData emits once observed (that [until] accepts): Room computes it on its
 * executor and posts it to the main looper, which is run here until the value arrives.
 */
fun <T> LiveData<T>.await(until: (T) -> Boolean = { true }): T {
    var value: T? = null
    val observer = Observer<T> { if (until(it)) value = it }
    observeForever(observer)
    val end = System.currentTimeMillis() + 5000
    while (value == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    removeObserver(observer)
    return value ?: throw AssertionError("no value")
}
