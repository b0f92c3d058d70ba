package com.gallelor.datamodel

import android.content.Context
import com.gallelor.controls.R
import java.math.BigDecimal

data class Transaction(
    val OrderId: Int,
    val Action: ActionType,
    val PaymentId: Int,
    val PaymentAmount: BigDecimal,
    val TaxAmount: BigDecimal,
    val VoidPaymentId: Int?,
    val CreditCardFees: BigDecimal,
    val FundingAmount: BigDecimal,
    val CashTendered: BigDecimal,
    val TaxTransactionID: String?,
    val BillToAddress: String?,
    val BillToDescription: String?,
    val BillToCity: String?,
    val BillToStateRegion: String?,
    val BillToPostalCode: String?,
    val AuthResponse: String?,
    val AuthCode: String?,
    val ReferenceNo: Int?,
    val OriginalFullAmount: BigDecimal,
    val PartialAmountApproved: BigDecimal,
    val AvsResponse: String,
    val CvvResponse: String,
    val ErrorMessages : List<String>?,
    val ValidationFailures : List<String>?,
    val Last4: String?,
    val MaskedPan: String?,
    val CheckNo: String?,
    val PaymentStatusDefsId: PaymentStatus,
) {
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
                // Case-sensitive exact match on serverString; any unmatched value, including
                // empty, maps to Unknown.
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
                // Matches on ordinal, not serverValue, so this only works while entries stay
                // declared in serverValue order 0..4; reordering them changes the mapping. Null or
                // out-of-range values give Unknown.
                return PaymentStatus.entries.firstOrNull { it.ordinal == value } ?: Unknown
            }
        }
    }

    /**
     * Returns an empty string when there is nothing to report, so callers can test isBlank()
     * instead of a separate flag.
     */
    @Suppress("CascadeIf")
    fun addressVerificationError(context: Context, fromSwipe: Boolean = false): String
    {
        val message = if (AvsResponse == "Y") {
            ""
        } else if (AvsResponse == "A" || AvsResponse == "B") {
            context.getString(R.string.cc_verify_error_zip)
        } else if (AvsResponse == "P" || AvsResponse == "T" || AvsResponse == "W" || AvsResponse == "Z") {
            context.getString(R.string.cc_verify_error_street)
        } else if (AvsResponse == "N") {
            context.getString(R.string.cc_verify_error_street_zip)
        } else if (AvsResponse == "C" ||
            AvsResponse == "D" ||
            AvsResponse == "F" ||
            AvsResponse == "G" ||
            AvsResponse == "I" ||
            AvsResponse == "M" ||
            AvsResponse == "X") {
            context.getString(R.string.cc_verify_error_international)
        } else if (AvsResponse == "R") {
            context.getString(R.string.cc_verify_error_address_verification_unavailable)
        } else if (AvsResponse == "E" ||
            AvsResponse == "S" ||
            AvsResponse == "U") {
            context.getString(R.string.cc_verify_error_address_verification_not_supported)
        } else {
            // Codes are compared case-sensitively, so a lowercase code also lands here. A blank
            // code is reported as an unknown flag unless it came from a swipe.
            if (fromSwipe && AvsResponse.isBlank()) {
                // A blank AVS response on a swipe is not reported as an error
                ""
            } else {
                context.getString(R.string.cc_verify_error_unknown_flag_format, AvsResponse)
            }
        }

        return if (!message.isBlank()) {
            context.getString(R.string.cc_verify_address_error_format, message)
        } else {
            ""
        }
    }

    fun cvvVerificationError(context: Context): String
    {
        // Only exactly "" is silent. A whitespace-only code falls to the unknown-flag message,
        // unlike the swipe case in addressVerificationError.
        val message = when (CvvResponse) {
            "" -> ""
            "M" -> ""
            "N" -> context.getString(R.string.cc_verify_error_cvv_no_match)
            "P" -> context.getString(R.string.cc_verify_error_cvv_not_processed)
            "S" -> context.getString(R.string.cc_verify_error_cvv_not_entered)
            "U" -> context.getString(R.string.cc_verify_error_cvv_not_supported)
            else -> context.getString(R.string.cc_verify_error_unknown_flag_format, CvvResponse)
        }

        return if (!message.isBlank()) {
            context.getString(R.string.cc_verify_cvv_error_format, message)
        } else {
            ""
        }
    }

    fun isCreditCard() : Boolean {
        return when (Action) {
            ActionType.Credit, ActionType.CreditRetailOnly -> true
            // A Sale counts as a card payment only when a non-blank MaskedPan is present.
            ActionType.Sale -> !(MaskedPan ?: "").isBlank()
            else -> false
        }
    }

    @Suppress("CascadeIf")
    fun actionString(context: Context): String {
        return when (Action) {
            // Each card branch passes the failed label as the last format argument, or "" when the
            // payment did not fail.
            ActionType.Credit -> {
                // Only null selects the refund text. A blank MaskedPan still uses the card format,
                // unlike Sale, which also checks for blank.
                if (MaskedPan == null) {
                    context.getString(R.string.transaction_action_original_credit_refund, if (PaymentStatusDefsId == PaymentStatus.Failed) context.getString(R.string.order_label_cc_failed) else "")
                } else {
                    context.getString(R.string.transaction_action_credit_format, MaskedPan, if (PaymentStatusDefsId == PaymentStatus.Failed) context.getString(R.string.order_label_cc_failed) else "")
                }
            }
            ActionType.CreditRetailOnly -> {
                val masked = MaskedPan ?: ""
                context.getString(R.string.transaction_action_credit_retail_only_format, masked, if (PaymentStatusDefsId == PaymentStatus.Failed) context.getString(R.string.order_label_cc_failed) else "")
            }
            ActionType.Void -> {
                if (PaymentStatusDefsId == PaymentStatus.Failed) context.getString(R.string.transaction_action_void_format, context.getString(R.string.order_label_cc_failed)) else context.getString(R.string.transaction_action_void)
            }
            ActionType.Sale -> {
                // Precedence is card number, then check number, then plain sale.
                val masked = MaskedPan
                if (!masked.isNullOrBlank()) {
                    context.getString(R.string.transaction_action_credit_format, masked, if (PaymentStatusDefsId == PaymentStatus.Failed) context.getString(R.string.order_label_cc_failed) else "")
                } else {
                    if (!CheckNo.isNullOrBlank()) {
                        context.getString(R.string.transaction_action_check_num_format, CheckNo)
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
                if (CheckNo.isNullOrBlank()) {
                    context.getString(R.string.transaction_action_check)
                } else {
                    context.getString(R.string.transaction_action_check_num_format, CheckNo)
                }
            }
            // ActionType.Unknown
            else -> {
                context.getString(R.string.transaction_action_unknown)
            }
        }
    }
}
