package com.gallelor.controls

/**
 * The blob of code that can't be too busy.
 *
 * Usage:
 *        val codeBusy = CodeThrottle()...
 *        codeBusy.throttle {
 *              println("This is throttled")
 *        }
 */
class CodeThrottle(minIntervalOverride: Int = 300) {

    /**
     * The clock starts at construction, so calls in the first interval are dropped too.
     */
    private var lastEventTime = System.currentTimeMillis()

    private var minInterval: Int = minIntervalOverride

    /** The blob of code that can't be too busy while handling user events
     *
     * usage:
     *  val codeBusy = CodeThrottle()
     *   codeBusy.throttle {
     *      println("This is throttled")
     *   }
     *
     */
    fun throttle(code: () -> Unit) {
        val time = System.currentTimeMillis()
        // The comparison is strict: with 300 ms, a call 300 ms later is skipped and one 301 ms
        // later runs. Skipped calls do not reset the timer.
        if (time - lastEventTime > minInterval) {
            lastEventTime = time
            code()
        }
    }

    /** The blob of code that indicates user activity
     *
     * usage:
     *  val userWaking = CodeThrottle()
     *   userWaking.activity {
     *      println("Yawn... this is throttled")
     *   }
     */
    fun activity(code: () -> Unit) {
        val time = System.currentTimeMillis()
        // Uses a fixed 1000 ms and ignores minInterval, but shares lastEventTime with throttle.
        if (time - lastEventTime > 1000) {
            lastEventTime = time
            code()
        }
    }
}
