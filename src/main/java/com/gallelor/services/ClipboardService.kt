/*
 * Copies plain text to the system clipboard under the app name as label, fetching the clipboard
 * service again if the first lookup returned null.
 */
package com.gallelor.services

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.ContextCompat
import com.gallelor.controls.R

class ClipboardService(private val context: Context) {
    private var clipboardService: ClipboardManager? =
        ContextCompat.getSystemService(context, ClipboardManager::class.java)

    /**
     * Add text to the system clipboard
     * @param text the text to be added
     */
    fun copy(text: String) {

        val clip = ClipData.newPlainText(context.getString(R.string.app_name), text)

        // Does nothing when no clipboard service is available.
        getClipboardService()?.setPrimaryClip(clip)
    }

    /**
     * Retries the lookup so a null at construction doesn't disable copying for good.
     */
    private fun getClipboardService(): ClipboardManager? {
        if (clipboardService == null) {
            clipboardService =
                ContextCompat.getSystemService(context, ClipboardManager::class.java)
        }

        return clipboardService
    }
}
