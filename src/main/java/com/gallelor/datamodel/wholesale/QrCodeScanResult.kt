/*
 * Parses a pipe-delimited QR scan into description, order id and box id.
 */
package com.gallelor.datamodel.wholesale

data class QrCodeScanResult(val description: String, val orderId: String, val boxId: String) {
    companion object {
        fun fromResult(result: String): QrCodeScanResult? {
            var results = result.split("|")
            // "d|o|b|x" yields (d, o, b), but "d|o|b" has only three parts and returns null.
            return if (results.size > 3) QrCodeScanResult(results[0],results[1],results[2])
            else null;
        }
    }
}
