/*
 * Flattens a popup's recap tree of types, styles and sizes into one ordered row list for a
 * RecyclerView, with a summary row first and a blank row last. The init block builds that list
 * once and sums the style item counts. getItemViewType returns each row's kind, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands each holder the one field its row
 * carries. The summary holder reads the adapter's popup, order count, order total and the computed
 * item total.
 */
package com.melnelix.bless.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.melnelix.bless.control.BlankViewHolder
import com.gallelor.controls.compatDrawable
import com.gallelor.controls.formatCurrency
import com.gallelor.controls.showIf
import com.gallelor.datamodel.Popup
import com.gallelor.datamodel.placeHolderForTypeDef
import com.gallelor.services.FormatManager
import java.math.BigDecimal

class PopupRecapAdapter(
	val context: Context,
	val popup: Popup,
	val orderCount: Int,
	val orderTotal: BigDecimal,
	val types: List<RecapType>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	companion object {
		const val ROW_SUMMARY = 0
		const val ROW_TYPE_HEADER = 1
		const val ROW_STYLE_HEADER = 2
		const val ROW_SIZE = 3
		const val ROW_BLANK = 4
	}

	private val formatManager = FormatManager(context)
	/**
	 * Type and style header rows and size rows each set only their own field, while summary and
	 * blank rows set none; onBindViewHolder relies on this with its !! reads.
	 */
	private val rows : MutableList<RowType> = mutableListOf()
	/**
	 * Only style counts are summed here, not type or size counts, so the summary shows the total
	 * across styles.
	 */
	private var totalItems = 0

	/**
	 * Example: one type with two styles of 3 and 2 items, each with two sizes, gives summary,
	 * type, style, size, size, style, size, size, blank, which is 9 rows, and totalItems 5.
	 */
	init {
		rows.add(RowType(ROW_SUMMARY, null, null, null))
		types.forEach { type ->
			rows.add(RowType(ROW_TYPE_HEADER, type, null, null))
			type.styles.forEach { style ->
				rows.add(RowType(ROW_STYLE_HEADER, null, style, null))
				totalItems += style.itemCount
				style.sizes.forEach { size ->
					rows.add(RowType(ROW_SIZE, null, null, size))
				}
			}
		}
		// The blank row is added even when types is empty, so the list then holds 2 rows.
		rows.add(RowType(ROW_BLANK, null, null, null))
	}

	override fun getItemCount(): Int = rows.size

	/**
	 * Returning the row's ROW_ constant is what lets onCreateViewHolder pick the layout for that
	 * row.
	 */
	override fun getItemViewType(position: Int): Int = rows[position].type

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			ROW_TYPE_HEADER -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.row_type_header, parent, false)
				TypeViewHolder(view)
			}
			ROW_STYLE_HEADER -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.row_style_header, parent, false)
				StyleViewHolder(view)
			}
			ROW_SIZE -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.row_size_count, parent, false)
				SizeViewHolder(view)
			}
			ROW_BLANK -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.row_blank, parent, false)
				BlankViewHolder(view)
			}
			else -> {
				// ROW_SUMMARY, and any value not matched above, gets the summary layout.
				val view = LayoutInflater.from(parent.context).inflate(R.layout.row_pop_up_recap, parent, false)
				SummaryViewHolder(view)
			}
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val row = rows[position]

		// Holders are made per view type, so each holder class here meets only rows of its own
		// kind and finds the field it needs set.
		when (holder) {
			is BlankViewHolder -> {
				// Do Nothing
			}
			is SummaryViewHolder -> holder.bind()
			is TypeViewHolder -> holder.bind(row.recapType!!)
			is StyleViewHolder -> holder.bind(row.recapStyle!!)
			is SizeViewHolder -> holder.bind(row.recapSize!!)
		}
	}

	inner class SizeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
		private val sizeName: TextView = view.findViewById(R.id.size)
		private val itemCount: TextView = view.findViewById(R.id.itemCount)

		fun bind(recapSize: RecapSize) {
			sizeName.text = recapSize.sizeName
			itemCount.text = recapSize.itemCount.toString()
		}
	}

	inner class StyleViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
		private val styleName: TextView = view.findViewById(R.id.style)
		private val itemCount: TextView = view.findViewById(R.id.itemCount)

		fun bind(recapStyle: RecapStyle) {
			styleName.text = recapStyle.styleName
			itemCount.text = recapStyle.itemCount.toString()
		}
	}

	inner class TypeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
		private val typeImage: AppCompatImageView = view.findViewById(R.id.typeImage)
		private val typeName: TextView = view.findViewById(R.id.type)
		private val itemCount: TextView = view.findViewById(R.id.itemCount)

		fun bind(recapType: RecapType) {
			// The icon comes from placeHolderForTypeDef for the type id, not from an image on the
			// type itself.
			typeImage.setImageDrawable(view.context.compatDrawable(placeHolderForTypeDef(recapType.typeId)))
			typeName.text = recapType.typeName
			itemCount.text = recapType.itemCount.toString()
		}
	}

	inner class SummaryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
		private val dateLabel: TextView = view.findViewById(R.id.date)
		private val description: TextView = view.findViewById(R.id.description)
		private val status: TextView = view.findViewById(R.id.status)
		private val shipIndicator: AppCompatImageView = view.findViewById(R.id.shipIndicator)
		private val albumIndicator: AppCompatImageView = view.findViewById(R.id.albumIndicator)
		private val soldCount: TextView = view.findViewById(R.id.soldCount)
		private val amount: TextView = view.findViewById(R.id.amount)

		fun bind() {
			// A null end date marks the popup as open; any end date marks it closed, with matching
			// text and badge.
			if (popup.endDate == null) {
				status.text = context.getString(R.string.pop_up_status_open)
				status.background = view.context.compatDrawable(R.drawable.badge_status_open)
			} else {
				status.text = context.getString(R.string.pop_up_status_closed)
				status.background = view.context.compatDrawable(R.drawable.badge_status_closed)
			}

			// A null shipOrdersByDefault counts as false.
			shipIndicator.showIf(popup.shipOrdersByDefault ?: false, true)
			albumIndicator.showIf(popup.isAlbumSale, true)

			// With no description, the popup id is shown instead.
			description.text = popup.description ?: popup.id.toString()
			dateLabel.text = formatManager
				.fullDate()
				.print(popup.startDate)

			// The format string gets the summed item count first, then the order count given to
			// the adapter.
			soldCount.text = context.getString(R.string.pop_up_recap_order_count_format, totalItems, orderCount)
			amount.text = orderTotal.formatCurrency()
		}
	}
}
