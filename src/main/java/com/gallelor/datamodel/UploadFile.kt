/*
 * Tracks one upload's temp file, web URL and RestStatus, all mutable; status starts Unset.
 */
package com.gallelor.datamodel

import com.gallelor.services.RestStatus

import java.io.File

data class UploadFile(
    var tempFile: File? = null,
    var webUrl: String? = null,
    var uploadStatus: RestStatus = RestStatus.Unset
)
