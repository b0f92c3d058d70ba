/*
 * Two actions, Publish and Unpublish, with no behaviour of their own.
 */
package com.melnelix.livesales

enum class PatternAction {
    Publish,
    Unpublish
}
