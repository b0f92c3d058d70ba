/*
 * Shows a sale amount and drives a G4x magnetic card reader through the Roam unified API until a
 * card is swiped, the user cancels, or the user picks hand entry. The view setup builds two
 * callback objects, initializes the reader on a background thread, then starts a swipe wait on the
 * UI thread. The status callbacks restart the wait or update the labels on connect, disconnect and
 * error. The response callback turns a successful read into a SwipeCreditCardEvent carrying the
 * encrypted track and KSN, or restarts the wait after an error. The shared exitingDialog flag is
 * set before every dismissal so that late callbacks stop touching the reader and the labels.
 */
package com.melnelix.bless.orderpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.melnelix.bless.R
import com.melnelix.bless.databinding.DialogCreditCardSwipeBinding
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.toastCentered
import com.gallelor.core.BaseDialog
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.SwipeCreditCardEvent
import com.roam.roamreaderunifiedapi.DeviceManager
import com.roam.roamreaderunifiedapi.RoamReaderUnifiedAPI
import com.roam.roamreaderunifiedapi.callback.DeviceResponseHandler
import com.roam.roamreaderunifiedapi.callback.DeviceStatusHandler
import com.roam.roamreaderunifiedapi.constants.DeviceType
import com.roam.roamreaderunifiedapi.constants.Parameter
import com.roam.roamreaderunifiedapi.constants.ProgressMessage
import java.math.BigDecimal
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber

class CreditCardRoamDialog : BaseDialog() {
    private var _binding: DialogCreditCardSwipeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which clears _binding; reading it outside
     * that window throws.
     */
    private val binding get() = _binding!!

    @Suppress("MemberVisibilityCanBePrivate")
    var saleAmount: BigDecimal = BigDecimal.ZERO

    /**
     * These are compared with the toString form of the reader's Parameter keys and with the
     * ProgressMessage name.
     */
    companion object {
        const val READER_PARAM_RESPONSE_CODE = "ResponseCode"
        const val READER_PARAM_ENCRYPTED_TRACK = "EncryptedTrack"
        const val READER_PARAM_KSN = "KSN"
        const val SWIPE_STATUS_READY = "WaitingforCardSwipe"
    }

    /**
     * Assigned only inside the doAsync block, so any access before then throws; onDestroyView and
     * startSwipeProcess wrap their uses in try blocks.
     */
    internal lateinit var g4xReader: DeviceManager
    private lateinit var statusHandler: DeviceStatusHandler
    private lateinit var responseHandler: DeviceResponseHandler
    /**
     * Once true, it is never reset here; startSwipeProcess, updateStatus, onResponse and the
     * status callbacks all check it.
     */
    internal var exitingDialog = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogCreditCardSwipeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.CreditCardSwipe))

        binding.amount.text = formatCurrency(saleAmount)
        // Setting the flag before dismissing makes reader callbacks that arrive during teardown
        // get ignored.
        binding.cancelButton.setOnClickListener { codeThrottle.throttle {
            exitingDialog = true
            dismissAllowingStateLoss()
        } }
        binding.handEnterButton.setOnClickListener { codeThrottle.throttle {
            exitingDialog = true
            // Posts true with no track or KSN, while a successful swipe posts false together with
            // both values.
            bus.post(SwipeCreditCardEvent(true))
            dismissAllowingStateLoss()
        } }

        // Both handlers must exist before initialize receives statusHandler and startSwipeProcess
        // passes responseHandler, or the lateinit reads would throw.
        createStatusHandler()
        createResponseHandler()

        // The reader is looked up and initialized off the main thread; all view work waits for the
        // uiThread block.
        doAsync {
            g4xReader = RoamReaderUnifiedAPI.getDeviceManager(DeviceType.G4x)
            g4xReader.initialize(context, statusHandler)
            uiThread {
                if (_binding == null) {
                    // The view is already gone, so onDestroyView could not release this reader.
                    try {
                        g4xReader.release()
                    }
                    catch (error: Exception) {
                        // Ignore
                    }
                    return@uiThread
                }
                // Shows the disconnected state first; startSwipeProcess switches it to connected
                // only if waitForMagneticCardSwipe returns without throwing.
                updateStatus(false)

                // Checking treeCount skips building the log string when no Timber tree is planted.
                if (Timber.treeCount != 0) Timber.d("(CCReader) We have status type of ${g4xReader.type}, ready = ${g4xReader.isReady}")

                startSwipeProcess()
            }
        }
    }

    override fun onDestroyView() {
        try {
            exitingDialog = true
            // The wait is stopped before release, and both sit in try because g4xReader is still
            // unassigned if the view dies before initialization finishes.
            g4xReader.transactionManager.stopWaitingForMagneticCardSwipe()
            g4xReader.release()
        }
        catch (error: Exception) {
            // Ignore
        }
        super.onDestroyView()
        _binding = null
    }

    private fun createStatusHandler() {
        statusHandler = object : DeviceStatusHandler {
            // On each connect, a new swipe wait is started unless the dialog is already closing.
            override fun onConnected() {
                if (Timber.treeCount != 0) Timber.d("(CCReader) Got connected status. Device type is ${g4xReader.type}")
                if (!exitingDialog) {
                    startSwipeProcess()
                    updateStatus(true)
                }
            }

            override fun onDisconnected() {
                if (Timber.treeCount != 0) Timber.d("(CCReader) Got disconnected status. Device type is ${g4xReader.type}")
                if (!exitingDialog) updateStatus(false)
            }

            override fun onError(message: String) {
                if (Timber.treeCount != 0) Timber.d("(CCReader) Got error status of $message. Device type is ${g4xReader.type}")
                if (!exitingDialog) {
                    updateStatus(false)
                    try {
                        // getString and binding can throw once the fragment is detached or the
                        // view is gone, so such failures are dropped.
                        binding.status.text = getString(R.string.swipe_reader_error_format, message)
                    }
                    catch (error: Exception) {
                        // Ignore
                    }
                }
            }
        }
    }

    private fun createResponseHandler() {
        responseHandler = object : DeviceResponseHandler {
            override fun onProgress(message: ProgressMessage, additionalMessage: String) {
                if (Timber.treeCount != 0) Timber.d("(CCReader) Progress message of $message\n$additionalMessage")
                // Only the progress whose enum name equals SWIPE_STATUS_READY changes the label;
                // every other progress message is only logged.
                if (message.name == SWIPE_STATUS_READY) binding.status.text = getString(R.string.swipe_message_swipe_ready)
            }

            override fun onResponse(data: Map<Parameter, Any>) {
                if (exitingDialog) {
                    if (Timber.treeCount != 0) Timber.d("(CCReader) Ignoring response as we are exiting dialog already")
                }
                else {
                    if (Timber.treeCount != 0) Timber.d("(CCReader) Processing response map")
                    var authorizationResponse = ""
                    var encryptedTrack = ""
                    var ksn = ""
                    var log = ""

                    // Keys are matched by their string form; if two entries give the same string,
                    // the later one wins.
                    for (item in data) {
                        val key = item.key.toString()
                        val value = item.value.toString()
                        if (key == READER_PARAM_RESPONSE_CODE) authorizationResponse = value
                        if (key == READER_PARAM_ENCRYPTED_TRACK) encryptedTrack = value
                        if (item.key.toString() == READER_PARAM_KSN) ksn = value

                        log += "${item.key}: ${item.value}\n"
                    }

                    // Only an exact "Success" or "Error" leads to action; a missing ResponseCode
                    // leaves authorizationResponse empty, and nothing happens.
                    if (authorizationResponse == "Success") {
                        if (!exitingDialog) {
                            exitingDialog = true
                            if (Timber.treeCount != 0) Timber.d("Credit card swipe success")
                            bus.post(SwipeCreditCardEvent(false, encryptedTrack, ksn))
                            dismissAllowingStateLoss()
                        }
                    }
                    else if (authorizationResponse == "Error") {
                        // The failed wait is stopped here, and a fresh one is scheduled below.
                        g4xReader.transactionManager.stopWaitingForMagneticCardSwipe()

                        // With no activity the fragment is detached, so no restart is scheduled
                        // and the reader stays idle.
                        if (activity != null) {
                            context?.run { toastCentered(R.string.swipe_failed, Toast.LENGTH_LONG) }
                            // The restart runs 250 ms later on the view's queue; startSwipeProcess
                            // checks exitingDialog again, so a dismissal in between cancels it.
                            binding.status.postDelayed({ startSwipeProcess() }, 250)
                            if (Timber.treeCount != 0) Timber.d("Credit card swipe failed \n$log")
                            binding.status.text = getString(R.string.swipe_reader_connected)
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers responseHandler for the next swipe; any exception, such as an unassigned reader,
     * is swallowed and the labels stay unchanged.
     */
    internal fun startSwipeProcess() {
        if (Timber.treeCount != 0) Timber.d("(CCReader) Asked to start the swipe process")
        if (!exitingDialog) {
            try {
                if (Timber.treeCount != 0) Timber.d("(CCReader) Start swipe type of ${g4xReader.type}, ready = ${g4xReader.isReady}")
                g4xReader.transactionManager.waitForMagneticCardSwipe(responseHandler)
                updateStatus(true)
            }
            catch (error: Exception) {
                // Ignore
            }
        }
    }

    /**
     * true selects the connected status and ready message, and false selects the disconnected
     * pair; nothing changes once the dialog is closing.
     */
    internal fun updateStatus(connected: Boolean) {
        if (!exitingDialog) {
            try {
                binding.status.text = getString(if (connected) R.string.swipe_reader_connected else R.string.swipe_reader_disconnected)
                binding.message.text = getString(if (connected) R.string.swipe_message_ready else R.string.swipe_message_disconnected)
            }
            catch (error: Exception) {
                // Ignore
            }
        }
    }
}
