/*
 * Holds a command, its mutable data strings and a changeable processed flag.
 */
package com.gallelor.services

data class VoiceAction(val command: VoiceCommand,
                       val data: MutableList<String> = mutableListOf(),
                       var isProcessed: Boolean = false)
