/*
 * Collects a handwritten signature in landscape and uploads it as an image. The save and clear
 * buttons follow the pad's signed and cleared callbacks. Saving shows a progress dialog, then on a
 * background thread crops and downsizes the pad bitmap, writes it as a JPEG into the app's files
 * directory and hands the file to a coroutine that uploads it through commonRepository. On success
 * the returned image URL goes into the shared CheckoutViewModel and the fragment pops itself.
 * Failures are sent to analytics and shown as alerts.
 */
package com.melnelix.bless.orderpay

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.NavHostFragment

import com.github.gcacace.signaturepad.views.SignaturePad
import com.melnelix.bless.R
import com.melnelix.bless.databinding.FragmentSignatureBinding
import com.gallelor.controls.formatCurrency
import com.gallelor.core.NewBaseFragment
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import org.jetbrains.anko.doAsync
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SignatureFragment : NewBaseFragment() {
    private var _binding: FragmentSignatureBinding? = null
    /**
     * Shared with the hosting activity, so the amount read here and the imageUrl written on
     * success are the same values other checkout screens see.
     */
    private val viewModel: CheckoutViewModel by sharedViewModel()
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analyticScreen = AnalyticScreen.CreditCardSignature
        titleResId = R.string.signature_title
        helpScreen = "signature"
        // Orientation is forced again in onResume so the lock holds after the fragment returns
        // from the background.
        activity?.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        setHasOptionsMenu(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSignatureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons start from whatever the layout sets and then track the pad, enabled once
        // strokes exist and disabled after a clear.
        binding.signaturePad.setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onStartSigning() {}

            override fun onSigned() {
                binding.saveButton.isEnabled = true
                binding.clearButton.isEnabled = true
            }

            override fun onClear() {
                binding.saveButton.isEnabled = false
                binding.clearButton.isEnabled = false
            }
        })
        binding.amount.text = viewModel.amount.formatCurrency()
        binding.clearButton.setOnClickListener { codeThrottle.throttle { binding.signaturePad.clear() } }
        binding.saveButton.setOnClickListener { codeThrottle.throttle { saveSignature() } }
    }

    override fun onResume() {
        super.onResume()
        activity?.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onDestroyView() {
        // Releases the landscape lock so screens shown after this one can rotate again.
        activity?.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
        super.onDestroyView()
        _binding = null
    }

    private fun saveSignature() {
        this.captureSignatureIfPermission()
    }

    private fun convertSignatureToFile() {
        // A millisecond timestamp as the name keeps repeated captures from overwriting one
        // another.
        val file = File(context?.filesDir, "${System.currentTimeMillis()}.jpg")
        file.createNewFile()
        val bos = ByteArrayOutputStream()
        val bitmap = trimImage(this.binding.signaturePad.signatureBitmap)
        // Compresses at quality 70 into memory first, then writes the whole byte array to the file
        // in one call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos)
        FileOutputStream(file).use { fos ->
            fos.write(bos.toByteArray())
            fos.flush()
        }
        // The bitmap from trimImage is no longer needed once its bytes are on disk.
        bitmap.recycle()
        sendSignature(file)
    }

    // Crops the border of trimColor around the signature, then scales it down to fit within 350x350
    private fun trimImage(origImage: Bitmap, trimColor: Int = Color.WHITE): Bitmap {
        // Each of the four scans stops at the first column or row holding a pixel different from
        // trimColor, and the vertical scans search only between the horizontal bounds already
        // found. Example: an 800x400 pad with ink across x 100 to 699 and y 50 to 249 is cropped
        // to 600x200.
        var minX = 0
        var minY = 0
        var maxX = origImage.width - 1
        var maxY = origImage.height - 1
        for (x in 0..maxX) {
            for (y in 0..maxY)
                if (origImage.getPixel(x, y) != trimColor) {
                    minX = x
                    break
                }
            if (minX != 0) break
        }
        for (x in maxX downTo minX) {
            for (y in 0..maxY)
                if (origImage.getPixel(x, y) != trimColor) {
                    maxX = x
                    break
                }
            if (maxX != origImage.width - 1) break
        }
        for (y in 0..maxY) {
            for (x in minX..maxX)
                if (origImage.getPixel(x, y) != trimColor) {
                    minY = y
                    break
                }
            if (minY != 0) break
        }
        for (y in maxY downTo minY) {
            for (x in minX..maxX)
                if (origImage.getPixel(x, y) != trimColor) {
                    maxY = y
                    break
                }
            if (maxY != origImage.height - 1) break
        }
        var trimmedImage: Bitmap = origImage
        if (minX != maxX || minY != maxY) {
            trimmedImage = Bitmap.createBitmap(origImage, minX, minY, maxX - minX + 1, maxY - minY + 1)
            // createBitmap can return the source itself when the region covers the whole image, so
            // the original is recycled only when a new bitmap was made.
            if (trimmedImage !== origImage) origImage.recycle()
        }
        if (trimmedImage.width > 350f || trimmedImage.height > 350f) {
            // Continuing the example, scale = min(350/600, 350/200) = 0.583, giving 350x117 after
            // rounding. The aspect ratio is kept, and images already within 350x350 are left
            // unscaled.
            val scale = min(350f / trimmedImage.width, 350f / trimmedImage.height)
            val newBitmap = Bitmap.createScaledBitmap(trimmedImage, (trimmedImage.width * scale).roundToInt(), (trimmedImage.height * scale).roundToInt(), true)
            trimmedImage.recycle()
            trimmedImage = newBitmap
        }
        return trimmedImage
    }

    private fun captureSignatureIfPermission() {
        showProgressDialog(R.string.signature_progress)
        // Anko runs the second lambda on a background thread; the first lambda receives any
        // exception there and must switch to the UI thread before touching dialogs.
        doAsync({ ex ->
            activity?.runOnUiThread {
                hideProgressDialog()
                analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Save Signature -> ${ex.message}"))
                showAlertWithClose(R.string.signature_title, R.string.signature_error)
            }
        }) {
            convertSignatureToFile()
        }
    }

    override fun updateBusyState(isBusy: Boolean) {
        super.updateBusyState(isBusy)
        // Also closes the progress dialog whenever the base class reports it is no longer busy.
        if (!isBusy) this.hideProgressDialog()
    }

    private fun sendSignature(file: File) {
        launch {
            try {
                val response = commonRepository.uploadImageAsync(file)
                // The dialog is closed and the temporary file deleted as soon as the call returns,
                // before the response is checked.
                hideProgressDialog()
                file.delete()
                if (response.isSuccessful) {
                    val imageMetadata = response.body()
                    if (imageMetadata != null) {
                        viewModel.imageUrl.value = imageMetadata.imageUrl
                        // Returns to the previous screen, which can then read imageUrl from the
                        // shared view model.
                        NavHostFragment.findNavController(this@SignatureFragment).popBackStack()
                    } else {
                        analytics.sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Save Signature -> Empty response body"))
                        showAlertWithClose(R.string.signature_title, R.string.signature_error)
                    }
                } else showServerErrorAlert(response, R.string.signature_title)
            } catch (ex: Exception) {
                hideProgressDialog()
                file.delete()
                // Network or other exceptions from the upload also delete the file and end the
                // progress state before the error is shown.
                showRequestException(ex, R.string.signature_title, "Save Signature")
            }
        }
    }
}
