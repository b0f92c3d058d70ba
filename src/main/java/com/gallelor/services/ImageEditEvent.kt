/*
 * Pairs an optional original file path string with the edited image File.
 */
package com.gallelor.services

import java.io.File

data class ImageEditEvent(
    val origFile: String?,
    val newFile: File
)
