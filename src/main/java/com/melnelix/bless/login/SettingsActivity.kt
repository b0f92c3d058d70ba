/*
 * Shows the settings screen, with two sound switches, a state spinner, and a theme spinner paired
 * with a dark switch, all filled from the default shared preferences in onCreate. A theme change
 * is written to preferences as soon as it is made and recreates the activity. The sound and state
 * choices stay in the views until the save menu action calls validateForm, which writes them and
 * finishes. Both spinners are positioned by updateSpinner, which matches a stored value against
 * the start of each item.
 */
package com.melnelix.bless.login

import android.media.MediaPlayer
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivitySettingsBinding
import com.gallelor.controls.getDefaultSharedPreferences
import com.gallelor.core.BaseActivity
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.gallelor.services.stateSpinnerAdapter
import org.jetbrains.anko.doAsync
import timber.log.Timber

class SettingsActivity : BaseActivity(AnalyticScreen.Settings, "settings", false, false) {
  lateinit var binding: ActivitySettingsBinding

  private var userThemeChange: Boolean = false
  private var originalTheme = "4"
  /**
   * Holds the stored theme code as a string. updateTheme compares against it so it only writes and
   * recreates when the code actually changes.
   */
  private var currentTheme = "4"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivitySettingsBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.Settings))

    if (supportActionBar != null) {
      supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    val preferences = getDefaultSharedPreferences(this)

    if (preferences.getBoolean(getString(R.string.pref_key_sound_paid_key), true))
      binding.soundPaidSwitch.isChecked = true

    if (preferences.getBoolean(getString(R.string.pref_key_sound_order_complete), false))
      binding.soundOrderCompleteSwitch.isChecked = true

    binding.stateSpinner.adapter = stateSpinnerAdapter(this)
    // A missing key gives "", and every item starts with "", so updateSpinner then selects
    // position 0.
    val state = preferences.getString(getString(R.string.pref_key_state_code), "")!!
    updateSpinner(state, binding.stateSpinner)

    val adapter = ArrayAdapter(
        this,
        android.R.layout.simple_spinner_item,
        resources.getStringArray(R.array.colorThemes)
    )

    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
    binding.themeSpinner.adapter = adapter

    // For example, a stored "11" gives the name "Fuchsia" for the spinner, and isDarkTheme("11")
    // checks the dark switch.
    currentTheme = preferences.getString(getString(R.string.pref_key_theme), "4")!!
    originalTheme = currentTheme

    val name = themeNameForValue(currentTheme)
    updateSpinner(name, binding.themeSpinner)
    binding.darkSwitch.isChecked = isDarkTheme(currentTheme)
    // The listener is attached after isChecked is set, so setting the initial value does not call
    // updateTheme.
    binding.darkSwitch.setOnCheckedChangeListener { _, _ ->
      updateTheme()
    }

    binding.themeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onNothingSelected(parent: AdapterView<*>?) {
      }

      override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        updateTheme()
      }
    }

    binding.soundTest.setOnClickListener {
      codeThrottle.throttle {
        // MediaPlayer.create returns null on failure. The exception that follows is caught below
        // and only printed. On success, the player releases itself when playback completes.
        doAsync {
          try {
            val mp = MediaPlayer.create(this@SettingsActivity, R.raw.kaching)
            mp.setOnCompletionListener {
              //Clean up once done
              it.release()
            }
            mp.start()
          } catch (ex: Exception) {
            ex.printStackTrace()
          }
        }
      }
    }
    // Tapping either label toggles its switch, throttled in the same way as the other handlers.
    binding.soundOrderCompleteLabel.setOnClickListener {
      codeThrottle.throttle {
        binding.soundOrderCompleteSwitch.toggle()
      }
    }

    binding.soundPaidLabel.setOnClickListener {
      codeThrottle.throttle {
        binding.soundPaidSwitch.toggle()
      }
    }

  }

  /***
   Light themes are stored as 1-7, their dark variants as 8-14. The first call only arms the
   handler so that the initial spinner selection doesn't count as a user change.
   */
  private fun updateTheme() {
    if (userThemeChange) {
      // For example, the third entry (position 2) with dark checked gives 3 + 7 = 10. With dark
      // unchecked it gives 3.
      val selected = binding.themeSpinner.selectedItemPosition + 1
      val newTheme = (if (binding.darkSwitch.isChecked) {
        selected + 7
      } else {
        selected
      }).toString()
      if (newTheme != currentTheme) {
        val prefs = getDefaultSharedPreferences(this)
        val editor = prefs.edit()
        editor.putString(getString(R.string.pref_key_theme), newTheme)
        editor.apply()
        analytics.sendEvent(AnalyticEvent.Info, AnalyticValue(AnalyticScreen.Settings), AnalyticValue(AnalyticKey.Type, newTheme))
        // recreate reloads the screen, and onCreate reads newTheme back from preferences. This
        // instance still records the new code, so any further callback before teardown treats the
        // change as already applied.
        recreate()
        currentTheme = newTheme
      }
    } else {
      userThemeChange = true
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.save_activity, menu)
    updateMenuIcons(menu)
    if (!isRefreshSupported()) {
      menu.findItem(R.id.refreshAction)?.isVisible = false
    }
    menu.findItem(R.id.settingsAction)?.isVisible = false
    menu.findItem(R.id.storeInfoAction)?.isVisible = false
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Once the activity is finishing, menu taps get default handling, so validateForm cannot run
    // on a closing screen.
    if (isFinishing || isDestroyed) {
      return super.onOptionsItemSelected(item);
    }

    return when (item.itemId) {
      R.id.saveAction -> {
        codeThrottle.throttle {
          validateForm()
        }
        // Returns true even when the throttle drops the tap.
        true
      }
      else -> {
        super.onOptionsItemSelected(item)
      }
    }
  }

  private fun validateForm() {
    val prefs = getDefaultSharedPreferences(this)
    val editor = prefs.edit()
    try {
      val soundKey = getString(R.string.pref_key_sound_paid_key)
      editor.putBoolean(soundKey, binding.soundPaidSwitch.isChecked)
      val soundOrderCompleteKey = getString(R.string.pref_key_sound_order_complete)
      editor.putBoolean(soundOrderCompleteKey, binding.soundOrderCompleteSwitch.isChecked)

      val spinner = binding.stateSpinner
      val adapter = spinner.adapter
      val item = adapter.getItem(spinner.selectedItemPosition) as String

      // For example, an item "CA - California" splits into "CA " and " California", and "CA" is
      // stored. An item without a hyphen stores an empty code.
      val parts = item.split("-")
      var state = ""
      if (parts.size > 1) {
        state = parts[0].trim()
      }

      if (Timber.treeCount != 0) Timber.d("The new state code is $state")
      editor.putString(getString(R.string.pref_key_state_code), state)

    } catch (e: Exception) {
      if (Timber.treeCount != 0) Timber.e("Unable to save preferences $e")
      e.printStackTrace()
    }
    // apply runs after the catch. Sound values put before a failure in the state section are still
    // saved, and the screen closes either way.
    editor.apply()
    finish()
  }

  /**
   * Selects the first adapter item that starts with the given text. If no item matches, the
   * current selection is left alone. Items are cast to String, so the adapter must hold strings.
   */
  private fun updateSpinner(state: String, spinner: Spinner) {
    val pos: Int
    var i = 0
    val adapter = spinner.adapter

    val count = adapter.count

    while (i < count) {
      val testState = adapter.getItem(i) as String
      if (testState.startsWith(state)) {
        pos = i
        spinner.setSelection(pos)
        break
      }
      i++
    }
  }

  private fun isDarkTheme(value: String): Boolean {
    // Codes above 7 count as dark. A non-numeric value makes parseInt throw NumberFormatException.
    return Integer.parseInt(value) > 7
  }

  private fun themeNameForValue(value: String): String {
    // Codes outside 1–14 fall back to "Fuchsia", the same name as the default code "4".
    var name = "Fuchsia"
    when (value) {
      "1", "8" -> name = "Yellow"
      "2", "9" -> name = "Orange"
      "3", "10" -> name = "Pink"
      "4", "11" -> name = "Fuchsia"
      "5", "12" -> name = "Purple"
      "6", "13" -> name = "Blue"
      "7", "14" -> name = "Mint"
    }
    return name
  }
}
