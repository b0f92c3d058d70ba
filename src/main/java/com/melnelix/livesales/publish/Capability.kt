package com.melnelix.livesales.publish

/**
 * A publish capability, written to the SDK as its [phenixCapability] string.
 */
interface Capability {
    val phenixCapability: String

    enum class Mode(override val phenixCapability: String) : Capability {
        REAL_TIME("real-time")
    }

    enum class Quality(override val phenixCapability: String) : Capability {
        SD("sd")
    }

    enum class MultiBitrateCodec(override val phenixCapability: String) : Capability {
        H264("multi-bitrate-codec=h264")
    }
}
