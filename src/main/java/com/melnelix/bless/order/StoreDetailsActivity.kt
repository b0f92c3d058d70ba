/*
 * Shows one store's details, decoded from a JSON string passed in the PARAM_STORE intent extra. A
 * single styled text block is built from the store's name and id, its email in bold, and its
 * address lines. The mail button opens an email composer, and the map button opens a map app
 * searching for the formatted address. A signed-out user gets an immediate finish.
 */
package com.melnelix.bless.order

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import com.melnelix.bless.databinding.ActivityStoreDetailsBinding
import com.gallelor.controls.formattedAddress
import com.gallelor.controls.showIf
import com.gallelor.controls.viewsVisibility
import com.gallelor.core.BaseActivity
import com.gallelor.datamodel.Store
import com.gallelor.services.AnalyticEvent
import com.gallelor.services.AnalyticScreen
import com.gallelor.services.AnalyticValue
import com.squareup.moshi.JsonAdapter
import org.jetbrains.anko.email

class StoreDetailsActivity : BaseActivity(AnalyticScreen.StoreDetails, "store_details", false, false) {

    companion object {
        const val PARAM_STORE = "storeDetailsStore"
    }

    private lateinit var binding: ActivityStoreDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityStoreDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        // Returns before the extra is read, so a signed-out launch never parses the store.
        if (isSignedOut()) {
            finish()

            return
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        analytics.sendEvent(AnalyticEvent.View, AnalyticValue(analyticScreen))

        val adapter: JsonAdapter<Store> = jsonBuilder.adapter(Store::class.java)
        // Throws if the extra is missing or the JSON decodes to null.
        val store = adapter.fromJson(intent.getStringExtra(PARAM_STORE)!!)!!
        // Starts as "name, #id", for example "Main, #12", so later lines are each prefixed with a
        // newline.
        val builder = SpannableStringBuilder("${store.storeName}, #${store.LLRStoreId}")

        // Hidden when there is no address; the else branch below repeats the same rule.
        binding.map.showIf(store.address != null)

        if (store.emailAddress.isNullOrEmpty())
            viewsVisibility(View.GONE, binding.mail)
        else {
            viewsVisibility(View.VISIBLE, binding.mail)

            // Records the offset before appending, so the bold span covers only the email part,
            // including its leading newline.
            val start = builder.length

            if (builder.isEmpty())
                builder.append(store.emailAddress)
            else
                builder.append("\n${store.emailAddress}")

            // EXCLUSIVE_EXCLUSIVE keeps text appended later, such as the address, from picking up
            // the bold style.
            builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (store.address != null)
            builder.append("\n${store.address}")
        else
            viewsVisibility(View.GONE, binding.map)

        // A blank second line is skipped. The first address line is only checked for null.
        if (!store.addressLineTwo.isNullOrBlank())
            builder.append("\n${store.addressLineTwo}")

        if (store.city != null)
            builder.append("\n${store.city}, ${store.stateRegion} ${store.postalCode}")

        binding.storeData.text = builder

        binding.mail.setOnClickListener {
            codeThrottle.activity {
                // The non-null assertion relies on the button being visible only when emailAddress
                // is non-empty.
                email(store.emailAddress!!)
            }
        }

        binding.map.setOnClickListener {
            codeThrottle.activity {
                val address = formattedAddress(store.address, store.addressLineTwo, store.city, store.stateRegion, store.postalCode)
                // The geo:0,0?q= form asks the map app to search the encoded address text rather
                // than fixed coordinates.
                val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(address)}"))

                // When no app handles the intent, the tap does nothing instead of throwing
                // ActivityNotFoundException.
                if (mapIntent.resolveActivity(packageManager) != null)
                    startActivity(mapIntent)
            }
        }
    }
}
