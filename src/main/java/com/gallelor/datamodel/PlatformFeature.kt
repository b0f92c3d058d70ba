/*
 * Describes a numbered, named feature with an optional description and its FeatureState.
 */
package com.gallelor.datamodel

data class PlatformFeature(
    val id: Int,
    val name: String,
    val description: String?,
    val state: FeatureState
)
