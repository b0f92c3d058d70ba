/*
 * Supplies spinner rows for choosing a browser. It starts with one default entry, then a
 * background task looks up the label and icon for each browser that BrowserSelector reports. On
 * the UI thread it appends them and posts a BrowserDataEvent with the new count. The browsers list
 * is the same list handed to ArrayAdapter, so add/addAll and getItem/getCount work on one list.
 * findItem maps a stored package and custom-tab choice back to a position.
 */
package com.melnelix.bless.login

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.melnelix.bless.R
import com.gallelor.services.BrowserDataEvent
import net.openid.appauth.browser.BrowserSelector
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber

class BrowserSpinnerAdapter(
    context: Context,
    private val browsers: MutableList<BrowserInfo> = ArrayList(),

    ) : ArrayAdapter<BrowserInfo>(context, R.layout.spinner_browser, browsers) {

    init {
        val defaultText = context.getString(R.string.login_default_browser)
        // Appended before the background scan, so with the default empty list it sits at position
        // 0. Its null descriptor marks it as the default entry in getView and findItem.
        add(BrowserInfo(null, defaultText, null))
        doAsync {
            val packageManager = context.packageManager
            val browserList = BrowserSelector.getAllBrowsers(context)
            val found = ArrayList<BrowserInfo>()

            for (browser in browserList) {
                try {
                    val info: ApplicationInfo =
                        packageManager.getApplicationInfo(browser.packageName, 0)
                    val txt: CharSequence = packageManager.getApplicationLabel(info)
                    val icon = packageManager.getApplicationIcon(info)
                    val bi = BrowserInfo(
                        browser,
                        txt.toString(),
                        icon
                    )
                    found.add(bi)
                } catch (e: Exception) {
                    // Logs only when a Timber tree is planted.
                    if (Timber.treeCount != 0)
                        Timber.e("Unable to get browser info due to $e")
                }
            }
            // The list that the spinner reads changes on the main thread only.
            uiThread {
                addAll(found)
                notifyDataSetChanged()
                // count includes the default entry: two browsers found gives 3.
                EventBus.getDefault().post(BrowserDataEvent(count))
            }
        }
    }

    /**
     * Both package name and custom-tab flag are compared because one browser can be listed twice,
     * with and without custom tabs. Returns -1 when nothing matches, and the default entry never
     * matches.
     */
    fun findItem(name: String, customTab: Boolean): Int {
        for ((idx, info) in browsers.withIndex()) {
            if ((info.browserDescriptor != null) && (info.browserDescriptor.packageName == name) && (info.browserDescriptor.useCustomTab == customTab)) {
                return idx
            }
        }
        return -1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when the spinner supplies one.
        val row = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.spinner_browser, parent, false)

        val icon = row.findViewById<AppCompatImageView>(R.id.icon)
        val text = row.findViewById<TextView>(R.id.title)
        val item = browsers[position]

        if (item.browserDescriptor == null) {
            text.text = item.title
            icon.setImageResource(R.mipmap.ic_launcher_round)
        } else {
            // Custom-tab entries get the formatted title so they read differently from the same
            // browser's plain entry.
            val desc = if (item.browserDescriptor.useCustomTab) {
                context.getString(R.string.login_custom_tab_format, item.title)
            } else {
                item.title
            }
            text.text = desc
            icon.setImageDrawable(item.icon)
        }

        return row!!
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The dropdown list uses the same row layout as the closed spinner.
        return getView(position, convertView, parent)
    }

    override fun getItem(position: Int): BrowserInfo {
        return browsers[position]
    }

    override fun getCount(): Int {
        return browsers.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
