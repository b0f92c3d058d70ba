/*
 * Stores app settings in one private SharedPreferences file, with the key names kept as constants
 * in the companion object. Reads run on the caller's thread and return the given default when a
 * key is absent. Each savePref overload hands its write to Anko's doAsync, so the edit runs later
 * on a background thread and a read made right after savePref may still return the old value.
 * removePref edits on the caller's thread. A key should always be saved and read with the same
 * type, because SharedPreferences getters throw ClassCastException on a type mismatch.
 */
package com.gallelor.services

import android.content.Context
import org.jetbrains.anko.doAsync

class PrefManager(context: Context) {

    companion object {

        /**
         * Name of the backing preferences file; changing it makes all previously stored values
         * unreachable.
         */
        const val SHARED_PREFERENCES_NAME = "com.gallelor.controls"

        //General
        const val PREF_BROWSER = "authBrowser"
        const val PREF_BROWSER_CUSTOM_TAB = "authBrowserCustomTab"
        const val PREF_DATA_COLLECTION = "dataCollection"
        const val PREF_FORCE_LOGIN = "forceLogin"
        const val PREF_LAST_VERSION = "lastVersion"

        const val PREF_ALBUM_SALES_CONFIGURED = "albumSalesConfigured"
        const val PREF_INVENTORY_SHOW_SEARCH = "inventoryShowSearch"
        const val PREF_INVENTORY_STYLE_FEATURE_SHOWN = "inventoryStyleFeatureShown"
        const val PREF_CUSTOMER_FILTER = "customerFilter"
        const val PREF_CUSTOMER_EXACT = "customerExact"
        const val PREF_CUSTOMER_SORT_KEY = "customerSortKey"
        const val PREF_CUSTOMER_SORT_ORDER = "customerSortOrder"
        const val PREF_POP_UP_RECAP_FILTER = "popupRecapFilter"
        const val PREF_AUTH_CONFIG = "authConfig"
        const val PREF_TOKEN_RESPONSE = "tokenResponse"
        const val PREF_OPENID_CONFIG = "openIdConfig"
        const val PREF_LAST_MESSAGE_ID = "lastMessageId"
        const val PREF_SHOW_NOTIFICATIONS = "showNotifications"
        const val PREF_BLOCK_NOTIFICATIONS = "blockNotifications"

    }

    /**
     * MODE_PRIVATE limits the file to this app's user id.
     */
    private val sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Tells a stored value apart from a default, e.g. a saved 0 versus an intPref miss that also
     * yields 0.
     */
    fun hasPref(prefName: String) = sharedPref.contains(prefName)

    /**
     * The default may be passed as null, which is then returned for a missing key; savePref only
     * stores non-null strings.
     */
    fun stringPref(prefName: String, defValue: String? = ""): String?  = sharedPref.getString(prefName, defValue)
    fun intPref(prefName: String, defInt: Int = 0): Int = sharedPref.getInt(prefName, defInt)
    fun longPref(prefName: String, defLong: Long = 0): Long = sharedPref.getLong(prefName, defLong)
    /**
     * Unlike the other getters, this one has no default, so each caller must choose the fallback.
     */
    fun boolPref(prefName: String, defBool: Boolean): Boolean = sharedPref.getBoolean(prefName, defBool)


    /**
     * The edit is queued on a background thread, so intPref called right after this may still see
     * the previous value.
     */
    fun savePref(prefName: String, intValue: Int) {
        doAsync {
            sharedPref.edit().putInt(prefName, intValue).apply()
        }
    }

    fun savePref(prefName: String, prefValue: String) {
        doAsync {
            sharedPref.edit().putString(prefName, prefValue).apply()
        }
    }

    fun savePref(prefName: String, prefValue: Boolean) {
        doAsync {
            sharedPref.edit().putBoolean(prefName, prefValue).apply()
        }
    }

    fun savePref(prefName: String, prefValue: Long) {
        doAsync {
            sharedPref.edit().putLong(prefName, prefValue).apply()
        }
    }

    //---------------------------------------------
    // String Set
    //---------------------------------------------
    fun stringSetPref(prefName: String): Set<String>? = sharedPref.getStringSet(prefName, null)

    /**
     * stringSetPref returns null, not an empty set, until this has been saved at least once for
     * the key.
     */
    fun savePref(prefName: String, stringSet: Set<String>) {
        doAsync {
            sharedPref.edit().putStringSet(prefName, stringSet).apply()
        }
    }

    //---------------------------------------------
    // Remove Preference
    //---------------------------------------------
    fun removePref(prefName: String) {
        // apply() removes it at once and writes the file later, so a read right after this call
        // (isTableStale after setTableStale) sees the removal.
        sharedPref.edit().remove(prefName).apply()
    }

}
