/*
 * Wraps Geocoder forward lookups so the caller always gets its result through one callback, and
 * reads the JSON payload from the second section of a dot-separated token. On API 33 and up the
 * listener-based lookup answers asynchronously; older levels use the blocking call on the caller's
 * thread. Errors become an empty list or null instead of exceptions.
 */
package com.gallelor

import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.util.Base64
import org.json.JSONObject
import timber.log.Timber

///////////////////////////////////////////////////////////////////////////////////////////////////
// Geocoder
///////////////////////////////////////////////////////////////////////////////////////////////////

fun Geocoder.getAddressesFromLocationName(
    locationName: String,
    maxResults: Int,
    addresses: (List<Address>) -> Unit) {

    // Errors from the listener still call back with an empty list, so the caller gets an answer on
    // failure too.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val listener = object : Geocoder.GeocodeListener {
            override fun onGeocode(list: MutableList<Address>) =
                addresses(list)

            override fun onError(errorMessage: String?) {
                Timber.takeIf { it.treeCount != 0 }
                    ?.d("Geocoder.getFromLocationName() error: $errorMessage")
                addresses(listOf())
            }
        }

        getFromLocationName(locationName, maxResults, listener)

        // Returning here keeps newer API levels from also running the blocking lookup below.
        return
    }

    // Older API levels: use the blocking Geocoder lookup directly.

    try {
        // The blocking call can return null, which is passed on as an empty list.
        addresses(getFromLocationName(locationName, maxResults) ?: listOf())
    } catch (error: Exception) {
        Timber.takeIf { it.treeCount != 0 }?.d(error, "Geocoder.getFromLocationName($locationName) exception")
        addresses(listOf())
    }
}


///////////////////////////////////////////////////////////////////////////////////////////////////
// JWT Extension
///////////////////////////////////////////////////////////////////////////////////////////////////

fun String.toJWT(): JSONObject? = try {
    val sections = split(".")

    // At least two sections are required, e.g. "a.b.c" decodes "b"; a string with no dot gives
    // null.
    if (sections.size > 1) {
        // Decoding uses the URL-safe Base64 alphabet; a bad encoding or invalid JSON throws and is
        // caught as null.
        val decoded = Base64.decode(sections[1], Base64.URL_SAFE)
        JSONObject(String(decoded))
    } else {
        null
    }
} catch (error: Throwable) {
    null
}

fun JSONObject.toStringField(field: String): String? = try {
    // getString throws when the field is missing, which becomes null here.
    getString(field)
} catch (error: Throwable) {
    null
}
