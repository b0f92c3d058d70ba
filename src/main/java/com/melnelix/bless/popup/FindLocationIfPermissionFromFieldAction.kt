/*
 * Calls the same activity method as FindLocationIfPermissionAction, as a separate function object.
 */
package com.melnelix.bless.popup

internal class FindLocationIfPermissionFromFieldAction(private val activity: PopupEditActivity):(() -> Unit){
	override fun invoke() {
		activity.findLocationIfPermission()
	}
}
