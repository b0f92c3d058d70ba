package com.gallelor.datamodel

import android.content.Context
import com.gallelor.controls.R
import java.math.BigDecimal

/**
 * ProcessingDataInfo is the results of doing a processing request
 */

data class ProcessingDataInfo(

		var authResponse: String?,

		var authCode: String?, // The code that comes from approve or decline

		var referenceNumber: String?, // The reference number from the transaction

		var isPartial: Boolean, // Is this a partial approval

		var partialId: String?,

		var originalFullAmount: BigDecimal?,

		/**
		 * Amount of the credit
		 */
		var creditAmount: BigDecimal?,
		/**
		 * Amount that was approved on the partial response
		 */
		var partialAmountApproved: BigDecimal?,
		/**
		 * Address verification (AVS) response code
		 */
		var avsResponse: String,

		/**
		 * CVV2 verification response code
		 */
		var cvv2Response: String,
		/**
		 * The Orderid
		 */
		var orderId: String,

		/**
		 * The cardtype
		 */
		var cardType: String,

		/**
		 * The last 4 digits
		 */
		var last4: String,

		/**
		 * The maskedPan
		 */
		var maskedPan: String,

		/**
		 * The token
		 */
		var token: String)
{

	/**
	 * Returns "" only for "Y"; every other code, including an empty one, yields a message, and
	 * unrecognised codes are shown as-is through the unknown-flag format.
	 */
	fun addressVerificationError(context: Context): String {
		var str: String
		str = when (avsResponse) {
			"Y" -> ""
			"E", "S", "U" -> context.getString(R.string.cc_verify_error_address_verification_not_supported)
			"B", "A" -> context.getString(R.string.cc_verify_error_zip)
			"C", "G", "I", "M", "X", "D", "F" -> context.getString(R.string.cc_verify_error_international)
			"P", "W", "Z", "T" -> context.getString(R.string.cc_verify_error_street)
			"N" -> context.getString(R.string.cc_verify_error_street_zip)
			"R" -> context.getString(R.string.cc_verify_error_address_verification_unavailable)
			else -> context.getString(R.string.cc_verify_error_unknown_flag_format, avsResponse)
		}

		// Only a non-blank detail is wrapped in the address error format, so a matching code
		// returns "" rather than a wrapped empty string.
		if (!str.isBlank()) {
			return context.getString(R.string.cc_verify_address_error_format, str)
		}
		return ""
	}

	/**
	 * Returns "" for "M" or an empty code; any other code yields a message, with unrecognised
	 * codes shown as-is through the unknown-flag format.
	 */
	fun cvvVerificationError(context: Context): String {
		var str: String
		str = when (cvv2Response) {
			"M" -> ""
			"N" -> context.getString(R.string.cc_verify_error_cvv_no_match)
			"P" -> context.getString(R.string.cc_verify_error_cvv_not_processed)
			"S" -> context.getString(R.string.cc_verify_error_cvv_not_entered)
			"U" -> context.getString(R.string.cc_verify_error_cvv_not_supported)
			"" -> ""
			else -> context.getString(R.string.cc_verify_error_unknown_flag_format, cvv2Response)
		}
		// A blank detail means no CVV error text at all, not a wrapped empty string.
		if (!str.isBlank()) {
			return context.getString(R.string.cc_verify_cvv_error_format, str)
		}
		return ""
	}
}
