/*
 * Lists open orders grouped by week: each week is a section with a header row followed by one row
 * per order, and one blank row ends the list. createSections assigns each section its absolute
 * start offset. The view-type, bind and count methods then map positions back to sections by
 * scanning those offsets.
 */
package com.melnelix.bless.order

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.melnelix.bless.control.OrderClickListener
import com.melnelix.bless.control.OrderViewHolder
import com.melnelix.bless.control.SectionInfo
import com.melnelix.bless.control.WeekDetail
import com.melnelix.bless.control.WeekHeaderViewHolder
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.OrderInfo
import com.gallelor.services.CustomerSort
import com.gallelor.services.PrefManager

class OpenOrdersAdapter(
    val context: Context,
    weekList: List<WeekDetail>,
    val listener: OrderClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private val prefManager = PrefManager(context)

    /**
     * Kept in ascending sectionOffset order; the first-match scans in getItemViewType and
     * onBindViewHolder depend on it.
     */
    private val sections = ArrayList<SectionInfo>()

    private var weeks: List<WeekDetail> = weekList

    init {
        createSections()
    }

    /**
     * Sections are rebuilt before the refresh because every position lookup reads their offsets,
     * and the offsets of all rows may shift.
     */
    fun updateOrders(weekList: List<WeekDetail>) {
        this.weeks = weekList
        createSections()
        notifyDataSetChanged()
    }

    private fun createSections() {
        sections.clear()
        // Absolute position of the next section's header row.
        var row = 0

        weeks.forEach { weekDetail ->
            val section =
                OrderTotalSection(
                    row,
                    ROW_TYPE_ORDER,
                    listener,
                    weekDetail,
                    weekDetail.orders
                )

            sections.add(section)
            // Step past the header and each order row, so weeks with 2 and 3 orders get offsets 0
            // and 3.
            row += (section.rowCount() + 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        for (section in sections) {
            if (section.sectionOffset == position)
                return ROW_TYPE_HEADER

            // Rows after the header, up to offset plus rowCount, map to order index position minus
            // offset minus 1. A position past every section is the trailing blank row.
            if (position <= section.sectionOffset + section.rowCount()) {
                return section.itemViewType(position - section.sectionOffset - 1)
            }
        }

        return ROW_TYPE_BLANK
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            ROW_TYPE_BLANK -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false)
                BlankViewHolder (v)
            }

            ROW_TYPE_HEADER -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.row_album_header, parent, false)
                WeekHeaderViewHolder(v)
            }

            ROW_TYPE_ORDER -> {
                // The sort setting is read when the holder is created, not when it is bound.
                val sortIndex = prefManager.intPref("customerSortKey", CustomerSort.FirstName.ordinal)
                // Stored ordinals outside the enum range fall back to sorting by first name
                val sort = if (sortIndex >= 0 && sortIndex < CustomerSort.values().size)
                    CustomerSort.values()[sortIndex]
                else
                    CustomerSort.FirstName
                val v = LayoutInflater.from(parent.context).inflate(R.layout.row_order, parent, false)
                OrderViewHolder(v, sort != CustomerSort.LastName, false, OrderInfo.Status.Open)
            }

            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false)
                BlankViewHolder (v)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        for (section in sections) {
            // The casts assume getItemViewType gave this position a matching holder. The trailing
            // blank row matches no section and stays unbound.
            if (section.sectionOffset == position) {
                val headerHolder = holder as WeekHeaderViewHolder
                headerHolder.bind((section as OrderTotalSection).weekDetail)
                return
            }

            if (position <= section.sectionOffset + section.rowCount()) {
                section.onBindViewHolder(holder, position - section.sectionOffset - 1)
                return
            }
        }
    }

    /**
     * This adds the header, the order rows and one trailing blank row. A last offset of 3 with 3
     * orders gives 8 items, and an empty list gives just the blank row.
     */
    override fun getItemCount() =
        sections.lastOrNull()?.let { it.sectionOffset + it.rowCount() + 2 } ?: 1

    companion object {
        const val ROW_TYPE_ORDER = 0
        const val ROW_TYPE_HEADER = 1
        const val ROW_TYPE_BLANK = 2
    }

    /**
     * Holds one week. rowCount excludes the header, and bind positions are zero-based indexes into
     * orders.
     */
    private class OrderTotalSection(sectionOffset: Int, private val rowType: Int, val listener: OrderClickListener,
                                    val weekDetail: WeekDetail, val orders: List<BatchOrder>)
        : SectionInfo (-1, sectionOffset, -1, weekDetail.weekStart) {

        override fun rowCount() = orders.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val orderHolder = holder as OrderViewHolder
            orderHolder.bind(orders[position], listener)
        }

        override fun itemViewType(position: Int) = rowType
    }
}
