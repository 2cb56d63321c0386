/*
 * List helpers: one joins the dataList of each composite in order, the other takes a leading
 * slice.
 */
@file:JvmName("ListExtensionsKt")

package com.zalrobex.weplansdk

import kotlin.math.min

fun <T: SdkInfo> List<CompositeDataList<T>>.flattenList(): List<T> {
    return ArrayList<T>().apply {
        this@flattenList.forEach {
            addAll(it.dataList)
        }
    }
}

/**
 * Returns a subList view; a quantity above size gives the whole list, so 5 on 3 items gives 3.
 */
fun <T> List<T>.takeFirst(quantity: Int): List<T> = this.subList(0, min(quantity, this.size))
