package com.gallelor.core

import android.app.Activity

/**
 * Interface to abstract navigation between activities.
 */
interface ActivityNavigation {
    /**
     * Navigate to settings activity
     */
    fun showSettings(activity: Activity)
    
    /**
     * Navigate to notifications activity
     */
    fun showNotifications(activity: Activity)
    
    /**
     * Navigate to store information activity
     */
    fun showStoreInfo(activity: Activity)
    
    /**
     * Navigate to help activity
     */
    fun showHelp(activity: Activity, helpScreen: String)
    
    /**
     * Check if this is login activity
     */
    fun isLoginActivity(activity: Activity): Boolean
}
