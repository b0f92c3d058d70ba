/*
 * Packs raw image bytes into an ImageFileUpload with Base64 text, a content type sniffed from the
 * bytes, and the given file name.
 */
package com.gallelor.controls

import android.util.Base64
import com.gallelor.datamodel.consolidatedInventory.ImageFileUpload
import java.net.URLConnection

fun ByteArray.toImageFileUpload(fileName: String): ImageFileUpload
{
    // Null when the leading bytes match no signature the JDK knows.
    val contentType= URLConnection.guessContentTypeFromStream(this.inputStream())

    val imageArray = Base64.encodeToString(this, Base64.DEFAULT)

    return ImageFileUpload(imageArray, contentType, fileName)
}
