package com.melnelix.bless.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gallelor.services.PrefManager
import org.jetbrains.anko.startActivity
import timber.log.Timber

class SplashActivity : AppCompatActivity() {

  private var prefManager: PrefManager? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    //Log the extras the app was launched with
    try {
      if (intent != null && intent.extras != null) {
        prefManager = PrefManager(this)
        // A push tap opens the launcher with the message's data extras: the notification list
        // opens once the user reaches a screen that checks this flag.
        prefManager?.savePref(PrefManager.PREF_SHOW_NOTIFICATIONS, true)
        if (Timber.treeCount != 0) Timber.d("(Intent) We have load time data ")
        for ((i, key) in intent.extras!!.keySet().withIndex()) {
          // Bundle.getString gives null for extras that are not strings.
          if (Timber.treeCount != 0) Timber.d("(Intent) $i $key = [" + intent.extras!!.getString(key) + "]")
        }
      } else {
        if (Timber.treeCount != 0) Timber.d("(Intent) No Extras found ")
      }
    } catch (e: Exception) {
      if (Timber.treeCount != 0) Timber.e("Splash activity had start up issue $e")
      e.printStackTrace()
    }

    startActivity<LoginActivity>()
    // Finishing removes the splash from the back stack.
    finish()
  }

}
