package com.melnelix.livesales

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import org.joda.time.DateTime

class LiveTimer {
    private var timer: Timer? = null

    private val listeners : MutableList<((Long) -> Unit)> = CopyOnWriteArrayList<((Long) -> Unit)>()

    private var endTime: DateTime = DateTime.now()

    /**
     * Starts a timer that ticks every [period] milliseconds and notifies listeners
     * of the seconds remaining until [timerEndTime].
     * Returns a function that stops the timer and removes all listeners.
     */
    @Synchronized
    fun startTimer(timerEndTime: DateTime, period: Long = 1000,
                   listener: ((Long) -> Unit)? = null): () -> Unit {
        endTime = timerEndTime
        // Only one timer runs at a time, so a restart replaces the previous schedule.
        timer?.cancel()
        timer = Timer().also { timerObject ->
            timerObject.schedule(object : TimerTask() {
                override fun run() {
                    val endUnix = endTime.millis
                    val currentUnix = DateTime.now().millis
                    // Whole seconds, truncated toward zero. For example, 2500 ms left gives 2 and
                    // -1500 ms gives -1, so listeners can receive negative counts.
                    val currentCount = (endUnix - currentUnix) / 1000
                    listeners.forEach { it.invoke(currentCount) }
                    // Stops after the first tick at or past the end time, once listeners have seen
                    // that tick's count.
                    if (currentCount <= 0) {
                        timerObject.cancel()
                        synchronized(this@LiveTimer) {
                            if (timer === timerObject) timer = null
                        }
                    }
                }
            }, 0,period)
        }
        // addListener notifies the listener at once, and the tick at delay 0 notifies it again.
        listener?.let {
            addListener(it)
        }
        // Also removes listeners registered separately through addListener.
        return {
            endTimer()
            listeners.clear()
        }
    }

    @Synchronized
    private fun endTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }
    /**
     * Registers a listener and returns a function that unsubscribes it.
     */
    fun addListener(listener: (Long) -> Unit): () -> Unit {
        listeners.add(listener)
        //Notify new listener of the current second count.
        val countNow = ((endTime.millis - DateTime.now().millis) / 1000).let {
            // Clamped to 0 here, unlike tick counts.
            if(it<0) 0L else it
        }
        listener.invoke((countNow))
        return {
            removeListener(listener)
        }
    }

    /**
     * Used by the unsubscribe function returned from addListener.
     */
    private fun removeListener(listener: (Long) -> Unit) {
        listeners.remove(listener)
    }
}
