package com.melnelix.livesales

/**
 * Marks which step of event creation is running: none, listings, the event itself, or finished.
 */
sealed class EventCreationState {
    data object NotCreating: EventCreationState()

    data object CreatingListings: EventCreationState()

    data object CreatingEvent: EventCreationState()

    data object Finished: EventCreationState()
}
