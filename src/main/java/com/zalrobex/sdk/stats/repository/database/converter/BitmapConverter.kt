/*
 * Lets Room store Bitmap fields as text. A bitmap is compressed to PNG and Base64-encoded, and the
 * text is decoded back into a bitmap when it is read. Null passes through as null in both
 * directions.
 */
package com.zalrobex.sdk.stats.repository.database.converter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import androidx.room.TypeConverter

import java.io.ByteArrayOutputStream

class BitmapConverter {

    private fun toBase64(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val b = baos.toByteArray()
        // Using the DEFAULT flag on both encode and decode keeps the two directions matching.
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

    private fun toBitmap(encodedImage: String): Bitmap {
        val decodedString = Base64.decode(encodedImage, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
    }

    @TypeConverter
    fun from(bitmap: Bitmap?): String? {
        return bitmap?.let { toBase64(it) }
    }

    @TypeConverter
    fun to(encodedImage: String?): Bitmap? {
        return encodedImage?.let { toBitmap(it) }
    }
}
