/*
 * Loads, resizes, rotates and stores images. It covers downloading a URL into a file, decoding
 * files or content URIs by measuring bounds first and then sampling down, reading rotation from
 * EXIF or from MediaStore, rescaling JPEG files in place, creating temp files in the app's
 * pictures directory, and copying a URI to a file while returning a thumbnail.
 * scaleAndRotateImageFromFile passes a file's EXIF rotation into scaleAndRotateImageFromUri, whose
 * default rotation otherwise comes from getImageOrientation. The @JvmName wrappers expose the
 * Context extensions as plain functions that take the context first. No state is shared between
 * calls.
 */
package com.gallelor.controls

import android.graphics.Bitmap
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import timber.log.Timber
import android.content.Context
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Holds only companion helpers and has no instance state.
 */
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
            // The cast needs an http or https URL, because other schemes return a different
            // connection type and the cast throws.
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
                    // Copies in 8 KB chunks until read returns -1 at end of stream. A read of 0
                    // would also end the loop.
                    do {
                        read = input.read(buffer)
                        if (read > 0) {
                            output.write(buffer, 0, read)
                            totalRead += read
                        }
                    } while (read > 0)
                }
            }
            // A short download still leaves the bytes already written in outputFile, and only the
            // return value reports the mismatch.
            return totalRead == contentLength
        }

        /**
         * Scale a bitmap so that neither side exceeds the maximum size, keeping the aspect ratio.
         */
        fun scaleDown(bitmap: Bitmap?, maxImageSize: Float, filter: Boolean): Bitmap? {
            if (bitmap == null)
                return null
            // The smaller ratio makes the longer side equal maxImageSize. For example, 4000x3000
            // with a maximum of 1000 gives 0.25 and 1000x750. A ratio above 1 enlarges bitmaps
            // that are already smaller.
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
            // Stays 0 for an unreadable file and for flipped or transposed orientations, so those
            // get no rotation.
            var rotation = 0
            try {
                val orientation = ExifInterface(imagePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                rotation = when (orientation) {
                    ExifInterface.ORIENTATION_NORMAL -> 0
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
                if (Timber.treeCount != 0) Timber.d("EXIF rotation was $orientation which we converted to $rotation")
            } catch (e: IOException) {
                if (Timber.treeCount != 0) Timber.d("EXIF rotation failed:\n" + e.localizedMessage)
            }
            return rotation
        }
    }
}


/**
 * Rewrites the file in place only when it is out of range. It scales up when both sides are below
 * minSize, scales down when either side is above maxSize, and otherwise leaves the file untouched.
 * With minSize 500, a 300x600 image is not scaled up.
 */
fun processImage(imageFile: File, minSize: Int, maxSize: Int): File
{
    val bounds = BitmapFactory.Options()
    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
    bounds.inJustDecodeBounds = true
    BitmapFactory.decodeFile(imageFile.absolutePath, bounds)

    val width = bounds.outWidth
    val height = bounds.outHeight

    if (width < minSize && height < minSize)
    {
        if(Timber.treeCount != 0) Timber.d("(Image) File size was $width x $height, we need to scale it up")
        scaleImage(imageFile, minSize)
    }
    else if (width > maxSize || height > maxSize)
    {
        if(Timber.treeCount != 0) Timber.d("(Image) File size was $width x $height, we need to scale it down")
        scaleImage(imageFile, maxSize)
    }

    return imageFile
}

fun scaleImage(imageFile: File, targetSize: Int): File
{
    val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
    // The larger ratio makes the shorter side reach targetSize. For example, 4000x3000 with a
    // target of 1000 gives max(0.25, 0.333) and 1333x1000, so the longer side can stay above the
    // target.
    val ratio = max(
        targetSize / bitmap.width.toFloat(),
        targetSize / bitmap.height.toFloat()
    )

    val width = (ratio * bitmap.width).roundToInt()
    val height = (ratio * bitmap.height).roundToInt()

    if(Timber.treeCount != 0) Timber.d("  (Image) Will scale to $width x $height")
    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)

    // Overwrites the source file with JPEG at quality 100, whatever its original format.
    FileOutputStream(imageFile).use { outStream ->
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
        outStream.flush()
    }

    return imageFile
}

/**
 * createTempFile adds a unique part after the extension-and-millis prefix. When
 * getExternalFilesDir returns null, the file goes to the system temp directory.
 */
fun Context.createTempImageFile(ext: String = "jpg"): File
{
    val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    /**Create temp file*/
    val file = File.createTempFile( "${ext}_${System.currentTimeMillis()}_", ".$ext", storageDir)

    if(Timber.treeCount != 0) Timber.d("Temp file ${file.absolutePath} created")

    return file
}
@JvmName("createTempImageFileOf") fun createTempImageFile(context: Context, ext: String = "jpg") = context.createTempImageFile(ext)

/**
 * Returns null only for a null bitmap. A zero orientation returns the same instance, and any other
 * orientation returns a new rotated copy while the input is left as it is.
 */
fun Context.rotateImageToOriginalOrientation(uri: Uri, bitmapToRotate: Bitmap?): Bitmap? {
    bitmapToRotate?.let {
        var rotatedBitmap: Bitmap = it
        getImageOrientation(uri).also { rotationValue ->
            if (rotationValue != 0) {
                val matrix = Matrix()

                matrix.postRotate(rotationValue.toFloat())
                rotatedBitmap = Bitmap.createBitmap(
                    bitmapToRotate,
                    0,
                    0,
                    bitmapToRotate.width,
                    bitmapToRotate.height,
                    matrix,
                    true
                )
            }
        }
        return rotatedBitmap
    }

    return null
}

/**
 * Samples down only when both sides exceed requiredSize, and otherwise decodes the whole image at
 * full size.
 */
fun Context.scaleImageFromUri(uri: Uri, requiredSize: Int): Bitmap {
    //Decode image size
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true

    var inputStream: InputStream?

    inputStream = this.contentResolver.openInputStream(uri)
    BitmapFactory.decodeStream(inputStream, null, options)
    inputStream?.close()

    /* Here's the important part... */
    var scale = 1
    if (options.outWidth > requiredSize && options.outHeight > requiredSize) {
        var width = options.outWidth
        var height = options.outHeight

        // Halves width and then height, doubling scale only while both stay at or above
        // requiredSize. With 4000x3000 and 700, the loop gives 2000x1500 (scale 2), then 1000x750
        // (scale 4), then stops at 500, so the decode is about 1000x750.
        while (true) {
            width /= 2
            if (width < requiredSize) break

            height /= 2
            if (height < requiredSize) break

            scale *= 2
        }

        /* Using "scale" as the "Sampling Factor" */
        val options2 = BitmapFactory.Options()
        options2.inSampleSize = scale

        inputStream = this.contentResolver.openInputStream(uri)
        val bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream, null, options2)
        inputStream?.close()

        // A failed decode surfaces here as a NullPointerException.
        return bitmap!!
    }

    return this.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
}

fun Context.scaleAndRotateImageFromFile(file: File, requiredSize: Int): Bitmap? {
    // Supplies the rotation from the file's EXIF data instead of the MediaStore query that the
    // default argument would run.
    return scaleAndRotateImageFromUri(Uri.fromFile(file), requiredSize, ImageContext.getOrientationFromExif(file.absolutePath))
}
@JvmName("scaleAndRotateImageFromFileOf") fun scaleAndRotateImageFromFile(context: Context, file: File, requiredSize: Int) = context.scaleAndRotateImageFromFile(file, requiredSize)

/**
 * The orientation default is evaluated only when the caller omits the argument, which costs one
 * extra content query.
 */
fun Context.scaleAndRotateImageFromUri(uri: Uri, requiredSize: Int, orientation: Int = getImageOrientation(uri)): Bitmap? {
    //Decode image size
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true

    var returnBitmap: Bitmap? = null
    var stream: InputStream? = null
    var throwable: Throwable? = null

    //First, we're checking the size, before we try to load it into RAM
    stream = contentResolver.openInputStream(uri)

    BitmapFactory.decodeStream(stream, null, options)

    try {
        stream?.close()
    } catch (ex: IOException) {

    }

    // Unlike scaleImageFromUri, this function reduces the image when either side exceeds
    // requiredSize.
    if (options.outWidth > requiredSize || options.outHeight > requiredSize) {
        /*
         Here's the important part... We're determining sampling factor power of two
        */
        var width = options.outWidth
        var height = options.outHeight
        var scale = 1

        // With 3000x1000 and 800, width halves to 1500 but height halves to 500, so scale stays 1
        // and the matrix step below does all the shrinking.
        while (true) {
            width /= 2
            if (width < requiredSize) break

            height /= 2

            if (height < requiredSize) break

            scale *= 2
        }

        val options2 = BitmapFactory.Options()
        options2.inSampleSize = scale
        options2.inJustDecodeBounds = false

        try {
            // Using "scale" as the "Sampling Factor"
            stream = contentResolver.openInputStream(uri)

            if (stream != null) {
                returnBitmap = BitmapFactory.decodeStream(stream, null, options2)

                checkNotNull(returnBitmap)

                // Sampling by powers of two can leave a side up to about twice requiredSize, so
                // the longer side is scaled to exactly requiredSize. For 3000x1000 with 800, the
                // ratio is 800/3000, giving about 800x267.
                if (returnBitmap.width > requiredSize || returnBitmap.height > requiredSize) {
                    //Scale down so the longer side fits the required size
                    var ratio = 1f

                    if (returnBitmap.width > returnBitmap.height) {
                        //Width is larger
                        ratio = requiredSize / returnBitmap.width.toFloat()
                    } else {
                        //Height is larger
                        ratio = requiredSize / returnBitmap.height.toFloat()
                    }

                    val matrix = Matrix()
                    matrix.postScale(ratio, ratio)

                    val squareBitmap = Bitmap.createBitmap(
                        returnBitmap,
                        0,
                        0,
                        returnBitmap.width,
                        returnBitmap.height,
                        matrix,
                        false
                    )
                    // The sampled bitmap is freed once its scaled copy replaces it.
                    returnBitmap.recycle()
                    returnBitmap = squareBitmap
                }

                // Rotation runs after scaling so the matrix works on the smaller bitmap. The width
                // and height then swap for 90 or 270 degrees.
                if (orientation != 0) {
                    //Need to rotate the bitmap
                    val matrix = Matrix()
                    matrix.postRotate(orientation.toFloat())

                    val rotatedBitmap = Bitmap.createBitmap(
                        returnBitmap,
                        0,
                        0,
                        returnBitmap.width,
                        returnBitmap.height,
                        matrix,
                        true
                    )
                    returnBitmap = rotatedBitmap
                }
            }
        } catch (error: Exception) {
            // Any Exception, including the IllegalStateException from checkNotNull, ends here, and
            // the function returns whatever returnBitmap held at that point, which may be null.
            if(Timber.treeCount != 0) Timber.w("Unable to get image orientation, skipping rotation")
        } catch (error: Throwable) {
            //Fail
            throwable = error
        } finally {
            try { stream?.close() } catch (error: IOException) {
                if(Timber.treeCount != 0) Timber.w("Unable to close input stream")
            }
        }
    } else {
        //Good to go
        stream = contentResolver.openInputStream(uri)

        // Small images are decoded at full size, and this branch applies no orientation.
        returnBitmap = BitmapFactory.decodeStream(stream)

        try { stream?.close() } catch (error: IOException) {

        }
    }

    // Throwables that are not Exceptions, such as OutOfMemoryError, are rethrown only after
    // finally has closed the stream.
    throwable?.run { throw this }
    
    return returnBitmap
}

/**
 * Returns 0 when the provider gives no cursor or the cursor does not hold exactly one row.
 */
fun Context.getImageOrientation(photoUri: Uri): Int
{
    val orientationColumn = arrayOf(MediaStore.Images.Media.ORIENTATION)
    var orientation = 0

    val cursor: Cursor = contentResolver.query(
        photoUri,
        orientationColumn,
        null,
        null,
        null
    ) ?: return orientation

    if (cursor.count == 1)
    {
        cursor.moveToFirst()

        orientation = cursor.getInt(0)

        if(Timber.treeCount != 0) Timber.d("Image rotation from content resolver cursor is $orientation")
    }
    else if(Timber.treeCount != 0)
    {
        Timber.d("Image rotation from content resolver cursor had no data")
    }

    cursor.close()

    return orientation
}
@JvmName("getImageOrientationOf") fun getImageOrientation(context: Context, photoUri: Uri) = context.getImageOrientation(photoUri)

/**
 * Copies the URI's bytes to destination, then decodes the copy and crops a centred thumbnail. The
 * height defaults to the width, giving a square. Any exception prints the stack trace, closes both
 * streams and returns null.
 */
fun Context.copyUriToFileGetThumbnail(sourceUri: Uri, destination: File, thumbWidth: Int, thumbHeight: Int = thumbWidth): Bitmap? {
    val inputStream = this.contentResolver.openInputStream(sourceUri)
    var output: OutputStream? = null

    return try {
        output = FileOutputStream(destination)
        val buffer = ByteArray(8096)
        var bytesRead: Int
        do {
            // A null input stream counts as end of stream, which leaves an empty destination file.
            bytesRead = (inputStream?.read(buffer) ?: -1)

            if (bytesRead >= 0) {
                output.write(buffer, 0, bytesRead)
            }
        } while (bytesRead >= 0)

        output.close()

        inputStream?.close()

        val tempBitmap: Bitmap? = BitmapFactory.decodeFile(destination.path)

        // When the copy cannot be decoded, tempBitmap is null and extractThumbnail returns null.
        ThumbnailUtils.extractThumbnail(tempBitmap, thumbWidth, thumbHeight)
    } catch (e: Exception) {
        e.printStackTrace()
        runCatching { output?.close() }
        runCatching { inputStream?.close() }
        null
    }
}
