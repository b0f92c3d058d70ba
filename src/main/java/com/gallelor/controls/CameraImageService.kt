package com.gallelor.controls

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import timber.log.Timber

/** Service to call the camera app/activity and store the
 * reduced/rotated image in a selected file.
 *
 * Initialise this class with the AppCompatActivity class (or an extension), the file provider authority, and an
 * ActivityResultLauncher. With all the right settings in the AndroidManifest and
 * file_paths.xml files.
 *
 * Use createTempFileCaptureImage to open the camera app and store the image into
 * a temporary file. Once captured then in the callback use scaleAndRotateImage to scale
 * and save the image to a final file.
 */
class CameraImageService {

    /**
     * Both constructors set this, the activity and the context before anything else runs; after
     * dispose they are null and any camera call throws.
     */
    private var cameraAuthority: String? = null
    private var baseActivity: AppCompatActivity? = null
    private var baseContext: Context? = null
    private lateinit var launcher: ActivityResultLauncher<Intent>

    private var compression: Int = 0
    private var maxSize: Int = 0

    var errorMessage: String? = null
        private set
    var photoFile: File? = null
        private set

    /**
     * Base constructor for the camera actions.
     */
    constructor(
        activity: AppCompatActivity,
        cameraAuthority: String,
        launcher: ActivityResultLauncher<Intent>,
        compression: Int,
        maxSize: Int
    ) {
        this.baseActivity = activity
        // An activity is its own context, so one object fills both roles.
        this.baseContext = activity
        init(cameraAuthority, launcher, compression, maxSize)
    }

    /**
     * Base constructor for the camera actions.
     */
    constructor(
        fragment: Fragment,
        cameraAuthority: String,
        launcher: ActivityResultLauncher<Intent>,
        compression: Int,
        maxSize: Int
    ) {
        // The fragment must be attached when constructed: its context can be null before that.
        this.baseContext = fragment.context
        // Throws if the fragment has no host activity or the host is not an AppCompatActivity.
        this.baseActivity = fragment.activity as AppCompatActivity
        init(cameraAuthority, launcher, compression, maxSize)
    }

    private fun init(
        cameraAuthority: String,
        launcher: ActivityResultLauncher<Intent>,
        compression: Int,
        maxSize: Int
    ) {
        this.cameraAuthority = cameraAuthority
        this.launcher = launcher
        this.compression = compression
        this.maxSize = maxSize
    }

    /**
     * Creates a temporary file and opens the camera app to capture the image.
     *
     * The image is stored within the temporary file and the `photoFile` contains the file
     *
     * Sample launcher:
     * private val image_launcher = registerForActivityResult(
     * ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
     *   if (result.resultCode == RESULT_OK) {
     *      if (camera.scaleAndRotateImage(imageFile)) {
     *          // Restart the activity now the image has been saved
     *          recreate()
     *      } else {
     *          Toast.makeText(this, camera.errorMessage, Toast.LENGTH_LONG).show()
     *      }
     *   } else {
     *      // Delete the un-saved photo file
     *      camera.photoFile?.delete()
     *  }
     * }
     *
     */
    fun createTempFileCaptureImage(): Boolean {
        // If no installed app handles image capture, nothing is launched and errorMessage is set
        // instead.
        val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (pictureIntent.resolveActivity(this.baseActivity!!.packageManager) != null) {
            // Create the File where the photo should go
            try {
                // The file is kept in photoFile so the result callback can scale it and then
                // delete it.
                photoFile = createTempImageFile(baseContext!!)
                // Continue only if the File was successfully created
                val photoUri: Uri = FileProvider.getUriForFile(
                    baseContext!!,
                    cameraAuthority!!,
                    photoFile!!
                )
                // With EXTRA_OUTPUT the camera app writes the full image to this content URI
                // rather than returning a thumbnail in the result intent.
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                launcher.launch(pictureIntent)
                // True means only that the camera was started; whether a picture was taken is
                // known only in the launcher callback.
                return true
            } catch (ex: IOException) {
                // The localized error text is followed by the exception's own message on a new
                // line.
                errorMessage = baseContext!!.getString(R.string.error_bad_camera_image) + "\n" + ex.message
            }
            return false
        } else {
            errorMessage = baseContext!!.getString(R.string.error_bad_camera_image)
            return false
        }
    }

    /**
     * After the image has been fetched from the camera app,
     * this routine is used to reduce the size of the image to the maximum
     * diameter specified, compress the image and correct any rotation.
     *
     * See the file picker results in the sample in createTempFileCaptureImage for sample usage.
     *
     * @param outputFileName The file to store the image at
     * @return True if the image was stored
     */
    fun scaleAndRotateImage(outputFileName: String): Boolean {
        // createTempFileCaptureImage must have succeeded first, otherwise there is no image to
        // read.
        if (photoFile == null) {
            // Logs only when a Timber tree is planted.
            if (Timber.treeCount != 0) Timber.e("You must create the temporary image file first")
            return false
        }
        var returnValue = false
        var out: FileOutputStream? = null
        try {
            val scaledBitmap = scaleAndRotateImageFromFile(baseContext!!, photoFile!!, maxSize)
            out = FileOutputStream(outputFileName)
            // compression is the JPEG quality passed to Bitmap.compress, 0 to 100.
            scaledBitmap!!.compress(Bitmap.CompressFormat.JPEG, compression, out)
            // Frees the bitmap's pixel memory as soon as it has been written.
            scaledBitmap.recycle()
            returnValue = true
        } catch (e: IOException) {
            if (Timber.treeCount != 0) Timber.d("Error processing camera image: " + e.message)
            // Only IOException is caught here; anything else propagates, but the finally block
            // still runs.
            errorMessage = e.localizedMessage
        } finally {
            try {
                // A failure while closing is ignored and does not change the return value.
                out?.close()
            } catch (e: Exception) {}
            // The temporary file is deleted on success and failure alike, so each capture can be
            // scaled only once.
            photoFile?.let {
                it.delete()
                photoFile = null
            } }
        return returnValue
    }

    /**
     * Cleans up an unused photo file if the application
     * forgot to clean it up or the photo wasn't scaled and rotated into the real image file.
     *
     * @param deleteFile Delete the temporary image file
     */
    fun dispose(deleteFile: Boolean = true) {
        // Lets make sure all the camera stuff is cleaned up properly

        if (deleteFile && this.photoFile != null) {
            // The file is deleted and photoFile cleared only if the file still exists on disk.
            if (this.photoFile!!.exists()) {
                    this.photoFile!!.delete()
                    this.photoFile = null
            }
        }
        // Dropping these lets the activity be collected; the service cannot launch the camera
        // again afterwards.
        baseActivity = null
        baseContext = null
    }
}
