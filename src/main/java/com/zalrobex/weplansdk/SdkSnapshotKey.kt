package com.zalrobex.weplansdk

/**
 * The snapshot's key: its serialized form, which SdkSnapshot.fromJson reads back.
 */
val SdkSnapshot.key: String get() = getKey()

/**
 * The snapshot for a key, or null for a null key.
 */
internal fun SdkSnapshot.Companion.fromJson(json: String?): SdkSnapshot? = SdkSnapshot.FACTORY.fromKey(json)

val SdkSnapshot.snapshot: android.graphics.Bitmap? get() = getSnapshot()

/**
 * The web analysis settings with the date of the last web test.
 */
internal fun RepositoryProvider.webAnalysisSettingsRepository(): TestDateTracker = getTestDateTracker()
