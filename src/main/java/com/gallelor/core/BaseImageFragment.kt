package com.gallelor.core

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore

import androidx.activity.result.contract.ActivityResultContracts

import com.bumptech.glide.Glide
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.livinglifetechway.quickpermissions_kotlin.util.QuickPermissionsOptions
import com.gallelor.controls.CameraImageService
import com.gallelor.controls.ImageContext
import com.gallelor.controls.R
import com.gallelor.controls.createTempImageFile
import com.gallelor.controls.getImageOrientation
import com.gallelor.controls.processImage
import com.gallelor.controls.scaleAndRotateImageFromFile
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticType
import com.gallelor.services.AnalyticValue

import java.io.File
import java.io.FileOutputStream

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import timber.log.Timber

/**
 * Image capture functionality for fragments
 *
 * To use, extend this class and make calls to imageFromCamera and imageFromGallery as needed
 * Consumers of this class should look for the onImageFileSelected
 */
open class BaseImageFragment : NewBaseFragment() {

    companion object {
        /**
         * Matches any image MIME subtype.
         */
        const val IMAGE_INTENT_TYPE = "image/*"
        const val SAMSUNG_MANUFACTURER = "Samsung"
    }

    // Service for taking photos with camera & saving to temp directory
    private var cameraImageService: CameraImageService? = null

    // The image file selected by the user
    internal var selectedImageFile: File? = null

    // The selected files when support is enabled
    internal var selectedFiles = mutableListOf<File>()

    // Determines if multiple images are supported
    private var supportMultiple: Boolean = false

    // Create callback for retrieving the camera image
    private val cameraImageLauncher =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A non-OK result skips retrieval, but the service is still released below.
            if (it.resultCode == Activity.RESULT_OK) {
                // Check for image file
                if (cameraImageService?.photoFile != null) {
                    retrieveCameraImage()
                }
            }

            // Cleanup camera service
            cameraImageService?.dispose(false)
            // The service is released after every result, including cancel, so each capture needs
            // a new service from imageFromCamera.
            cameraImageService = null
        }

    // Create callback for retrieving the image from gallery
    private val galleryLauncher =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Validate that an image was selected
                if (it.data == null) {
                    // A successful result with no data is reported to the user. A cancelled pick
                    // is ignored silently.
                    showAlertWithClose(
                        titleResId,
                        R.string.inventory_error_gallery)
                } else {
                    retrieveGalleryImage(it.data!!)
                }
            }
        }

    // Verify that camera capture is available
    fun imageFromCamera() {
        // FEATURE_CAMERA_ANY accepts a front, back or external camera.
        if (!requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
            showAlertWithClose(titleResId, R.string.inventory_error_no_camera)
        else {
            // Initiate permissions check and only take picture if granted
            val permissionsMessage: String = getString(R.string.permission_camera)
            val permissionsOptions = QuickPermissionsOptions(
                rationaleMessage = permissionsMessage
            )
            // The block runs only once the camera permission is granted; otherwise the rationale
            // message is used.
            runWithPermissions(Manifest.permission.CAMERA,
                options = permissionsOptions
            ) {
                analytics.sendEvent(
                    AnalyticEvent.Menu,
                    AnalyticValue(AnalyticType.Camera),
                    AnalyticValue(analyticScreen)
                )

                // Initialize the camera service
                cameraImageService = CameraImageService(
                    fragment = this,
                    cameraAuthority = requireContext().packageName,
                    launcher = cameraImageLauncher,
                    compression = resources.getInteger(R.integer.album_image_compress_quality),
                    maxSize = resources.getInteger(R.integer.album_image_max_pixel_size)
                )

                // Create a file for the photo
                val intent = cameraImageService!!.createTempFileCaptureImage()
                // A false result means no capture was set up, so the service is released here
                // rather than left for the result callback.
                if (!intent) {
                    cameraImageService?.dispose()
                    cameraImageService = null
                }
            }
        }
    }

    fun imageFromGallery(canSupportMultiple: Boolean = false) {
        // Dismiss keyboard if present
        hideKeyboard()

        // This flag affects only the intent that is launched. The result path branches on clipData
        // instead.
        this.supportMultiple = canSupportMultiple

        analytics.sendEvent(
            AnalyticEvent.Menu,
            AnalyticValue(AnalyticType.Gallery),
            AnalyticValue(analyticScreen)
        )

        // Check if the "Select Multiple" option is set
        // Begin the gallery intent
        // If multiple is selected on a Samsung device, a content chooser allowing multiple images is shown
        // Otherwise, the pick intent with multiple selection is used when a gallery can handle it
        if (supportMultiple) {
            // Compared ignoring case, so any casing of the manufacturer string matches.
            if (SAMSUNG_MANUFACTURER.equals(Build.MANUFACTURER, ignoreCase = true)) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = IMAGE_INTENT_TYPE
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                val pickerIntent = Intent.createChooser(intent, getString(R.string.add_photos))
                galleryLauncher.launch(pickerIntent)
            } else {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                // The multiple-selection pick intent is launched only if some activity can handle
                // it; otherwise the no-gallery alert is shown.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    galleryLauncher.launch(intent)
                } else {
                    showAlertWithClose(titleResId, R.string.inventory_message_no_gallery)
                }
            }
        } else {
            // Define a gallery intent
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            galleryLauncher.launch(intent)
        }
    }

    fun imageFromDoc(canSupportMultiple: Boolean = false) {
        this.supportMultiple = canSupportMultiple

        // Dismiss keyboard if present
        hideKeyboard()

        analytics.sendEvent(
            AnalyticEvent.Menu,
            AnalyticValue(AnalyticType.Documents),
            AnalyticValue(analyticScreen)
        )

        // Check if the "Select Multiple" option is set
        // Begin the document intent
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        // CATEGORY_OPENABLE limits results to URIs that can be opened as streams, which the Glide
        // download needs.
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = IMAGE_INTENT_TYPE
        if (supportMultiple) { intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true) }
        // Documents use the gallery launcher, so their results go through retrieveGalleryImage as
        // well.
        galleryLauncher.launch(intent)
    }

    // Called when a single image file is selected
    open fun onImageFileSelected(imageFile: File) {}

    // Called when there are selected image files when multiple selection is active
    open fun onImageFilesSelected(files: List<File>) { }

    // Receives the selected image from the gallery
    private fun retrieveGalleryImage(data: Intent) {
        doAsync {
            // Get the selected image
            val uriItems = data.clipData
            if (uriItems != null) {
                // A single item in clipData takes the single-file path, even when multiple
                // selection was requested.
                val useSingleFile = uriItems.itemCount == 1
                // Cleared before the loop so files from an earlier multi-selection are not
                // delivered again.
                selectedFiles.clear()
                analytics.sendEvent(
                    AnalyticEvent.Add,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticKey.Count, uriItems.itemCount.toString()),
                    AnalyticValue(AnalyticType.Gallery)
                )
                // Items are processed one at a time on the background thread because each Glide
                // submit().get() blocks until the download finishes.
                for (index in 0 until uriItems.itemCount) {
                    uiThread {
                        // The position is 1-based for display; the second of three items is shown
                        // with arguments 2 and 3.
                        val progressMessage =
                            getString(R.string.image_edit_progress_gallery_format, index + 1, uriItems.itemCount)
                        showProgressDialog(progressMessage)
                    }
                    val imageUri = uriItems.getItemAt(index).uri
                    // Convert to a file and determine if file needs to be rotated or shrunk
                    // Resize / rotate if needed
                    val displayedFile: File?
                    var glideFile =
                        Glide.with(this@BaseImageFragment)
                            .downloadOnly().load(imageUri).submit().get()

                    // Only images whose orientation is non-zero are rescaled and rotated; others
                    // go straight to processImage.
                    if (getImageOrientation(
                            requireContext(),
                            uriItems.getItemAt(index).uri
                        ) != 0
                    ) {
                        glideFile = scaleAndRotateFile(
                            glideFile,
                            resources.getInteger(R.integer.album_image_max_pixel_size)
                        )
                    }

                    displayedFile = processImage(
                        glideFile,
                        resources.getInteger(R.integer.album_cover_min_crop_size),
                        resources.getInteger(R.integer.album_image_max_pixel_size)
                    )
                    // Image adjustments made
                    // Add to selected file reference
                    if (useSingleFile) {
                        // Only one single-selection file is kept, so the previous one is removed
                        // first. Delete failures are ignored so they cannot stop the new
                        // selection.
                        try {
                            selectedImageFile?.delete()
                        } catch (ex: Exception) {
                        }
                        selectedImageFile = displayedFile
                    } else {
                        // processImage must return a file here; a null throws and ends processing
                        // of the remaining items.
                        selectedFiles.add(displayedFile!!)
                    }
                }

                // Hide the progress message and process the file continuation path
                uiThread {
                    hideProgressDialog()
                    if (useSingleFile) {
                        // Set inside the loop, because the single-file path always has exactly one
                        // item.
                        onImageFileSelected(selectedImageFile!!)
                    } else {
                        onImageFilesSelected(selectedFiles)
                    }
                }
            } else {
                analytics.sendEvent(
                    AnalyticEvent.Add,
                    AnalyticValue(analyticScreen),
                    AnalyticValue(AnalyticKey.Count, "1"),
                    AnalyticValue(AnalyticType.Gallery)
                )

                // Report progress
                uiThread { showProgressDialog(R.string.image_edit_progress_gallery) }

                // Convert to a file and determine if file needs to be rotated or shrunk
                var glideFile =
                    Glide.with(this@BaseImageFragment)
                        .downloadOnly().load(data.data).submit().get()

                // With no clipData, the single result URI must be in data.data; if it is not, this
                // throws.
                if (getImageOrientation(requireContext(), data.data!!) != 0) {
                    glideFile = scaleAndRotateFile(
                        glideFile,
                        resources.getInteger(R.integer.album_image_max_pixel_size)
                    )
                }

                val displayedFile = processImage(
                    glideFile,
                    resources.getInteger(R.integer.album_cover_min_crop_size),
                    resources.getInteger(R.integer.album_image_max_pixel_size)
                )

                // Image adjustments made
                // Clear temporary references for image
                try {
                    selectedImageFile?.delete()
                } catch (ex: Exception) {
                }

                // Replaced only after the new file is ready, so the previous selection is deleted
                // even if the consumer has not used it yet.
                selectedImageFile = displayedFile

                // Hide the progress message and process the file continuation path
                uiThread {
                    hideProgressDialog()
                    onImageFileSelected(selectedImageFile!!)
                }
            }
        }
    }

    // Processes camera image for auto rotation and sends to be used
    private fun retrieveCameraImage() {
        // Get the selected image
        this.analytics.sendEvent(
            AnalyticEvent.Add,
            AnalyticValue(analyticScreen),
            AnalyticValue(AnalyticKey.Count, "1"),
            AnalyticValue(AnalyticType.Camera)
        )
        // Both non-null assertions depend on the result callback, which checks photoFile first and
        // clears the service only after this returns. The file reference must be taken here,
        // synchronously.
        val imageFile = cameraImageService!!.photoFile!!
        // Determine if image is oriented correctly
        if (ImageContext.getOrientationFromExif(imageFile.absolutePath) != 0)
            processCameraImage(imageFile)
        else {
            // Logs only when a Timber tree is planted.
            if (Timber.treeCount != 0) {
                Timber.d("Image from camera was already in proper orientation")
            }
            try {
                selectedImageFile?.delete()
            } catch (ex: Exception) {
            }
            // An upright camera photo is used as it is, without re-encoding.
            selectedImageFile = imageFile
            onImageFileSelected(imageFile)
        }
    }

    // Scales down image to the given size and rotates as needed
    // Returns scaled and rotated file, or the original file if no image could be decoded
    internal fun scaleAndRotateFile(imageFile: File, scaleSize: Int) : File {
        // Rotation is applied by decoding to a bitmap and re-encoding. The result is always a new
        // temp JPEG, whatever the input format.
        val rotated = scaleAndRotateImageFromFile(requireContext(), imageFile, scaleSize)
        var newFile = imageFile
        if (rotated != null) {
            // Create a file for the modified image
            val modifiedFile = createTempImageFile(requireContext(), "jpg")
            newFile = modifiedFile
            // Save the modified image
            FileOutputStream(modifiedFile).use { writer ->
                // Quality 100 keeps the re-encoded JPEG as close to the decoded bitmap as the
                // format allows.
                rotated.compress(Bitmap.CompressFormat.JPEG, 100, writer)
                writer.flush()
            }
        }

        return newFile
    }

    // Handles updating of the image explicitly if required by camera
    private fun processCameraImage(imageFile: File) {
        if (Timber.treeCount != 0) {
            Timber.d("Image from camera needs to be rotated before we show it")
        }
        // Shown on the calling thread before the background work starts, and hidden on the UI
        // thread when it finishes.
        this.showProgressDialog(R.string.image_edit_progress_camera)
        doAsync {
            // After rotation is complete, show the message and go back on user interface thread
            val modifiedFile = scaleAndRotateFile(imageFile, 2048)
            try { selectedImageFile?.delete() } catch (ex: Exception) { }
            selectedImageFile = modifiedFile

            // Hide the progress dialog and continue with image selected action
            uiThread {
                hideProgressDialog()
                onImageFileSelected(selectedImageFile!!)
            }
        }
    }
}
