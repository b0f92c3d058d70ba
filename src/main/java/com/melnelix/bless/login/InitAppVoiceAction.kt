/*
 * Zero-argument action that asks the held MainMenuActivity to start voice input.
 */
package com.melnelix.bless.login

class InitAppVoiceAction(
    private val activity: MainMenuActivity
) : () -> Unit {
    override fun invoke() = activity.voiceIfPermission()
}
