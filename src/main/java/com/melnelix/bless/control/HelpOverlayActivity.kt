/*
 * Shows help content either as a single feature page or as a topic picker, chosen by the intent's
 * boolean feature extra. Feature pages load one asset XML straight into a HelpMarkupAdapter. In
 * topic mode, index-aligned name and site lists are built from the help_topics string array and
 * bound to a spinner, and each selection swaps the recycler's adapter for the picked topic. The
 * ignoreSpinner flag links loadHelpFiles to the selection listener, so the spinner's first
 * callback can be skipped when the requested file is not among the topics.
 */
package com.melnelix.bless.control

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import com.melnelix.bless.R
import com.melnelix.bless.databinding.ActivityHelpOverlayBinding
import com.gallelor.analytics.AppAnalytics
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.compatColor
import com.gallelor.controls.dimensionPixelSize
import com.gallelor.controls.readFromAssets
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticKey
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import org.koin.android.ext.android.inject

class HelpOverlayActivity : AppCompatActivity() {
    companion object {
        const val PARAM_HELP_FILE = "helpFile"
        const val PARAM_HELP_FEATURE = "helpFeature"
    }

    private val analytics: AppAnalytics by inject()

    private lateinit var binding: ActivityHelpOverlayBinding
    /**
     * topicNames and topicSites grow together, one entry each per kept topic, so a spinner
     * position indexes topicSites directly.
     */
    val topicNames : MutableList<String> = mutableListOf()
    val topicSites  : MutableList<String> = mutableListOf()
    private val codeThrottle = CodeThrottle()

    /**
     * Set only when no topic matched the requested file; it swallows one selection callback and
     * the listener then clears it.
     */
    private var ignoreSpinner = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHelpOverlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.setBackgroundColor(Color.TRANSPARENT)

        binding.closeMessage.setOnClickListener { codeThrottle.throttle { finish() } }
        binding.closeFab.setOnClickListener{ codeThrottle.throttle { finish() } }

        val feature = intent.getBooleanExtra(PARAM_HELP_FEATURE, false)
        if(feature) {
            // this is a feature page
            binding.topicSpinner.visibility = View.GONE
            binding.helpSection.visibility = View.GONE
            val currentHelpFile = intent.getStringExtra(PARAM_HELP_FILE)
            // Feature pages pass the raw asset text without replaceAlias, unlike the topic pages.
            val adapter = HelpMarkupAdapter(this, readFromAssets("help/${currentHelpFile}.xml"))
            binding.recyclerView.adapter = adapter
        } else {
            binding.newFeature.visibility = View.GONE
            loadHelpFiles()
        }
    }

    /**
     * Replaces every occurrence of the literal token $popup$ with the localized alias; text
     * without the token comes back unchanged.
     */
    private fun replaceAlias(text:String) : String {
        return text.replace("\$popup\$", getString(R.string.help_alias_pop_up))
    }

    private fun loadHelpFiles() {
        val currentHelpFile = intent.getStringExtra(PARAM_HELP_FILE)
        var foundCurrent = false
        resources.getStringArray(R.array.help_topics).forEach { topic ->
            val parts = topic.split("|")
            var keep = true
            if (parts.size > 2) {
                val key = parts[2].trim()
                // entries with a third field are only listed when it is "liveSales"
                keep = key == "liveSales"
            }
            if (keep && parts.size > 1) {
                val name = replaceAlias(parts[0].trim())
                topicNames.add(name)
                val site = parts[1].trim()
                topicSites.add(site)
            }
        }

        // Resolved once and used only for drop-down rows.
        val padding = dimensionPixelSize(R.dimen.spinner_padding)
        val adapter: ArrayAdapter<String> = object : ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_item, topicNames
        ) {
            fun configureText(view: TextView): View {
                view.setTextColor(compatColor(context, R.color.helpSpinnerText))
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.help_spinner_font))
                return view
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // configureText sets the color and the size in raw pixels read from the
                // help_spinner_font dimension.
                val view = configureText(super.getView(position, convertView, parent) as TextView)
                (view as TextView).setTextColor(compatColor(context, R.color.helpSpinnerText))
                return view
            }

            override fun getDropDownView(
                position: Int, convertView: View?,
                parent: ViewGroup
            ): View {
                // Drop-down rows come from super.getView, so they use the simple_spinner_item
                // layout plus the extra padding.
                val view = configureText(super.getView(position, convertView, parent) as TextView)
                (view as TextView).setTextColor(compatColor(context, R.color.helpSpinnerText))
                // Set padding
                view.setPadding(padding, padding, padding, padding)
                return view
            }
        }
        binding.topicSpinner.adapter = adapter
        binding.topicSpinner.background.setTint(Color.BLACK)

        binding.topicSpinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if(!ignoreSpinner) {
                    // The site string doubles as the asset name, so site "intro" loads
                    // help/intro.xml, with $popup$ replaced.
                    val topic = topicSites[position]
                    val adapter = HelpMarkupAdapter(this@HelpOverlayActivity, replaceAlias(readFromAssets("help/${topic}.xml")))
                    binding.recyclerView.adapter = adapter
                    analytics.sendEvent(AnalyticEvent.View, AnalyticValue(AnalyticScreen.HelpOverlay), AnalyticValue(AnalyticKey.Navigate, "Spinner"), AnalyticValue(AnalyticKey.Type, topic))
                }
                // Cleared after every callback, so at most one selection is ever skipped.
                ignoreSpinner = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // setSelection runs for each match, so if a site appears twice the later position wins.
        topicSites.forEachIndexed { i: Int, s: String ->
            if(s == currentHelpFile) {
                binding.topicSpinner.setSelection(i)
                foundCurrent = true
            }
        }
        // Example: a requested file "missing" matches no site, so the flag is set and the generic
        // page is shown instead of topic 0.
        if(!foundCurrent) {
            // The spinner's first selection would replace the page with topic 0.
            ignoreSpinner = true
            // The generic page is shown without alias replacement.
            val adapter =
                HelpMarkupAdapter(this, readFromAssets("help/generic.xml"))
            binding.recyclerView.adapter = adapter
        }
    }
}
