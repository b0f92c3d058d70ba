/*
 * Holds one payment transaction as the server reports it, and turns its codes into text for
 * display. The JSON annotations map each server key onto a property. The two nested enums turn raw
 * server values into a fixed set of constants, falling back to Unknown. The display methods read
 * only the stored fields plus localized strings from the given Context, so they can be called in
 * any order and any number of times. The verification methods return an empty string when there is
 * nothing to report.
 */
package com.gallelor.datamodel

import android.content.Context
import com.gallelor.controls.R
import com.squareup.moshi.Json
import java.math.BigDecimal

data class Transaction(
    @field:Json(name = "OrderId") val orderId: Int,
    @field:Json(name = "Action") val action: ActionType,
    @field:Json(name = "PaymentId") val paymentId: Int,
    @field:Json(name = "PaymentAmount") val paymentAmount: BigDecimal,
    @field:Json(name = "TaxAmount") val taxAmount: BigDecimal,
    @field:Json(name = "VoidPaymentId") val voidPaymentId: Int?,
    @field:Json(name = "CreditCardFees") val creditCardFees: BigDecimal,
    @field:Json(name = "FundingAmount") val fundingAmount: BigDecimal,
    @field:Json(name = "CashTendered") val cashTendered: BigDecimal,
    @field:Json(name = "TaxTransactionID") val taxTransactionID: String?,
    @field:Json(name = "BillToAddress") val billToAddress: String?,
    @field:Json(name = "BillToDescription") val billToDescription: String?,
    @field:Json(name = "BillToCity") val billToCity: String?,
    @field:Json(name = "BillToStateRegion") val billToStateRegion: String?,
    @field:Json(name = "BillToPostalCode") val billToPostalCode: String?,
    @field:Json(name = "AuthResponse") val authResponse: String?,
    @field:Json(name = "AuthCode") val authCode: String?,
    @field:Json(name = "ReferenceNo") val referenceNo: Int?,
    @field:Json(name = "OriginalFullAmount") val originalFullAmount: BigDecimal,
    @field:Json(name = "PartialAmountApproved") val partialAmountApproved: BigDecimal,
    @field:Json(name = "AvsResponse") val avsResponse: String,
    @field:Json(name = "CvvResponse") val cvvResponse: String,
    @field:Json(name = "ErrorMessages") val errorMessages : List<String>?,
    @field:Json(name = "ValidationFailures") val validationFailures : List<String>?,
    @field:Json(name = "Last4") val last4: String?,
    @field:Json(name = "MaskedPan") val maskedPan: String?,
    @field:Json(name = "CheckNo") val checkNo: String?,
    @field:Json(name = "PaymentStatusDefsId") val paymentStatusDefsId: PaymentStatus,
) {
    // The serverString of each constant is the exact text the server uses for that action.
    enum class ActionType(val serverString: String) {
        Unknown("Unknown"),
        Cash("Cash"),
        CashCredit("CashCredit"),
        Check("Check"),
        Credit("Credit"),
        CreditRetailOnly("CreditRetailOnly"),
        Sale("Sale"),
        Void("Void");

        companion object {
            fun fromString(value: String?): ActionType {
                if (value == null) {
                    return Unknown
                }
                // Matching is exact and case-sensitive, so "cash" or any unlisted text gives
                // Unknown instead of throwing.
                return ActionType.entries.firstOrNull { it.serverString == value } ?: Unknown
            }
        }
    }

    enum class PaymentStatus(val serverValue: Int) {
        Unknown(0),
        Payment(1),
        Failed(2),
        Void(3),
        Credit(4);

        companion object {
            fun fromInt(value: Int?): PaymentStatus {
                if (value == null) {
                    return Unknown
                }
                // Matches the entry's ordinal (its declaration position), not serverValue; the two
                // line up here because the constants are declared 0 to 4 in order, so 2 gives
                // Failed and 7 gives Unknown.
                return PaymentStatus.entries.firstOrNull { it.ordinal == value } ?: Unknown
            }
        }
    }

    @Suppress("CascadeIf")
    fun addressVerificationError(context: Context, fromSwipe: Boolean = false): String
    {
        // Turns the single-letter address check code into a reason: "Y" means no message, and each
        // group of letters shares one message, e.g. "T" and "Z" both report a street problem.
        val message = if (avsResponse == "Y") {
            ""
        } else if (avsResponse == "A" || avsResponse == "B") {
            context.getString(R.string.cc_verify_error_zip)
        } else if (avsResponse == "P" || avsResponse == "T" || avsResponse == "W" || avsResponse == "Z") {
            context.getString(R.string.cc_verify_error_street)
        } else if (avsResponse == "N") {
            context.getString(R.string.cc_verify_error_street_zip)
        } else if (avsResponse == "C" ||
            avsResponse == "D" ||
            avsResponse == "F" ||
            avsResponse == "G" ||
            avsResponse == "I" ||
            avsResponse == "M" ||
            avsResponse == "X") {
            context.getString(R.string.cc_verify_error_international)
        } else if (avsResponse == "R") {
            context.getString(R.string.cc_verify_error_address_verification_unavailable)
        } else if (avsResponse == "E" ||
            avsResponse == "S" ||
            avsResponse == "U") {
            context.getString(R.string.cc_verify_error_address_verification_not_supported)
        } else {
            // Any code not listed above lands here, including a blank one on a keyed entry, which
            // is reported as an unknown flag showing the raw value.
            if (fromSwipe && avsResponse.isBlank()) {
                // A blank AVS response on a swipe is not reported as an error
                ""
            } else {
                context.getString(R.string.cc_verify_error_unknown_flag_format, avsResponse)
            }
        }

        // Only a non-blank reason gets wrapped in the address error template, so callers can test
        // the result for emptiness to tell whether to show anything.
        return if (!message.isBlank()) {
            context.getString(R.string.cc_verify_address_error_format, message)
        } else {
            ""
        }
    }

    fun cvvVerificationError(context: Context): String
    {
        // Both an empty code and "M" yield no message; every other code, known or not, produces
        // text.
        val message = when (cvvResponse) {
            "" -> ""
            "M" -> ""
            "N" -> context.getString(R.string.cc_verify_error_cvv_no_match)
            "P" -> context.getString(R.string.cc_verify_error_cvv_not_processed)
            "S" -> context.getString(R.string.cc_verify_error_cvv_not_entered)
            "U" -> context.getString(R.string.cc_verify_error_cvv_not_supported)
            else -> context.getString(R.string.cc_verify_error_unknown_flag_format, cvvResponse)
        }

        // Uses the same wrap-or-empty rule as the address check, with the CVV template.
        return if (!message.isBlank()) {
            context.getString(R.string.cc_verify_cvv_error_format, message)
        } else {
            ""
        }
    }

    // A Sale counts as a card payment only when it carries a non-blank masked card number; a null
    // number is treated as empty, so a plain Sale is not a card.
    fun isCreditCard() : Boolean {
        return when (action) {
            ActionType.Credit, ActionType.CreditRetailOnly -> true
            ActionType.Sale -> !(maskedPan ?: "").isBlank()
            else -> false
        }
    }

    @Suppress("CascadeIf")
    fun actionString(context: Context): String {
        // Builds the label for the transaction list; every card branch adds the failed label as an
        // extra argument when the status is Failed, or an empty string otherwise.
        return when (action) {
            ActionType.Credit -> {
                // Only a null masked number selects the refund wording; an empty but non-null
                // number still goes through the card format with an empty number.
                if (maskedPan == null) {
                    context.getString(R.string.transaction_action_original_credit_refund, if (paymentStatusDefsId == PaymentStatus.Failed) context.getString(R.string.order_label_cc_failed) else "")
                } else {
                    context.getString(R.string.transaction_action_credit_format, maskedPan, if (paymentStatusDefsId == PaymentStatus.Failed) context.getString(R.string.order_label_cc_failed) else "")
                }
            }
            ActionType.CreditRetailOnly -> {
                val masked = maskedPan ?: ""
                context.getString(R.string.transaction_action_credit_retail_only_format, masked, if (paymentStatusDefsId == PaymentStatus.Failed) context.getString(R.string.order_label_cc_failed) else "")
            }
            ActionType.Void -> {
                // A failed void gets the format that embeds the failed label, while any other
                // status gets the plain void text.
                if (paymentStatusDefsId == PaymentStatus.Failed) context.getString(R.string.transaction_action_void_format, context.getString(R.string.order_label_cc_failed)) else context.getString(R.string.transaction_action_void)
            }
            ActionType.Sale -> {
                val masked = maskedPan
                // Tries the card label first, then a check number, then the plain sale text, e.g.
                // a Sale with no card number and check "1042" shows as a check.
                if (!masked.isNullOrBlank()) {
                    context.getString(R.string.transaction_action_credit_format, masked, if (paymentStatusDefsId == PaymentStatus.Failed) context.getString(R.string.order_label_cc_failed) else "")
                } else {
                    if (!checkNo.isNullOrBlank()) {
                        context.getString(R.string.transaction_action_check_num_format, checkNo)
                    } else {
                        context.getString(R.string.transaction_action_sale)
                    }
                }
            }
            ActionType.Cash -> {
                context.getString(R.string.transaction_action_cash)
            }
            ActionType.CashCredit -> {
                context.getString(R.string.transaction_action_cash_and_credit)
            }
            ActionType.Check -> {
                if (checkNo.isNullOrBlank()) {
                    context.getString(R.string.transaction_action_check)
                } else {
                    context.getString(R.string.transaction_action_check_num_format, checkNo)
                }
            }
            // ActionType.Unknown
            else -> {
                context.getString(R.string.transaction_action_unknown)
            }
        }
    }
}
