package com.gallelor.controls

import android.graphics.Bitmap
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import timber.log.Timber

class ImageContext {

    companion object {

        /**
         * Download an image from a URL into a file.
         *
         * @param urlImage The URL of the image
         * @param outputFile The file to store the image at
         * @return True if the number of bytes stored matches the reported content length
         */
        @Throws(IOException::class)
        fun saveUrlImageToFile(urlImage: String, outputFile: String): Boolean {
            // The URL must be http or https; other schemes fail this cast.
            val connection = URL(urlImage).openConnection() as HttpURLConnection
            connection.connect()
            val file = File(outputFile)
            var contentLength = 0
            var totalRead = 0
            FileOutputStream(file).use { output ->
                connection.inputStream.use { input ->
                    contentLength = connection.contentLength
                    val buffer = ByteArray(8192)
                    var read: Int
                    do {
                        // read returns -1 at end of stream; the loop also stops on a zero-byte
                        // read.
                        read = input.read(buffer)
                        if (read > 0) {
                            output.write(buffer, 0, read)
                            totalRead += read
                        }
                    } while (read > 0)
                }
            }
            // The file is kept even when the byte count does not match.
            return totalRead == contentLength
        }

        /**
         * Scale a bitmap so that neither side exceeds the maximum size, keeping the aspect ratio.
         */
        fun scaleDown(bitmap: Bitmap?, maxImageSize: Float, filter: Boolean): Bitmap? {
            if (bitmap == null)
                return null
            // The smaller ratio makes both sides fit. 4000x3000 with max 1000 gives 0.25 and
            // 1000x750. Smaller images grow: 500x400 becomes 1000x800.
            val ratio = Math.min(maxImageSize / bitmap.width, maxImageSize / bitmap.height)
            return Bitmap.createScaledBitmap(
                bitmap,
                Math.round(bitmap.width * ratio),
                Math.round(ratio * bitmap.height),
                filter
            )
        }

        /**
         * Read the rotation in degrees from the EXIF orientation of an image file.
         * Returns 0 when the orientation can't be read.
         */
        fun getOrientationFromExif(imagePath: String): Int {
            var rotation = 0
            try {
                // A missing tag reads as normal orientation, which is 0 degrees.
                val orientation = ExifInterface(imagePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                // Mirrored and transposed orientations fall through to 0.
                rotation = when (orientation) {
                    ExifInterface.ORIENTATION_NORMAL -> 0
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
                if (Timber.treeCount != 0) Timber.d("EXIF rotation was $orientation which we converted to $rotation")
            } catch (e: IOException) {
                // On a read failure rotation stays 0.
                if (Timber.treeCount != 0) Timber.d("EXIF rotation failed:\n" + e.localizedMessage)
            }
            return rotation
        }
    }
}
