/*
 * Works as a SAX handler that turns light markup into rows of styled text. Each p or li starts a
 * MarkupRow typed as paragraph or bullet, and inline tags add spans over the text they enclose.
 * Text is buffered in currentValue and only appended to the row when an element ends. The rows
 * list is complete only after endDocument.
 */
package com.gallelor.services

import android.app.Application
import android.graphics.Typeface.BOLD
import android.graphics.Typeface.ITALIC
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

import com.gallelor.controls.R

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

/**
 * Expand inline tags for bold, italic, icons and colors
 *
 *  Parameters :
 *   [color1] - color for the c1 tag
 *   [color2] - color for the c2 tag
 *   [color3] - color for the c3 tag, also used to tint icons
 *
 * Example : val theHandler = StyleXMLHandler(color1, color2, color3)
 */
@Suppress("KDocMissingDocumentation", "FunctionParameterNaming")
class StyleXMLHandler(
    private val color1: Int,
    private val color2: Int,
    private val color3: Int
) : DefaultHandler(), KoinComponent {
    /**
     * Set by the first p or li and never cleared, so text before the first block element is
     * dropped.
     */
    private var inElement = false
    private var currentValue = ""
    private var tagStart = 0
    /**
     * Starts as ROW_UNKNOWN, so the first p or li does not push an empty row.
     */
    private var currentRow = MarkupRow(0, SpannableStringBuilder())

    private val app: Application by inject()

    /**
     * Nothing here clears rows or the parse state, so a second parse through the same handler adds
     * to the earlier results.
     */
    var rows = mutableListOf<MarkupRow>()

    override fun startElement(
        uri: String,
        localName: String,
        qName: String,
        attributes: Attributes
    ) {
        when (localName) {
            "p", "li" -> {
                // A typed row was opened by an earlier p or li and is saved before the fresh one
                // starts.
                if (currentRow.rowType != ROW_UNKNOWN) {
                    rows.add(currentRow)
                    currentRow = MarkupRow(ROW_UNKNOWN, SpannableStringBuilder())
                }
                currentRow.rowType = when (localName == "p") {
                    true -> ROW_PARAGRAPH
                    else -> ROW_BULLET
                }
                currentRow.spanString = SpannableStringBuilder()
                inElement = true
                currentValue = ""
            }
            else -> {
                // Counts the buffered text not yet appended. For <p>Hi <b>there</b></p>, b starts
                // with an empty builder and "Hi " buffered, so tagStart is 3. When b ends, "Hi
                // there" is appended and bold covers 3 to 8.
                tagStart = (currentRow.spanString.length) + currentValue.length
            }
        }
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        // Only the first letter is checked, so any tag starting with c, d, i or b gets that style,
        // while p and li get none. For c and d, the rest of the name is the color number or icon
        // key, e.g. c2 or dhome.
        val style: CharacterStyle? = when (localName[0]) {
            'c' -> {
                val colorSelect = localName.substring(1)
                styleForColorElement(colorSelect)
            }
            'd' -> {
                val imageSelect = localName.substring(1)
                styleForImageElement(imageSelect)
            }
            'i' -> {
                StyleSpan(ITALIC)
            }
            'b' -> {
                StyleSpan(BOLD)
            }
            else -> {
                null
            }
        }
        // Unstyled tags still flush the buffer, so closing p or li adds the last text to the row.
        currentRow.spanString.append(currentValue)
        val end = currentRow.spanString.length
        if (style != null) {
            currentRow.spanString.setSpan(style, tagStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        currentValue = ""
    }

    private fun styleForColorElement(element: String): CharacterStyle? = when (element) {
        "1" -> ForegroundColorSpan(color1)
        "2" -> ForegroundColorSpan(color2)
        "3" -> ForegroundColorSpan(color3)
        else -> null
    }

    /**
     * An unknown icon key gives null and leaves the text unstyled.
     */
    private fun styleForImageElement(element: String): CharacterStyle? = imageMap[element]?.let {
        imageSpan(it)
    }

    private fun imageSpan(drawableId: Int): ImageSpan {
        // The !! makes a missing drawable throw. mutate keeps the bounds and tint from touching
        // other drawables loaded from the same resource.
        val idDraw = AppCompatResources.getDrawable(app, drawableId)!!
        val myDrawable = idDraw.mutate()
        myDrawable.setBounds(0, 0, myDrawable.intrinsicWidth, myDrawable.intrinsicHeight)
        val wrappedDrawable = DrawableCompat.wrap(myDrawable)
        DrawableCompat.setTint(wrappedDrawable, color3)
        return ImageSpan(myDrawable, DynamicDrawableSpan.ALIGN_BASELINE)
    }

    override fun characters(ch: CharArray, start: Int, length: Int) {
        if (inElement) {
            // SAX may deliver one text run in several calls, so the pieces are joined.
            currentValue += String(ch, start, length)
        }
    }

    override fun endDocument() {
        super.endDocument()
        // Only a following p or li pushes a row, so without this the last row would be lost.
        if (currentRow.rowType != ROW_UNKNOWN) {
            rows.add(currentRow)
        }
    }

    companion object {

        /**
         * Keys are the tag name after d, so <dtrash> maps to ic_delete_black_24dp.
         */
        private val imageMap = mapOf(
            "home" to R.drawable.ic_home_black_24dp,
            "album" to R.drawable.ic_album_black_24dp,
            "trash" to R.drawable.ic_delete_black_24dp,
            "plus" to R.drawable.ic_add_circle_outline_black_24dp,
            "minus" to R.drawable.ic_remove_black_24dp,
            "edit" to R.drawable.ic_mode_edit_black_24dp,
            "nfc" to R.drawable.ic_nfc_logo_black_24dp,
            "refresh" to R.drawable.ic_refresh_black_24dp,
            "pay" to R.drawable.ic_attach_money_black_24dp,
            "receipt" to R.drawable.ic_receipt_black_24dp,
            "map" to R.drawable.ic_map_marker_black_24dp,
            "search" to R.drawable.ic_search_black_24dp,
            "truck" to R.drawable.ic_truck_black_24dp,
            "bluetooth" to R.drawable.ic_bluetooth_black_24dp,
            "location" to R.drawable.ic_near_me_black_24dp,
            "phone" to R.drawable.ic_phone_black_24dp,
            "email" to R.drawable.ic_mail_black_24dp,
            "invoice" to R.drawable.ic_invoice_black_24dp,
            "chart" to R.drawable.ic_chart_pie_black_24dp,
            "info" to R.drawable.ic_info_outline_black_24dp,
            "gift" to R.drawable.ic_gift_black_24dp,
            "credit" to R.drawable.ic_credit_card_black_24dp,
            "mic" to R.drawable.ic_mic_black_24dp,
            "scan" to R.drawable.ic_qrcode_scan_black_24dp,
            "recent" to R.drawable.ic_recent_black_24dp,
            "transfer" to R.drawable.ic_transfer_black_24dp,
            "clear" to R.drawable.ic_cancel_black_24dp,
            "check" to R.drawable.ic_validation_good_black_24dp,
            "filter" to R.drawable.ic_filter_outline_black_24dp,
            "merge" to R.drawable.ic_merge_black_24dp,
            "link" to R.drawable.ic_link_black_24dp,
            "recap" to R.drawable.ic_clipboard_black_24dp,
            "calAdd" to R.drawable.ic_calendar_plus_black_24dp,
            "store" to R.drawable.ic_store_black_24dp,
            "arrowDown" to R.drawable.ic_arrow_down_circle_24dp,
            "arrowUp" to R.drawable.ic_arrow_up_circle_24dp
        )

        const val ROW_UNKNOWN = 0 // No type has been decided
        const val ROW_BULLET = 1 // We are in a bullet line
        const val ROW_PARAGRAPH = 2 // We are in a single paragraph
    }
}
