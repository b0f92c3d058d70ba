package com.gallelor.services

import com.gallelor.datamodel.APIError
import com.gallelor.datamodel.APIErrorShort
import com.gallelor.datamodel.StoreInfo
import com.gallelor.datamodel.UploadImage
import com.squareup.moshi.Moshi
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Response

class CommonRepository : KoinComponent {
    val restLegacyApi by inject<RestLegacyApi>()
    val restAuthApi by inject<RestAuthApi>()
    private val storeInfo by inject<StoreInfo>()
    private val jsonBuilder by inject<Moshi>()

    companion object {
        const val LIMIT_ORDER = 200
        const val LIMIT_BATCH = 30
        const val LIMIT_POPUP = 40
    }

    /*
    * Apply Server log format to strings used by the Log Server API
    * */
    fun formatLogError(errorMessage: String): String {
        // Field order must stay as is: ISO timestamp, "V:null:Store:", the store id, then the
        // message, all colon-separated.
        return "${DateTime.now().toString(ISODateTimeFormat.dateTime())}:V:null:Store:${storeInfo.storeId}:$errorMessage"
    }

    fun apiErrorParse(response: Response<*>): APIError {
        // Handler errors with proper JSON {"ErrorCode" etc.}
        return if (response.errorBody() !=null) {
            // The error body can be read only once, so it is kept as a string for both the parse
            // and the fallback.
            val errorBody = response.errorBody()!!.string()

            // In addition to the formatted message response, the server can give a short error message of
            // just {"code":400,"message":"Bad Request"}.
            return try {
                // The "ErrorCode" substring selects the full adapter. Anything else is tried as
                // the short {code, message} form.
                if (errorBody.contains("ErrorCode")) {
                    jsonBuilder.adapter(APIError::class.java).fromJson(errorBody)!!
                } else {
                    val errorShort = jsonBuilder.adapter(APIErrorShort::class.java).fromJson(errorBody)!!
                    APIError(errorShort.code, errorShort.message,null, true)
                }
            }

            // If the given error body can't be parsed, send the raw body with the HTTP code.
            catch (ex: Exception) {
                // A null from fromJson also ends up here, because !! throws.
                APIError(response.code(), errorBody,null, true)
            }
        } else {
            APIError(response.code(), response.message(),null, true)
        }
    }

    // Here because it is based on this class's members
    fun apiErrorParseString(errorJson: String): APIError {
        return try {
            if (errorJson.contains("ErrorCode")) {
                jsonBuilder.adapter(APIError::class.java).fromJson(errorJson)!!
            } else {
                val errorShort = jsonBuilder.adapter(APIErrorShort::class.java).fromJson(errorJson)!!
                APIError(errorShort.code, errorShort.message, null, true)
            }
        } catch (ex: Exception) {
            // There is no HTTP status here, so an unparsable string gets the fixed code 14.
            APIError(14, errorJson, null, true)
        }
    }

    suspend fun uploadImageAsync(file: File): Response<UploadImage> {
        // Send the file as a multipart form part named "file"
        val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
        // The part's filename is the local file's name.
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        return restLegacyApi.serverLegacyApi.postImageAsync(body)
    }
}
