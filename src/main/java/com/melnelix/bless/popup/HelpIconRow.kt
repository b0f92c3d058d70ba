/*
 * Pairs a popup action with its icon and help text.
 */
package com.melnelix.bless.popup

data class HelpIconRow(val action: PopUpAction, val iconRes: Int, val helpText: Int)
