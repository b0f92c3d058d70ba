/*
 * Shows one customer's details, loyalty summary and reward history as a single RecyclerView list.
 * At construction it reads the customer sort preference to choose the name order, then buildRows
 * fills a list of view-type codes: customer, recap and header rows, then one reward row for each
 * history entry. getItemViewType returns those codes, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder binds whichever holder it gets, mapping reward rows to history
 * entries through loyaltyOffset. Taps on reward rows and on the recap card go to the two
 * listeners, each through a CodeThrottle owned by its holder.
 */
package com.melnelix.bless.customer

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melnelix.bless.R
import com.melnelix.bless.control.OrderViewHolder
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.formatPhone
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.CustomerRewardsHistory
import com.gallelor.services.CustomerSort
import com.gallelor.services.FormatManager
import com.gallelor.services.PrefManager

import java.text.DateFormatSymbols

class CustomerRewardsAdapter(val context: Context,
                             customerFull: Customer,
                             val rewards: List<CustomerRewardsHistory>,
                             private val rewardHistoryClickListener: RewardHistoryClickListener,
                             private val rewardHistoryEditListener: RewardHistoryEditClickListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val prefManager = PrefManager(context)
    private val formatManager = FormatManager(context)

    /**
     * True unless the stored sort is LastName; it decides the name order in the customer row and
     * is handed to OrderViewHolder.
     */
    private val isFirstLastName: Boolean

    // Adapter position of the first reward history row
    private var loyaltyOffset = 0

    /**
     * A var with no setter logic, so replacing it issues no notify; the customer and recap rows
     * show the new value only when they are next bound.
     */
    var customer = customerFull

    /**
     * One view-type code per adapter position; its size is the item count.
     */
    private var rows: MutableList<Int> = mutableListOf()

    init {
        // The stored value is an enum ordinal, so it is range-checked before indexing; for example
        // a stored -1, or a value at or past the number of sorts, falls back to FirstName.
        val sortKey = prefManager.intPref("customerSortKey", CustomerSort.FirstName.ordinal)
        val sort = if(sortKey >= 0 && sortKey < CustomerSort.values().size) CustomerSort.values()[sortKey] else CustomerSort.FirstName
        isFirstLastName = sort != CustomerSort.LastName
        // Runs after isFirstLastName is assigned, because that value is a val that must be set in
        // init.
        buildRows()
    }

    private fun buildRows() {
        // Clearing first keeps a second call from appending duplicate rows.
        rows.clear()
        rows.add(ROW_CUSTOMER)
        rows.add(ROW_LOYALTY_RECAP)
        rows.add(ROW_LOYALTY_HEADER)
        // With three fixed rows this is 3, so position 5 binds rewards[2].
        loyaltyOffset = rows.size
        // Uses rewards.size as it is now; if that list's size changes, rows no longer match it
        // until buildRows runs again.
        for(i in 0 until rewards.size) rows.add(ROW_LOYALTY)
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when(viewType) {
        ROW_CUSTOMER -> {
            CustomerBasicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_customer_basic, parent, false))
        }

        ROW_LOYALTY_RECAP -> {
            LoyaltyRecapViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_customer_reward_edit, parent, false))
        }

        ROW_LOYALTY_HEADER -> {
            LoyaltyHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_header, parent, false))
        }

        ROW_LOYALTY -> {
            LoyaltyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_reward, parent, false))
        }

        else -> OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_order, parent, false), isFirstLastName, false)
    }

    /**
     * Each holder type matches only one safe cast, so exactly one bind runs; only reward rows use
     * the position, offset back to a history index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? CustomerBasicViewHolder)?.bind()

        (holder as? LoyaltyRecapViewHolder)?.bind()

        (holder as? LoyaltyHeaderViewHolder)?.bind()

        (holder as? LoyaltyViewHolder)?.bind(rewards[position - loyaltyOffset])
    }

    inner class LoyaltyHeaderViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        private val title = view.findViewById<TextView>(R.id.title)

        fun bind() {
            with(title) {
                // The plural form is chosen by rewards.size, which is also the number shown.
                text = this@CustomerRewardsAdapter.context.resources.getQuantityString(R.plurals.customer_group_reward_history, rewards.size, rewards.size)
            }
        }
    }

    inner class LoyaltyViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        private val order = view.findViewById<TextView>(R.id.title)
        private val desc = view.findViewById<TextView>(R.id.status)
        private val dateLabel = view.findViewById<TextView>(R.id.subtitle)
        private val amount = view.findViewById<TextView>(R.id.amount)
        /**
         * Created once per holder, so the throttle state carries across every history the recycled
         * holder is bound to.
         */
        private val codeThrottle = CodeThrottle()

        fun bind(history: CustomerRewardsHistory) {
            with(order) {
                text = this@CustomerRewardsAdapter.context.getString(R.string.pop_up_label_order_id_format, history.orderId)
            }

            with(desc) {
                text = history.itemName
            }

            with(dateLabel) {
                text = formatManager.dateTime().print(history.orderCreatedDate)
            }

            with(amount) {
                text = formatCurrency(history.rewardAmount)
            }

            // The listener is set again on each bind so the lambda captures this binding's history
            // and not one from an earlier recycle.
            view.setOnClickListener {
                codeThrottle.throttle {
                    rewardHistoryClickListener.onRewardHistoryClicked(history)
                }
            }
        }
    }

    inner class LoyaltyRecapViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        private val earned = view.findViewById<TextView>(R.id.earned)
        private val nextReward = view.findViewById<TextView>(R.id.nextReward)
        private val editFab = view.findViewById<FloatingActionButton>(R.id.edit)

        private val codeThrottle = CodeThrottle()

        fun bind() {
            // When customerRewards is null, both text views keep whatever text they already had,
            // either from the layout or from an earlier binding.
            if(customer.customerRewards != null) {
                with(earned) {
                    text = this@CustomerRewardsAdapter.context.getString(R.string.customer_rewards_earned_format, customer.customerRewards!!.rewards)
                }

                with(nextReward) {
                    text = this@CustomerRewardsAdapter.context.getString(R.string.customer_next_rewards_format, customer.customerRewards!!.points, customer.customerRewards!!.pointGoal)
                }
            }

            // The FAB and the whole row share one throttle, so a tap on either one throttles both.
            editFab.setOnClickListener {
                codeThrottle.throttle {
                    rewardHistoryEditListener.onRewardEditClicked()
                }
            }
            view.setOnClickListener {
                codeThrottle.throttle {
                    rewardHistoryEditListener.onRewardEditClicked()
                }
            }
        }
    }

    inner class CustomerBasicViewHolder(view: View): RecyclerView.ViewHolder(view) {
        private val info = view.findViewById<TextView>(R.id.customer)

        fun bind() {
            // The 1.5x span covers only the name; because it is exclusive at both ends, text
            // appended later stays at normal size.
            val sb = SpannableStringBuilder(customer.customerName("", isFirstLastName))
            sb.setSpan(RelativeSizeSpan(1.5f), 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            if(customer.billingAddress != null) {
                if(customer.billingAddress!!.lineOne.isNotBlank()) {
                    sb.append("\n" + customer.billingAddress!!.lineOne)
                }
                // lineTwo is nullable, unlike lineOne and city, so it needs a null check before
                // isNotBlank.
                if(customer.billingAddress!!.lineTwo != null && customer.billingAddress!!.lineTwo!!.isNotBlank()) {
                    sb.append("\n" + customer.billingAddress!!.lineTwo)
                }
                if(customer.billingAddress!!.city.isNotBlank()) {
                    // The whole line depends only on city; stateCode and zipCode are appended as
                    // they are.
                    sb.append("\n" + customer.billingAddress!!.city + ", " + customer.billingAddress!!.stateCode + " " + customer.billingAddress!!.zipCode)
                }
            }

            if(customer.phone != null && customer.phone!!.isNotBlank()) {
                sb.append("\n" + formatPhone(customer.phone))
            }

            if(customer.email.isNotBlank()) {
                sb.append("\n" + customer.email)
            }

            // Months run from 1 to 12 and index the default-locale month names from 0; for example
            // birthMonth 3 gives months[2]. birthDay is not range-checked.
            if(customer.birthMonth != null && customer.birthDay != null && customer.birthMonth!! > 0 && customer.birthMonth!! < 13) {
                sb.append("\n")
                sb.append(context.getString(R.string.customer_birthday_format, DateFormatSymbols().months[customer.birthMonth!! - 1], customer.birthDay!!))
            }

            with(info) {
                text = sb
            }
        }
    }

    /**
     * These codes serve both as entries in rows and as RecyclerView view types.
     */
    companion object {
        const val ROW_CUSTOMER = 0
        const val ROW_LOYALTY_RECAP = 1
        const val ROW_LOYALTY_HEADER = 2
        const val ROW_LOYALTY = 3
    }
}
