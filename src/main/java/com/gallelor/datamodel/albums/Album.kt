/*
 * Immutable album record with id, name and count; eventType defaults to null.
 */
package com.gallelor.datamodel.albums

import java.io.Serializable

data class Album(
    val id: Int,
    val name: String,
    val count: Int,
    val eventType:Int? = null
    ) : Serializable
