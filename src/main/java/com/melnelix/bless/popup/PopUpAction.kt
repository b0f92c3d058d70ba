/*
 * Actions a popup can offer, from closing to adding customers.
 */
package com.melnelix.bless.popup

enum class PopUpAction { Close, Edit, AddCustomer, AddTransfer, VoiceCustomer }
