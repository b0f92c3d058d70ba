/*
 * Listens for one spoken phrase and hands the recognizer's guesses, or its error, to a
 * SpeechCompleteListener. onViewCreated shows exampleText, builds a free-form recognition intent,
 * creates the SpeechRecognizer and starts listening at once. CustomRecognitionListener then
 * receives the recognizer's callbacks; loud input pulses the voice circle's colour through a
 * shared ValueAnimator. A result or an error is reported to the listener and then closes the
 * dialog. exampleText is read only in onViewCreated, so it must be set before the view is created.
 */
package com.gallelor.controls

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.gallelor.controls.databinding.DialogSpeechBinding
import com.gallelor.core.BaseDialog

import timber.log.Timber

class SpeechDialog : BaseDialog() {
    private var _binding: DialogSpeechBinding? = null
    private val binding get() = _binding!!
    private lateinit var speechRecognizer: SpeechRecognizer
    var listener: SpeechCompleteListener? = null
    /**
     * On the JVM the property's own setter already takes the name setListener, so this function is
     * exposed as setListenerValue. The property is read only when a callback arrives; if it is
     * null, results are not reported, but the dialog still closes.
     */
    @JvmName("setListenerValue") fun setListener(listener: SpeechCompleteListener?) { this.listener = listener }
    private var valueAnimator: ValueAnimator? = null

    var exampleText: String = ""
    @JvmName("setExampleTextValue") fun setExampleText(text: String) { exampleText = text }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogSpeechBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.whatKnown.text = exampleText
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        // Asks for up to five alternative transcriptions, which arrive as the guesses list in
        // onResults.
        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
        speechRecognizer.setRecognitionListener(CustomRecognitionListener())
        speechRecognizer.startListening(speechRecognizerIntent)
        binding.cancelButton.setOnClickListener {
            codeThrottle.throttle {
                dismissAllowingStateLoss()
            }
        }
        initAnimation()
    }

    override fun onDestroy() {
        // If onViewCreated never ran, the lateinit speechRecognizer throws on access, and the
        // catch logs the exception.
        try {
            speechRecognizer.cancel()
            speechRecognizer.destroy()
            valueAnimator?.cancel()
        } catch (e: Exception) {
            // Logs only when a Timber tree is planted; every log call in this class uses the same
            // guard.
            if (Timber.treeCount != 0) Timber.e("(Speech) Crashed destroying the speech recognizer " + e)
        }
        super.onDestroy()
    }

    private fun initAnimation() {
        valueAnimator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            requireContext().compatColor(R.color.speechStart),
            requireContext().compatColor(R.color.speechEnd)
        ).apply {
            // With one reverse repeat, each pulse runs from speechStart to speechEnd in 175 ms and
            // back in another 175 ms, 350 ms in all.
            duration = 175
            repeatCount = 1
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                try {
                    // ArgbEvaluator yields each colour as an Int. Once the binding is gone after
                    // onDestroyView, the getter throws and that frame is skipped.
                    binding.voiceCircle.setColorFilter(it.animatedValue as Int)
                } catch (t: java.lang.Exception) {
                    // The view may already be gone
                }
            }
        }
    }

    private fun animateColor() {
        try {
            // Starting only when idle keeps repeated loud readings from restarting a pulse midway.
            // If valueAnimator is null, the comparison is false and nothing starts.
            if (valueAnimator?.isRunning == false) {
                valueAnimator!!.start()
            }
        } catch (e: java.lang.Exception) {
            // The view may already be gone
        }
    }

    inner class CustomRecognitionListener :
        RecognitionListener {
        override fun onReadyForSpeech(params: Bundle) {
            if (Timber.treeCount != 0) Timber.d("(Speech) onReadyForSpeech")
        }

        override fun onBeginningOfSpeech() {
            if (Timber.treeCount != 0) Timber.d("(Speech) onBeginningOfSpeech")
        }

        override fun onRmsChanged(rmsdB: Float) {
            if (Timber.treeCount != 0) Timber.d("(Speech) onRmsChanged to $rmsdB")
            if (rmsdB >= 5) {
                // Louder input pulses the voice circle
                animateColor()
            }
        }

        override fun onBufferReceived(buffer: ByteArray) {
            if (Timber.treeCount != 0) Timber.d("(Speech) onBufferReceived")
        }

        override fun onEndOfSpeech() {
            if (Timber.treeCount != 0) Timber.d("(Speech) End of Speech")
        }

        override fun onError(error: Int) {
            if (Timber.treeCount != 0) Timber.e("(Speech) Error: $error")
            // The listener gets both the raw code and readable text before the dialog closes.
            // dismissAllowingStateLoss lets the dialog close even after its state has been saved.
            listener?.onSpeechError(error, speechErrorToText(error))
            dismissAllowingStateLoss()
        }

        override fun onResults(results: Bundle) {
            val guesses = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
            listener?.onSpeechComplete(guesses!!)
            dismissAllowingStateLoss()
        }

        override fun onPartialResults(partialResults: Bundle) {
            if (Timber.treeCount != 0) Timber.d("(Speech) onPartialResults")
        }

        override fun onEvent(eventType: Int, params: Bundle) {
            if (Timber.treeCount != 0) Timber.d("(Speech) onEvent $eventType")
        }
    }

    /**
     * Converts a speech error code into more user-friendly text.
     */
    private fun speechErrorToText(errorCode: Int): String {
        // These correspond to the SpeechRecognizer constants
        return when (errorCode) {
            1 -> getString(R.string.speech_error_timeout)
            2 -> getString(R.string.speech_error_network)
            3 -> getString(R.string.speech_error_audio)
            4 -> getString(R.string.speech_error_server)
            5 -> getString(R.string.speech_error_client)
            6 -> getString(R.string.speech_error_nothing_said)
            7 -> getString(R.string.speech_error_no_match)
            8 -> getString(R.string.speech_error_busy)
            // Any code outside one to nine, such as 0 or 11, falls back to the generic
            // not-understood text.
            9 -> getString(R.string.speech_error_permission)
            else -> getString(R.string.speech_error_not_understood)
        }
    }
}
