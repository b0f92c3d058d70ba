/*
 * No-argument callback that starts voice search through the activity.
 */
package com.melnelix.bless.customer

internal class VoiceIfPermissionAction constructor(
    private val activity: CustomerSearchActivity
) : () -> Unit {
    override fun invoke() = activity.voiceIfPermission()
}
