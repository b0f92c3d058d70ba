/*
 * Defines the Phenix publishing setup: the stream capabilities list and the media options for
 * capturing from the device. The options ask for the front camera at 30 frames per second with
 * audio echo cancellation turned on.
 */
package com.melnelix.livesales.publish

import com.phenixrts.pcast.AudioEchoCancelationMode
import com.phenixrts.pcast.DeviceCapability
import com.phenixrts.pcast.DeviceConstraint
import com.phenixrts.pcast.FacingMode
import com.phenixrts.pcast.UserMediaOptions

/**
 * Real-time mode, SD quality and the H.264 multi-bitrate codec, given as their Phenix capability
 * values.
 */
val capabilities = listOf(
    Capability.Mode.REAL_TIME.phenixCapability,
    Capability.Quality.SD.phenixCapability,
    Capability.MultiBitrateCodec.H264.phenixCapability
)

val userMediaOptions: UserMediaOptions
    get() {
        // The getter builds a new UserMediaOptions object on each access.
        val userMediaOptions = UserMediaOptions()
        userMediaOptions.videoOptions.apply {
            capabilityConstraints[DeviceCapability.FACING_MODE] = listOf(DeviceConstraint(FacingMode.USER))
            capabilityConstraints[DeviceCapability.FRAME_RATE] = listOf(DeviceConstraint(30.0))
        }
        userMediaOptions.audioOptions.apply {
            capabilityConstraints[DeviceCapability.AUDIO_ECHO_CANCELATION_MODE] =
                listOf(DeviceConstraint(AudioEchoCancelationMode.ON))
        }
        return userMediaOptions
    }
