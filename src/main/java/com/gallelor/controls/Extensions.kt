package com.gallelor.controls

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.BufferedReader
import java.io.InputStreamReader
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import org.jetbrains.anko.doAsync
import timber.log.Timber

/**
 * Extension function to clamp BigDecimal value within a range from
 * [minimum] to [maximum], inclusive.
 */
fun BigDecimal.clamp(minimum: BigDecimal, maximum: BigDecimal): BigDecimal
    = kotlin.comparisons.maxOf(minimum, kotlin.comparisons.minOf(this, maximum))

/**
 * Helper extension function to format BigDecimal to a currency string.
 */
fun BigDecimal.formatCurrency(): String {
    // Goes through Double with the default locale's currency, e.g. 1234.5 -> "$1,234.50" in a US
    // locale.
    return NumberFormat.getCurrencyInstance().format(this.toDouble())
}
@JvmName("formatCurrencyOf") fun formatCurrency(value: BigDecimal) = value.formatCurrency()

/**
 * Helper extension to check if BigDecimal is zero.
 */
fun BigDecimal.isZero(): Boolean {
    // compareTo ignores scale, so 0.00 counts as zero, unlike equals().
    return this.compareTo(BigDecimal.ZERO) == 0
}
@JvmName("isZeroOf") fun isZero(value: BigDecimal) = value.isZero()
/**
 * Helper extension to check if BigDecimal is not zero.
 */
fun BigDecimal.isNotZero(): Boolean {
    return this.compareTo(BigDecimal.ZERO) != 0
}
@JvmName("isNotZeroOf") fun isNotZero(value: BigDecimal) = value.isNotZero()

/**
 * Helper extension to sum a collection of BigDecimal.
 */
fun Iterable<BigDecimal>.sum(): BigDecimal {
    // An empty collection sums to ZERO.
    return this.fold(BigDecimal.ZERO) { acc: BigDecimal, bd: BigDecimal -> acc.add(bd) }
}
@JvmName("sumOf") fun sum(values: Iterable<BigDecimal>) = values.sum()

/**
 * Helper extension to set the view's [android.view.View.setVisibility] property.
 */
fun View.showIf(visibleCondition: Boolean, gone: Boolean = false) {
    visibility = when {
        visibleCondition -> View.VISIBLE
        gone -> View.GONE
        else -> View.INVISIBLE
    }
}
@JvmName("showIfOf") fun showIf(view: View, visibleCondition: Boolean, gone: Boolean = false) = view.showIf(visibleCondition, gone)

/**
 * Helper extension function to return numbers only.
 */
fun String.numbersOnly(): String {
    // Keeps ASCII digits; everything else is removed.
    return this.replace(Regex("[^0-9]"), "")
}
@JvmName("numbersOnlyOf") fun numbersOnly(text: String) = text.numbersOnly()

/**
 * Helper extension function to check if string has numbers only.
 */
fun String.isNumbersOnly(): Boolean {
    // An empty string returns true; only ASCII '0'..'9' pass.
    for (c : Char in this) {
        if (c !in '0'..'9') {
            return false
        }
    }
    return true
}
@JvmName("isNumbersOnlyOf") fun isNumbersOnly(text: String) = text.isNumbersOnly()

/**
 * Helper extension function to format a string hanger code to have "#"
 * character followed by hanger number.
 */
fun String.formatHangerCode(): String {
    // first() throws on an empty string, so the caller must pass at least one character.
    return if (this.first().toString() == "#") this else "#${this}"
}
@JvmName("formatHangerCodeOf") fun formatHangerCode(text: String) = text.formatHangerCode()

/**
 * Helper extension function to return a string hanger code with no
 * "#" character leading the numbers.
 */
fun String.cleanHangerCode(): String {
    // Removes only one leading "#".
    return if (this.first().toString() == "#") this.substring(1) else this
}
@JvmName("cleanHangerCodeOf") fun cleanHangerCode(text: String) = text.cleanHangerCode()

/**
 * Helper extension function to show a simple alert dialog with a default
 * message and a simple close button.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
fun Context.showAlertWithClose(@StringRes titleRes: Int, messageText: String, @DrawableRes iconRes: Int = -1, finishActivity: Boolean = false) {
    // Any exception while building or showing the dialog is ignored.
    try {
        MaterialDialog(this)
            .title(titleRes)
            .message(text = messageText)
            .icon(drawable = iconForDialog(if (iconRes == -1) R.drawable.ic_warning_black_24dp else iconRes))
            .negativeButton(R.string.button_close) {
                if (finishActivity) {
                    // Only an AppCompatActivity context can be finished; other contexts just close
                    // the dialog.
                    if (this is AppCompatActivity) {
                        (this as? AppCompatActivity)?.finish()
                    }
                }
            }
            .show()
    } catch (e: Exception) { }
}
@JvmName("showAlertWithCloseOf") fun showAlertWithClose(context: Context, @StringRes titleRes: Int, messageText: String, @DrawableRes iconRes: Int = -1, finishActivity: Boolean = false) = context.showAlertWithClose(titleRes, messageText, iconRes, finishActivity)
/**
 * Helper extension function to show a simple alert dialog with a default
 * message and a simple close button.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
fun Context.showAlertWithClose(@StringRes titleRes: Int, @StringRes messageRes: Int, @DrawableRes iconRes: Int = -1, finishActivity: Boolean = false) {
    showAlertWithClose(titleRes, getString(messageRes), iconRes, finishActivity)
}
@JvmName("showAlertWithCloseOf") fun showAlertWithClose(context: Context, @StringRes titleRes: Int, @StringRes messageRes: Int, @DrawableRes iconRes: Int = -1, finishActivity: Boolean = false) = context.showAlertWithClose(titleRes, messageRes, iconRes, finishActivity)

/**
 * Helper extension function for loading text from asset files.
 */
fun Context.readFromAssets(filename: String): String {
    return try {
        val bufferReader = BufferedReader(InputStreamReader(assets.open(filename)))
        val stringBuilder = StringBuilder()
        // readLine() strips line terminators, so lines are joined with no separator.
        var line: String? = bufferReader.readLine()
        while (line != null) {
            stringBuilder.append(line)
            line = bufferReader.readLine()
        }
        bufferReader.close()
        stringBuilder.toString()
    } catch (e: Exception) {
        "Failed reading line from $filename -> ${e.message}".let(::println)
        ""
    }
}
@JvmName("readFromAssetsOf") fun readFromAssets(context: Context, filename: String) = context.readFromAssets(filename)

/**
 * Helper extension function to load a color from resources.
 */
fun Context.compatColor(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)
@JvmName("compatColorOf") fun compatColor(context: Context, @ColorRes colorRes: Int) = context.compatColor(colorRes)

/**
 * Helper extension function to load a theme attribute color.
 */
fun Context.compatThemeColor(attrRes: Int): Int {
    val value = TypedValue()
    // Passing true follows attribute references to the final value; data stays 0 if the attribute
    // is absent.
    this.theme.resolveAttribute(attrRes, value, true)
    return value.data
}
@JvmName("compatThemeColorOf") fun compatThemeColor(context: Context, attrRes: Int) = context.compatThemeColor(attrRes)

/**
 * Helper extension function to load a drawable resource.
 */
fun Context.compatDrawable(@DrawableRes drawableRes: Int) = ContextCompat.getDrawable(this, drawableRes)
@JvmName("compatDrawableOf") fun compatDrawable(context: Context, @DrawableRes drawableRes: Int) = context.compatDrawable(drawableRes)

/**
 * Helper extension function to load dialog icon.
 */
fun Context.iconForDialog(@DrawableRes drawableRes: Int): Drawable? {
    val icon = compatDrawable(drawableRes)
    // mutate() makes the tint apply only to this copy, not to other users of the same drawable.
    // The !! throws if the resource is missing.
    val wrapIcon = DrawableCompat.wrap(icon!!).mutate()
    DrawableCompat.setTint(wrapIcon, compatThemeColor(R.attr.dialogIcon))
    return wrapIcon
}
@JvmName("iconForDialogOf") fun iconForDialog(context: Context, @DrawableRes drawableRes: Int) = context.iconForDialog(drawableRes)

/**
 * Helper extension function to show centered toast message.
 */
fun Context.toastCentered(@StringRes stringId: Int, length: Int = Toast.LENGTH_SHORT) {
    val toast = Toast.makeText(this, getString(stringId), length);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
}
@JvmName("toastCenteredOf") fun toastCentered(context: Context, @StringRes stringId: Int, length: Int = Toast.LENGTH_SHORT) = context.toastCentered(stringId, length)

/**
 * Helper extension function to load dimension.
 */
fun Context.dimensionPixelSize(@DimenRes dimRes: Int): Int = this.resources.getDimensionPixelSize(dimRes)
@JvmName("dimensionPixelSizeOf") fun dimensionPixelSize(context: Context, @DimenRes dimRes: Int) = context.dimensionPixelSize(dimRes)

/**
 * Helper extension function to check if connected to a network or skip check
 * entirely if necessary.
 */
fun Context.isNetworkConnected(skipCheck: Boolean = false): Boolean {
    if (skipCheck)
        return true

    return getConnectionType() > 0
}
@JvmName("isNetworkConnectedOf") fun isNetworkConnected(context: Context, skipCheck: Boolean = false) = context.isNetworkConnected(skipCheck)

/**
 * Helper extension function to check type of connection.
 */
fun Context.getConnectionType(): Int {
    var result = 0
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    cm?.run {
        val network = cm.activeNetwork
        val nc = cm.getNetworkCapabilities(network)
        result = when {
            // Wi-Fi is checked first, so a network with both transports reports 2; other
            // transports report 0.
            nc?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> 2
            nc?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> 1
            else -> 0
        }
    }
    return result
}

/**
 * Helper extension function to get the default shared preferences.
 */
@Suppress("DEPRECATION")
fun Context.getDefaultSharedPreferences(): SharedPreferences {
    // This is the same file name that PreferenceManager uses for default preferences.
    return getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE)
}
@JvmName("getDefaultSharedPreferencesOf") fun getDefaultSharedPreferences(context: Context) = context.getDefaultSharedPreferences()

/**
 * Helper extension to play a sound by resource id if the specified preference
 * key is enabled. If the specified preference key is 0, sound will be
 * played.
 */
fun Context.playSoundIfEnabled(rawId: Int, preferenceKey: Int) {
    // preferenceKey is a string resource id naming a boolean preference; an unset preference
    // counts as disabled.
    if (preferenceKey != 0 && this.getDefaultSharedPreferences().getBoolean(this.getString(preferenceKey), false) == false)
        return

    doAsync {
        try {
            // If create() returns null, the NPE is caught below.
            val player = MediaPlayer.create(this@playSoundIfEnabled, rawId)
            // The player is released only on completion.
            player.setOnCompletionListener {
                it.release();
            }
            player.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
@JvmName("playSoundIfEnabledOf") fun playSoundIfEnabled(context: Context, rawId: Int, preferenceKey: Int) = context.playSoundIfEnabled(rawId, preferenceKey)

/**
 * Helper extension to get release version name and code of the application.
 */
fun Context.appVersionName(): String {
    return try {
        "${packageManager.getPackageInfo(packageName, 0).versionName} (${packageManager.getPackageInfo(packageName, 0).longVersionCode})"
    } catch (ex: PackageManager.NameNotFoundException) {
        "1.0"
    }
}
@JvmName("appVersionNameOf") fun appVersionName(context: Context) = context.appVersionName()

/**
 * Helper extension function to trim text from editText.
 */
fun EditText.trimText(): String {
    return text.toString().trim()
}
@JvmName("trimTextOf") fun trimText(editText: EditText) = editText.trimText()

/**
 * Helper extension function to set text to editText, dropping the leading zero
 * of a "0." prefix.
 */
fun EditText.setDecimalText(decimalText: String) {
    // Dropping the zero keeps values such as "0.75" (shown as ".75") acceptable to
    // limitDecimalPlaces, which rejects a leading zero.
    if (decimalText.startsWith("0.")) {
        setText(decimalText.substring(1))
    } else {
        setText(decimalText)
    }
}
@JvmName("setDecimalTextOf") fun setDecimalText(editText: EditText, decimalText: String) = editText.setDecimalText(decimalText)

/**
 * Helper extension function to limit input to a specific number of decimal places appropriate
 * for the culture/region.
 */
fun EditText.limitDecimalPlaces(maxDigitsAfterDecimalPoint: Int = 2, maxDigitsBeforeDecimalPoint: Int = 6) {
    // Assigning filters replaces any filters already on the view, including a maxLength set in
    // layout XML.
    filters = arrayOf(InputFilter
        {
                source, start, end, dest, dstart, dend ->
            val builder = StringBuilder(dest)
            builder.replace(dstart, dend, source.subSequence(start, end).toString())
            // The integer part must start with 1-9, so a leading zero is rejected: with the
            // defaults "123456.78" and ".5" match, but "0.5" and "1234567" do not.
            // maxDigitsBeforeDecimalPoint must be at least 1, or the "{0,-1}" quantifier makes an
            // invalid pattern. The separator comes from the default locale and is escaped so "."
            // is literal.
            val regex = "(([1-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?(\\" + DecimalFormatSymbols.getInstance().decimalSeparator + "[0-9]{0," + maxDigitsAfterDecimalPoint + "})?"
            if (!builder.toString().matches(regex.toRegex())) {
                // A null result accepts the edit. For a rejected deletion, returning the removed
                // text puts it back; for a rejected insertion, "" drops it.
                if (source.isEmpty()) {
                    dest.subSequence(dstart, dend)
                } else {
                    ""
                }
            } else null
        })
}

/**
 * Helper function to limit input to numbers only.
 */
fun EditText.limitNumberOnly() {
    this.filters = arrayOf(InputFilter
    {
            source, start, end, dest, dstart, dend ->
        val builder = StringBuilder(dest)
        builder.replace(dstart, dend, source.subSequence(start, end).toString())
        if (!builder.toString().matches("^[0-9]*$".toRegex())) {
            if (source.isEmpty()) {
                dest.subSequence(dstart, dend)
            } else {
                ""
            }
        } else null
    })
}
@JvmName("limitNumberOnlyOf") fun limitNumberOnly(editText: EditText) = editText.limitNumberOnly()

/**
 * Helper function to limit input to US-ASCII characters.
 */
fun EditText.limitAscii() {
    this.filters = arrayOf(InputFilter
    {
            source, start, end, dest, dstart, dend ->
        val builder = StringBuilder(dest)
        builder.replace(dstart, dend, source.subSequence(start, end).toString())
        // Allows 0x20-0x7F, so tab and newline are rejected.
        if (!builder.toString().matches("^[\\x20-\\x7F]*$".toRegex())) {
            if (source.isEmpty()) {
                dest.subSequence(dstart, dend)
            } else {
                ""
            }
        } else null
    })
}
@JvmName("limitAsciiOf") fun limitAscii(editText: EditText) = editText.limitAscii()

/**
 * Helper function to limit input to US-ASCII characters and length.
 */
fun EditText.limitAsciiAndLength(maxLength: Int) {
    // Filters run in array order, so the ASCII check sees the text before LengthFilter trims it.
    this.filters = arrayOf(InputFilter
    {
            source, start, end, dest, dstart, dend ->
        val builder = StringBuilder(dest)
        builder.replace(dstart, dend, source.subSequence(start, end).toString())
        if (!builder.toString().matches("^[\\x20-\\x7F]*$".toRegex())) {
            if (source.isEmpty()) {
                dest.subSequence(dstart, dend)
            } else {
                ""
            }
        } else null
    }, InputFilter.LengthFilter(maxLength))
}
@JvmName("limitAsciiAndLengthOf") fun limitAsciiAndLength(editText: EditText, maxLength: Int) = editText.limitAsciiAndLength(maxLength)

/**
 * Helper function to set visibility for multiple views.
 */
@Suppress("MemberVisibilityCanBePrivate")
fun viewsVisibility(visibility: Int, vararg views: View) {
    for (view in views) {
        view.visibility = visibility
    }
}

/**
 * Helper function to set click listener to multiple views.
 */
@Suppress("MemberVisibilityCanBePrivate")
fun viewsClickListener(listener: View.OnClickListener, vararg views: View) {
    for (view in views) {
        view.setOnClickListener(listener)
    }
}

/**
 * Helper function to calculate UTF-8 length of a string.
 */
fun CharSequence.utf8Length(): Int {
    var count = 0
    var i = 0
    while (i < length) {
        val ch = this[i]
        when {
            ch.toInt() <= 0x7F -> count++
            ch.toInt() <= 0x7FF -> count += 2
            // A high surrogate starts a pair that encodes as 4 bytes, so the low surrogate is
            // skipped. Example: "aé€" plus one emoji gives 1 + 2 + 3 + 4 = 10.
            Character.isHighSurrogate(ch) -> {
                count += 4; ++i
            }
            else -> count += 3
        }
        i++
    }
    return count
}

/**
 * Helper function to return one line mailing address.
 *
 * @param   address Address Line 1
 * @param   address2 Address Line 2
 * @param   city City
 * @param   state State
 * @param   zip ZIP Code
 * @return  One-line address string
 */
fun formattedAddress(address: String?, address2: String?, city: String?, state: String?, zip: String?): String {
    // A null address becomes ""; blank parts are skipped. Example: ("10 Oak Rd", null, "Town",
    // "ST", "00000") -> "10 Oak Rd, Town, ST 00000".
    return "" + (address ?: "") +
            (if (address2 == null || address2.isBlank()) "" else ", $address2") +
            (if (city == null || city.isBlank()) "" else ", $city") +
            (if (state == null || state.isBlank()) "" else ", $state") +
            (if (zip == null || zip.isBlank()) "" else " $zip")
}

/**
 * Helper function to return a multi-line mailing address.
 */
fun formattedLongAddress(address: String?, address2: String?, city: String?, state: String?, zip: String?): String {
    return "" + (address ?: "") +
            (if (address2 == null || address2.isBlank()) "" else "\n$address2") +
            (if (city == null || city.isBlank()) "" else "\n$city") +
            (if (state == null || state.isBlank()) "" else ", $state") +
            (if (zip == null || zip.isBlank()) "" else " $zip")
}

/**
 * Helper function to format a phone number in US or international format.
 *
 * @param   phone Phone number to format
 * */
fun formatPhone(phone: String?): String = phone?.numbersOnly().let {
    when {
        // "5551234567" -> "(555) 123-4567"; 11 digits get a leading group, "1 (555) 123-4567"; any
        // other length or null gives "".
        it?.length == 10 -> "(${it.substring(0, 3)}) ${it.substring(3, 6)}-${it.substring(6, 10)}"
        it?.length == 11 -> "${it.substring(0, 1)} (${it.substring(1, 4)}) ${it.substring(4, 7)}-${it.substring(7, 11)}"
        else -> ""
    }
}

/**
 * Format customer name for display.
 *
 * @param   firstName First name
 * @param   lastName Last name
 * @return  String for display: "[first] [last]" or if [firstNameLastName] is false, "[last], [first]"
 */
fun formattedName(firstName: String?, lastName: String?, firstNameLastName: Boolean = true): String {
    return if (firstNameLastName) {
        if (!firstName.isNullOrEmpty()) {
            "${firstName.trim()} ${lastName ?: ""}".trim()
        } else lastName ?: ""
    } else {
        // Example: ("First", "Last", false) -> "Last, First". Without a first name, lastName is
        // returned untrimmed.
        if (!lastName.isNullOrEmpty()) {
            if (!firstName.isNullOrEmpty()) {
                "${lastName.trim()}, $firstName".trim()
            } else {
                lastName
            }
        } else firstName ?: ""
    }
}

fun parseBigDecimal(decimalString: String, defaultValue: BigDecimal = BigDecimal.ZERO): BigDecimal {
    val nf = DecimalFormat()
    nf.isParseBigDecimal = true
    val num = try {
        // Blank input or a lone "." gives ZERO, not defaultValue; only a parse exception returns
        // defaultValue.
        if (decimalString.isNotBlank() && decimalString != ".") {
            // Uses default-locale symbols and stops at the first character it cannot parse, so in
            // a US locale "1,234.5x" gives 1234.5.
            nf.parse(decimalString) as BigDecimal
        } else {
            BigDecimal.ZERO
        }
    } catch (e: Exception) {
        defaultValue
    }
    return num!!
}
@JvmName("parseBigDecimalOf") fun String.parseBigDecimal(defaultValue: BigDecimal = BigDecimal.ZERO) = parseBigDecimal(this, defaultValue)

/**
 * Return a string in a style specified using a set of marker/substitution pairs.
 * Example:
 *  val masterString = """This is using [DATA1Style] and [DATA2Description] in various styles""""
 *  masterString.styledString(
 *      StyleReplacement(
 *          replaceMarker = "[DATA1Style]",
 *          replaceString = "smart string style",
 *          replaceStyles = arrayOf(ForegroundColorSpan(Color.RED), RelativeSizeSpan(1.5f))
 *         ),
 *      StyleReplacement(
 *          replaceMarker = "[DATA2Description]",
 *          replaceString = "descriptive text",
 *          replaceStyles = arrayOf(StrikethroughSpan())
 *         ),
 *  )
 *
 * @param   replacements a vararg of StyleReplacement containing parameters on replacing string data.
 * @return a spannable with marked replacements substituted into the string with the specified styling.
 */
fun String.styledString(vararg replacements: StyleReplacement): SpannableString {
    // Find each of the styled markers in the master string and store with its replacement text first
    val replacementsSet = mutableListOf<Pair<Int, StyleReplacement>>()
    replacements.forEach { item ->
        val replacementIndex = this.indexOf(item.replaceMarker)
        // Missing markers are logged and skipped; the remaining ones are still styled.
        if (replacementIndex == -1) {
            Timber.e("Marker ${item.replaceMarker} not found in $this")
        } else {
            replacementsSet.add(Pair(replacementIndex, item))
        }
    }

    // Holy failure to parse! Send back the unprocessed string so *something* can be seen
    if (replacementsSet.isEmpty()) {
        Timber.d("No replacement strings found in master $this")
        return SpannableString(this)
    }

    // Sort by the marker appearance order within the master datasource to make things sane
    var styledString = this
    val replacementsInto = replacementsSet.sortedBy { it.first }.toMutableList()
    replacementsInto.forEach { item ->
        // In case the substitution strings aren't the same size as their markers,
        // save off each one before we substitute, so everything is in the right place
        val markerCharStart = styledString.indexOf(item.second.replaceMarker)
        // This writes onto the caller's StyleReplacement; the spans below read this index back.
        item.second.replaceIndex = markerCharStart
        // replace() substitutes every occurrence of the marker, but only the first occurrence gets
        // the span.
        styledString = styledString.replace(item.second.replaceMarker, item.second.replaceString)
    }

    // Write out a fully styled string to send back
    val outputString = SpannableString(styledString)
    replacementsInto.forEach { item ->
        item.second.replaceStyles.forEach { itemStyle ->
            outputString.setSpan(
                itemStyle,
                item.second.replaceIndex,
                item.second.replaceIndex + item.second.replaceString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return outputString
}
@JvmName("styledStringOf") fun styledString(text: String, vararg replacements: StyleReplacement) = text.styledString(*replacements)

/**
 * Runs [block] and returns its result.
 */
inline fun <T> allowStrictReads(block: () -> T): T {
    return block();
}

/**
 * Extension function trigger when the RecyclerView scrolls to the bottom of the list.
 */
fun RecyclerView.onScrollEnd(block: () -> Unit) {
    // One throttle per call, shared by every scroll event of this listener.
    val t = CodeThrottle()
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager ?: return
            // Only downward scrolls are checked.
            if (dy > 0) {
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // The cast throws if the list does not use a LinearLayoutManager.
                val pastVisibleItems = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Fires when the last adapter item is on screen. Example: 10 items, 4 children
                // from position 6 gives 4 + 6 >= 10.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    t.throttle(block)
                }
            }
        }
    })
}

/**
 * Strike a TextView's text.
 */
fun TextView.strike() {
    // or/and-inv change only the strike bit and keep other paint flags.
    paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

/**
 * Remove strikethrough from text.
 */
fun TextView.removeStrike() {
    paintFlags = this.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

/**
 * Extension to display an alert dialog for unsaved changes. Calls [callback] when
 * the user chooses to continue; otherwise the dialog is dismissed and changes are kept.
 */
fun Activity.showUnsavedChangesDialog(callback: () -> Unit) {
    // Cancelling or choosing keep only dismisses; callback runs only on continue.
    MaterialAlertDialogBuilder(this)
        .setTitle(R.string.dialog_unsaved_changes_title)
        .setMessage(R.string.dialog_unsaved_changes_body)
        .setCancelable(true)
        .setNegativeButton(R.string.dialog_unsaved_changes_keep_changes) { dialog, _ ->
            dialog.dismiss()
        }
        .setPositiveButton(R.string.dialog_unsaved_changes_continue) { _, _ ->
            callback()
        }
        .show()
}
