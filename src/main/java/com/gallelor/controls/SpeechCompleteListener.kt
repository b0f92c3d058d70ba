package com.gallelor.controls

import java.util.ArrayList

interface SpeechCompleteListener {
    /**
     * @param guesses our top guesses
     */
    fun onSpeechComplete(guesses: ArrayList<String>)
    /**
     * Receives the recognizer's error code and user-facing text for it.
     */
    fun onSpeechError(errorCode: Int, errorMessage: String)
}
