/*
 * Shows an icon beside an EditText that animates between a check and a splat as its text becomes
 * valid or invalid. The constructor reads length limits, type and flags from XML, and setEditText
 * attaches the field and a TextWatcher. Each text change calls updateValidationState, which asks
 * isValid for the verdict and tints the icon. Until setEditText is called, isValid returns false.
 * Because of that, the forced update in the constructor shows the invalid state unless empty
 * fields are exempt.
 */
package com.gallelor.controls

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.AnimatedVectorDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.webkit.URLUtil
import android.widget.EditText

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

class ValidIndicator : AppCompatImageView {
    /**
     * Remembers which icon was last shown, so updateValidationState can tell whether the verdict
     * flipped.
     */
    enum class ValidationState {
        Blank,
        Valid,
        Invalid,
    }

    /**
     * The order matters: the validType XML attribute is matched by ordinal, so reordering these
     * values changes how existing layouts are read.
     */
    enum class ValidationType {
        None,
        NoIcon,
        Email,
        Phone,
        Zip,
        Number,
        Decimal,
        Url
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    /**
     * Stays null until setEditText is called; until then isValid returns false and
     * updateValidationType cannot set an inputType.
     */
    private var editText: EditText? = null
    private var validationType = ValidationType.None

    private val validColor = compatColor(context, R.color.validEntry)
    private val invalidColor = compatColor(context, R.color.invalidEntry)

    /**
     * A value of -1 means no limit; Phone and Zip overwrite these in updateValidationType.
     */
    var minLength = -1
    var maxLength = -1

    private var lastValidState = ValidationState.Blank
    /**
     * When false, an empty field shows the blank icon instead of a verdict.
     */
    private var validateEmpty = true
    /**
     * Lets an empty, whitespace-only or trimmed-empty field pass the Email, Phone and Zip checks.
     */
    private var isBlankValid = true

    /**
     * Message that should be displayed when user does not enter valid data
     */
    var invalidMessage = ""

    /**
     * ASCII Chars only.
     */
    private var asciiOnly = false

    /**
     * The new type also changes inputType and the length limits at once.
     */
    private fun setValidationType(value: ValidationType) {
        validationType = value
        updateValidationType()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Phone and Zip are applied after the length attributes are read, so they override any XML
        // lengths.
        minLength = -1
        maxLength = -1
        if (attrs != null) {
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ValidIndicator,
                defStyleAttr,
                0
            ).apply {
                minLength = getInt(R.styleable.ValidIndicator_validMinimumLength, minLength)

                maxLength = getInt(R.styleable.ValidIndicator_validMaximumLength, maxLength)

                // An ordinal with no matching value falls back to None.
                val intType = getInt(R.styleable.ValidIndicator_validType, ValidationType.None.ordinal)
                setValidationType(ValidationType.values().find { enum -> enum.ordinal == intType } ?: ValidationType.None)

                invalidMessage = getString(R.styleable.ValidIndicator_validErrorMessage) ?: ""
                validateEmpty = getBoolean(R.styleable.ValidIndicator_validValidateEmpty, true)
                asciiOnly = getBoolean(R.styleable.ValidIndicator_validAsciiOnly, true)
                isBlankValid = getBoolean(R.styleable.ValidIndicator_validBlank, true)
            }
        }
        // Forced so the icon is drawn once even though lastValidState is still Blank.
        updateValidationState(true)
    }

    /**
     * Besides the keyboard type, this fixes the lengths: Phone needs exactly 10 characters, and
     * Zip accepts 5 or 9. Here editText may still be null, so setEditText runs this again.
     */
    private fun updateValidationType() {
        when (validationType) {
            ValidationType.None -> {
            }
            ValidationType.Email -> editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            ValidationType.Decimal -> editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            ValidationType.Number -> editText?.inputType = InputType.TYPE_CLASS_PHONE
            ValidationType.Phone -> {
                minLength = 10
                editText?.inputType = InputType.TYPE_CLASS_PHONE
            }
            ValidationType.Zip -> {
                editText?.inputType = InputType.TYPE_CLASS_PHONE
                minLength = 5
                maxLength = 9
            }
            ValidationType.Url -> {

            }
            ValidationType.NoIcon -> {

            }
        }
    }

    private fun updateValidationState(forceUpdate: Boolean = false) {
        // A disabled view, the NoIcon type or an exempt empty field resets the state to Blank. The
        // next real verdict will then animate.
        if (validationType == ValidationType.NoIcon || !isEnabled || (validateEmpty == false && editText?.text.isNullOrEmpty())) {
            lastValidState = ValidationState.Blank
            setImageDrawable(compatDrawable(context, R.drawable.ic_validation_blank_24dp))
            setColorFilter(if (isValid()) validColor else invalidColor, PorterDuff.Mode.SRC_IN)
            return
        }

        val valid = isValid()

        // Skip the animation unless the state changed from Valid to Invalid or back, the icon is
        // still blank, or the update is forced.
        if (forceUpdate == false && lastValidState != ValidationState.Blank && (lastValidState != ValidationState.Valid || valid) && (lastValidState != ValidationState.Invalid || !valid)) {
            // The valid state of the field did not flip. No animation needed.
            setColorFilter(if (isValid()) validColor else invalidColor, PorterDuff.Mode.SRC_IN)
            return
        }

        lastValidState = if (valid) ValidationState.Valid else ValidationState.Invalid
        if (valid) {
            // The same drawable is started after being set, and the final tint reflects the
            // current verdict.
            val drawable = ContextCompat.getDrawable(context, R.drawable.animate_splat_to_check) as AnimatedVectorDrawable
            setColorFilter(ContextCompat.getColor(context, R.color.validEntry), PorterDuff.Mode.SRC_IN)
            setImageDrawable(drawable)
            drawable.start()
            setColorFilter(if (isValid()) validColor else invalidColor, PorterDuff.Mode.SRC_IN)
        } else {
            val drawable = ContextCompat.getDrawable(context, R.drawable.animate_check_to_splat) as AnimatedVectorDrawable
            setColorFilter(ContextCompat.getColor(context, R.color.invalidEntry), PorterDuff.Mode.SRC_IN)
            setImageDrawable(drawable)
            drawable.start()
            setColorFilter(if (isValid()) validColor else invalidColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Call this once per field, since each call adds another TextWatcher to the given EditText.
     */
    fun setEditText(newEditText: EditText) {
        editText = newEditText

        // Zip and Phone take the numeric limit instead of the ASCII one, even when asciiOnly is
        // set.
        if (validationType == ValidationType.Zip || validationType == ValidationType.Phone) {
            limitNumberOnly(newEditText)
        } else if (asciiOnly) {
            limitAscii(newEditText)
        }

        updateValidationType()

        newEditText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editControl: Editable) {
                // Unforced, so it animates only when the verdict flips or the icon was blank.
                updateValidationState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        })
    }

    fun isValid(): Boolean {
        val ctrl = editText ?: return false
        // The text is trimmed first, so " 12345 " counts as five characters.
        val text = ctrl.text.toString().trim()

        if (validationType == ValidationType.Email) {
            val emailPattern = android.util.Patterns.EMAIL_ADDRESS
            return emailPattern.matcher(text).matches() || (text.isBlank() && isBlankValid)
        }

        if (validationType == ValidationType.Phone) {
            val phonePattern = android.util.Patterns.PHONE
            // Both conditions must hold. For example, "5551234567" passes if it matches the
            // pattern, because its length equals the minLength of 10.
            return (phonePattern.matcher(text).matches() && text.length == minLength) || (text.isBlank() && isBlankValid)
        }

        if (validationType == ValidationType.Zip) {
            // The length must equal one of the two limits exactly. For example, 5 or 9 characters
            // pass, but 7 fail.
            return text.length == minLength || text.length == maxLength || (text.isBlank() && isBlankValid)
        }

        // The remaining types share the generic bounds. For example, minLength 3 rejects "ab".
        if (minLength != -1 && text.length < minLength) {
            return false
        }

        if (maxLength != -1 && text.length > maxLength) {
            return false
        }

        if (validationType == ValidationType.Url) {
            // A blank URL passes here regardless of isBlankValid.
            return text.isBlank() || URLUtil.isValidUrl(text)
        }

        return true
    }
}
