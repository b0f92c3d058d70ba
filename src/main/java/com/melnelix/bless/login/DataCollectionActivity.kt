/*
 * Shows the data-collection terms from a bundled asset in a list and lets the user accept or
 * leave. Agreeing needs the checkbox ticked first; accepting stores a "dataCollection" flag and
 * returns RESULT_OK to the caller.
 */
package com.melnelix.bless.login

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import androidx.recyclerview.widget.DefaultItemAnimator
import com.melnelix.bless.control.LegalMarkupAdapter
import com.melnelix.bless.databinding.ActivityDataCollectionBinding
import com.gallelor.controls.readFromAssets
import com.gallelor.core.BaseActivity
import com.gallelor.services.AnalyticScreen
import org.jetbrains.anko.backgroundColor

class DataCollectionActivity : BaseActivity(AnalyticScreen.Unknown, helpScreen = "generic") {

    private lateinit var binding : ActivityDataCollectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataCollectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter gets the asset's markup text and renders it as list rows.
        val adapter = LegalMarkupAdapter(this, readFromAssets("legal/data_collection.xml"))
        with (binding.recyclerView) {
            itemAnimator = DefaultItemAnimator()
            // A fully transparent background lets the layout behind show through the list.
            backgroundColor = Color.parseColor("#00000000")
            this.adapter = adapter
        }

        with (binding) {
            // Stays disabled until the checkbox is ticked, and turns off again if it is unticked.
            agreeButton.isEnabled = false

            agreeCheckbox.setOnClickListener {
                codeThrottle.throttle {
                    agreeButton.isEnabled = agreeCheckbox.isChecked
                }
            }

            // Exiting sets no result, so the caller receives Android's default RESULT_CANCELED.
            exitButton.setOnClickListener {
                codeThrottle.throttle {
                    finish()
                }
            }

            agreeButton.setOnClickListener {
                codeThrottle.throttle {
                    // The flag is saved before finishing.
                    prefManager.savePref("dataCollection", true)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu):Boolean {
        // Returning true without adding items leaves the options menu empty.
        return true
    }

}
