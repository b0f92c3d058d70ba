/*
 * Matches the stored code against the spinner entries by prefix.
 */
package com.melnelix.bless.popup

/**
 * Selects the state spinner entry that starts with [stateCode]
 */
internal class ConfigureStateSpinnerAction(private val stateCode: String? , private val activity: PopupEditActivity) : ((PopupEditActivity) -> Unit){
    /**
     * The parameter is ignored, and the constructor's activity is used instead.
     */
    override fun invoke(it: PopupEditActivity) {
        // A null stateCode throws here. An empty one skips the scan and keeps the current
        // selection.
        if (stateCode!!.isNotEmpty()){
            for (i in 0 until activity.binding.stateSpinner.adapter.count){
                // Each adapter item is cast to String, so any other item type fails the cast.
                val text = activity.binding.stateSpinner.adapter.getItem(i) as String
                // With code "AB", items "X" and "ABC" select index 1, and break ignores later
                // matches.
                if (text.startsWith(stateCode)){
                    activity.binding.stateSpinner.setSelection(i)
                    break
                }

            }

        }
    }

}
