package bitmaps

import android.graphics.Bitmap

/** Hands out bitmaps of a size and config and takes them back when they are no longer drawn. */
interface BitmapPool {
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap

    /** A bitmap whose pixels the caller overwrites completely. */
    fun createBlankBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap

    fun recycleBitmap(bitmap: Bitmap)

    /** Drops every pooled bitmap. */
    fun reset()
}
