/*
 * Shows a camera barcode scanner and returns the first decoded barcode to the caller as a
 * RESULT_OK intent carrying SCAN_TEXT and SCAN_FORMAT. When the activity is launched with
 * PARAM_BOX_NUMBER set to true, a button lets the user type a box number instead. That result puts
 * the TYPED_BOX_ID key string itself into SCAN_FORMAT and the number under TYPED_BOX_ID, so
 * callers tell the two kinds of result apart by SCAN_FORMAT. The camera runs only between onResume
 * and onPause.
 */
package com.melnelix.bless.control

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.zxing.Result
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityScannerBinding
import com.melnelix.bless.receiving.ReceiveTypeBoxNumberDialog
import com.gallelor.core.BaseActivity
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue

import me.dm7.barcodescanner.zxing.ZXingScannerView

import timber.log.Timber

class ScannerActivity : BaseActivity(AnalyticScreen.Scanner, "scan", false), ZXingScannerView.ResultHandler {
    private lateinit var binding: ActivityScannerBinding
    private lateinit var scannerView: ZXingScannerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.scan_code_title))

        // Calling finish() inside onCreate makes Android skip onResume and onPause, so the
        // still-uninitialized scannerView is never touched.
        if (isSignedOut()) {
            finish()
            return
        }
        getAnalytics().sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))

        scannerView = ZXingScannerView(this)
        binding.contentFrame.addView(scannerView)

        // The extra defaults to false, which leaves the button at its layout visibility.
        if (intent.getBooleanExtra(PARAM_BOX_NUMBER, false)) {
            binding.typeBoxNumberButton.visibility = View.VISIBLE
            binding.typeBoxNumberButton.setOnClickListener { showTypeCodeDialog() }
        }
    }

    override fun onResume() {
        super.onResume()
        // The handler is registered again on every resume, before the camera starts.
        scannerView.setResultHandler(this) // Register ourselves as a handler for scan results.
        scannerView.startCamera()// Start camera on resume
    }

    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()// Stop camera on pause
    }

    private fun showTypeCodeDialog() {
        getAnalytics().sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.WholesaleTypeBoxNumber))
        // No dialog is shown on an activity that is finishing or destroyed; the tap then only
        // sends the analytics event.
        if (!isFinishing()  && !isDestroyed()  ) {
            try {
                val dialog = ReceiveTypeBoxNumberDialog()
                dialog.listener = object : ReceiveTypeBoxNumberDialog.BoxNumberListener {
                    override fun onBoxNumber(boxIdentifier: Long) {
                        val intent = Intent()
                        intent.putExtra(SCAN_FORMAT, TYPED_BOX_ID)
                        intent.putExtra(TYPED_BOX_ID, boxIdentifier)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
                dialog.show(supportFragmentManager, "typeBoxNumber")
            } catch (ex: Exception) {
                getAnalytics().sendEvent(AnalyticEvent.Exception, AnalyticValue(AnalyticKey.Error, "Unable to show type box number dialog: ${ex.message}"))
                finish()
            }
        }

    }

    override fun handleResult(rawResult: Result?) {
        // A null result is ignored and the activity stays open.
        if (rawResult != null) {
            // The message string is built only when at least one logging tree is planted.
            if (Timber.treeCount != 0) Timber.d( "Good scan -> Result ${rawResult.text} Format -> ${rawResult.barcodeFormat}")
            val intent = Intent()
            intent.putExtra(SCAN_TEXT, rawResult.text)
            intent.putExtra(SCAN_FORMAT, rawResult.barcodeFormat.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    companion object {
        const val SCAN_TEXT = "scanText"
        const val SCAN_FORMAT = "scanFormat"
        const val TYPED_BOX_ID = "typedBoxId"
        const val PARAM_BOX_NUMBER = "showBoxNumberButton"
    }

}
