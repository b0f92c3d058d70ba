/*
 * Reads a classpath resource as text, or returns an empty string if it is not found.
 */
package com.gallelor.controls

import java.io.IOException

@Throws(IOException::class)
fun Any.loadFile(path: String): String =
    this::class.java.classLoader?.getResourceAsStream(path)?.bufferedReader()?.use { it.readText() } ?: ""
