/*
 * Immutable value carrying only a popup id, compared by that id.
 */
package com.gallelor.services

data class PopupRefreshEvent(val popupId: Int)
