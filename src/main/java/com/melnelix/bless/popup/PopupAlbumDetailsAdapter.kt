/*
 * Lists orders grouped by week, with a header row for each week followed by that week's order
 * rows. Each WeekDetail becomes an OrderTotalSection that records the adapter position of its
 * header. getItemViewType and onBindViewHolder map a position to a section by scanning those
 * offsets in order. Sections are built at construction and rebuilt whenever updateOrders supplies
 * a new week list.
 */
package com.melnelix.bless.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.melnelix.bless.control.HeaderViewHolder
import com.melnelix.bless.control.OrderClickListener
import com.melnelix.bless.control.OrderViewHolder
import com.melnelix.bless.control.SectionInfo
import com.melnelix.bless.control.WeekDetail
import com.melnelix.bless.control.WeekHeaderViewHolder
import com.gallelor.datamodel.BatchOrder
import com.gallelor.datamodel.OrderInfo
import com.gallelor.services.CustomerSort
import com.gallelor.services.PrefManager

class PopupAlbumDetailsAdapter(val context: Context, weekList: List<WeekDetail>, val listener: OrderClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val ROW_TYPE_ORDER = 0
        const val ROW_TYPE_HEADER = 1
    }

    private val prefManager = PrefManager(context)
    private val sections = mutableListOf<SectionInfo>()
    private var weeks: List<WeekDetail> = weekList

    init {
        createSections()
    }

    /**
     * Replaces the weeks, rebuilds all offsets and refreshes the whole list, since positions shift
     * when any week's order count changes.
     */
    fun updateOrders(weekList: List<WeekDetail>) {
        weeks = weekList
        createSections()
        notifyDataSetChanged()
    }

    private fun createSections() {
        sections.clear()
        var offset = 0
        weeks.forEach {
            val section = OrderTotalSection(offset, ROW_TYPE_ORDER, listener, it, it.orders)
            sections.add(section)
            // Each week takes one header row plus its orders: weeks with 2 and 3 orders get
            // offsets 0 and 3, and a week with no orders takes only its header row.
            offset += section.rowCount() + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        sections.forEach {
            when {
                it.sectionOffset == position -> return ROW_TYPE_HEADER
                // A position belongs to the first section whose header is at or before it and
                // whose last order row is at sectionOffset plus rowCount; subtracting 1 skips the
                // header.
                position <= it.sectionOffset + it.rowCount() -> return it.itemViewType(position - it.sectionOffset - 1)
            }
        }
        return ROW_TYPE_HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ROW_TYPE_ORDER -> {
                // The sort preference is read each time an order holder is created; an
                // out-of-range stored ordinal falls back to FirstName.
                val customerSort = prefManager.intPref("customerSortKey", CustomerSort.FirstName.ordinal)
                val sort = if (customerSort in 0..(CustomerSort.values().size - 1)) CustomerSort.values()[customerSort] else CustomerSort.FirstName
                OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_order, parent, false), sort != CustomerSort.LastName, false, OrderInfo.Status.Complete)
            }
            ROW_TYPE_HEADER -> WeekHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_album_header, parent, false))
            else -> HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_header, parent, false))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        sections.forEach {
            when {
                // Header rows must hold a WeekHeaderViewHolder, which onCreateViewHolder creates
                // for ROW_TYPE_HEADER.
                it.sectionOffset == position -> return (holder as WeekHeaderViewHolder).bind((it as OrderTotalSection).weekDetail)
                position <= it.sectionOffset + it.rowCount() -> return it.onBindViewHolder(holder, position - it.sectionOffset - 1)
            }
        }
    }

    override fun getItemCount(): Int = when {
        // The total is the last header's offset plus its orders plus the header itself; with 2 and
        // 3 orders that is 3 + 3 + 1 = 7.
        sections.isEmpty() -> 0
        else -> sections.last().sectionOffset + sections.last().rowCount() + 1
    }

    private inner class OrderTotalSection(sectionOffset: Int, private val rowType: Int, val listener: OrderClickListener, val weekDetail: WeekDetail, val orders: List<BatchOrder>) : SectionInfo(-1, sectionOffset, -1, weekDetail.weekStart) {
        /**
         * Counts order rows only; the header row comes from the adapter's offsets.
         */
        override fun rowCount(): Int = orders.size
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            (holder as OrderViewHolder).bind(orders[position], listener)

        /**
         * Every order row in a section gets the same view type.
         */
        override fun itemViewType(row: Int): Int = rowType
    }
}
