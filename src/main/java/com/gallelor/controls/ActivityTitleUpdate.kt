/*
 * Contract for setting a title and subtitle, each from a resource id or from literal text.
 */
package com.gallelor.controls

interface ActivityTitleUpdate {
    fun updateTitle(titleRes: Int)
    fun updateTitle(newTitle: String)
    fun updateSubtitle(subtitleRes: Int)
    fun updateSubtitle(newSubtitle: String)
}
