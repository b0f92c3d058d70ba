/*
 * Builds a RecyclerView list where the user picks, for each of email, name, phone and birthday,
 * which customer's value to keep in a merge. updateRows flattens diffMap into a list of row-type
 * codes and records where each section's items begin. onBindViewHolder uses those offsets to index
 * back into diffMap. Choices live in selectedItems. They start at the primary customer's entries,
 * and each tap that changes one redraws the whole list, so the summary row at the top shows the
 * current picks. applyDifferencesToCustomer later copies the non-primary picks onto a full
 * Customer.
 */
package com.melnelix.bless.customer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.melnelix.bless.control.HeaderViewHolder
import com.melnelix.bless.control.TitleViewHolder
import com.gallelor.controls.CodeThrottle
import com.gallelor.controls.formatPhone
import com.gallelor.controls.formattedName
import com.gallelor.datamodel.Customer
import com.gallelor.datamodel.CustomerMinimal
import java.text.DateFormatSymbols
import org.koin.core.KoinComponent

internal class CustomerMergeAdapter(val context: Context,
                                    val diffMap:Map<CustomerMergeActivity.DiffType, List<CustomerMinimal>>,
                                    private val primaryCustomerId:Int)
  : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent
{
  // Row codes double as RecyclerView view types: headers are 0–3 and items are 100–103.
  // onCreateViewHolder sends every code it does not list to an item row.
  companion object {
    const val ROW_NAME_HEADER = 0
    const val ROW_EMAIL_HEADER = 1
    const val ROW_PHONE_HEADER = 2
    const val ROW_BIRTH_HEADER = 3
    const val ROW_NAME = 100
    const val ROW_EMAIL = 101
    const val ROW_PHONE = 102
    const val ROW_BIRTH = 103
    const val ROW_SUMMARY = 200
    const val ROW_ALL_SAME = 300
  }

  // Holds one chosen candidate per diff type. A type has an entry only if its section was shown
  // and a candidate matched primaryCustomerId, or after the user taps a row in it.
  private val selectedItems = mutableMapOf<CustomerMergeActivity.DiffType, CustomerMinimal>()
  private val rows = mutableListOf<Int>()

  // Each offset is the index in rows of a section's first item, or 0 when the section is hidden.
  // Binding subtracts it from the adapter position.
  private var emailOffset:Int = 0
  private var nameOffset:Int = 0
  private var phoneOffset:Int = 0
  private var birthOffset:Int = 0

  init {
    updateRows()
  }

  // Also returns true when nothing is selected at all.
  fun areAllDiffsPrimary() : Boolean {
    var allSame = true
    for ((_, customer) in selectedItems) {
      if (customer.id != primaryCustomerId)
        allSame = false
    }
    return allSame
  }

  // Choices that belong to the primary customer are skipped, leaving those fields of customer
  // unchanged. Name and birthday each copy two fields together.
  fun applyDifferencesToCustomer(customer: Customer) {
    for ((diffType, customerMinimal) in selectedItems) {
      if (customerMinimal.id != primaryCustomerId) {
        when (diffType) {
          CustomerMergeActivity.DiffType.Name -> {
            customer.firstName = customerMinimal.firstName
            customer.lastName = customerMinimal.lastName
          }
          CustomerMergeActivity.DiffType.Email -> customer.email = customerMinimal.email
          CustomerMergeActivity.DiffType.Phone -> customer.phone = customerMinimal.phone
          CustomerMergeActivity.DiffType.BDay -> {
            customer.birthMonth = customerMinimal.birthMonth
            customer.birthDay = customerMinimal.birthDay
          }
        }
      }
    }
  }

  // The call order here sets the on-screen order. Example: with 2 email and 3 phone candidates,
  // rows = [200, 1, 101, 101, 2, 102, 102, 102], emailOffset = 2, phoneOffset = 5, and nameOffset
  // = birthOffset = 0.
  private fun updateRows() {
    rows.clear()
    rows.add(ROW_SUMMARY)
    emailOffset = addRowsForType(CustomerMergeActivity.DiffType.Email, ROW_EMAIL_HEADER, ROW_EMAIL)
    nameOffset = addRowsForType(CustomerMergeActivity.DiffType.Name, ROW_NAME_HEADER, ROW_NAME)
    phoneOffset = addRowsForType(CustomerMergeActivity.DiffType.Phone, ROW_PHONE_HEADER, ROW_PHONE)
    birthOffset = addRowsForType(CustomerMergeActivity.DiffType.BDay, ROW_BIRTH_HEADER, ROW_BIRTH)
    // A shown section can never have offset 0, because the summary row sits at index 0, so a zero
    // sum means no section was added.
    if (emailOffset + nameOffset + phoneOffset + birthOffset == 0) {
      rows.add(ROW_ALL_SAME)
    }
  }

  // Returns the row index of the first item of this type, or 0 when there is nothing to choose.
  private fun addRowsForType(diffType:  CustomerMergeActivity.DiffType, headerId:Int, rowId:Int) : Int {
    // A section appears only with two or more candidates, since a single value leaves nothing to
    // choose.
    if (diffMap.containsKey(diffType) && diffMap[diffType]!!.size > 1) {
      rows.add(headerId)
      // Read after the header is added, so the offset points at the first item, not the header.
      val offset = rows.size
      diffMap[diffType]!!.forEach {
        rows.add(rowId)
        // If several entries carry primaryCustomerId, the last one becomes the preselection.
        if (it.id == primaryCustomerId)  {
          selectedItems[diffType] = it
        }
      }
      return offset
    } else {
      return 0
    }
  }

  override fun getItemCount(): Int {
    return rows.size
  }

  override fun getItemViewType(position: Int) : Int {
    return rows[position]
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
    return when (viewType) {
      ROW_SUMMARY -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_customer_basic, parent, false)
        MergeSummaryViewHolder(view)
      }
      ROW_ALL_SAME -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_title, parent, false)
        TitleViewHolder(view)
      }
      ROW_NAME_HEADER, ROW_EMAIL_HEADER, ROW_PHONE_HEADER, ROW_BIRTH_HEADER -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_header_small, parent, false)
        HeaderViewHolder(view)
      }
      else -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_merge_item, parent, false)
        ItemMergeViewHolder(view)
      }
    }
  }

  // Header and item rows switch again on the stored row code to pick their section.
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is HeaderViewHolder -> {
        when (getItemViewType(position)) {
          ROW_NAME_HEADER -> holder.bind(context.getString(R.string.merge_section_name))
          ROW_EMAIL_HEADER -> holder.bind(context.getString(R.string.merge_section_email))
          ROW_PHONE_HEADER -> holder.bind(context.getString(R.string.merge_section_phone))
          ROW_BIRTH_HEADER -> holder.bind(context.getString(R.string.merge_section_birthday))
        }
      }
      is ItemMergeViewHolder -> {
        when (getItemViewType(position)) {
          // Position minus the section offset is the index into that diffMap list. For example,
          // position 6 with phoneOffset 5 binds the second phone candidate.
          ROW_NAME -> holder.bind(CustomerMergeActivity.DiffType.Name, diffMap[CustomerMergeActivity.DiffType.Name]!!.get(position - nameOffset))
          ROW_EMAIL -> holder.bind(CustomerMergeActivity.DiffType.Email, diffMap[CustomerMergeActivity.DiffType.Email]!!.get(position - emailOffset))
          ROW_PHONE -> holder.bind(CustomerMergeActivity.DiffType.Phone, diffMap[CustomerMergeActivity.DiffType.Phone]!!.get(position - phoneOffset))
          ROW_BIRTH -> holder.bind(CustomerMergeActivity.DiffType.BDay, diffMap[CustomerMergeActivity.DiffType.BDay]!!.get(position - birthOffset))
        }
      }
      is MergeSummaryViewHolder -> holder.bind()
      is TitleViewHolder -> holder.bind(context.getString(R.string.merge_title_all_same))
    }
  }

  // One selectable candidate value within a section.
  inner class ItemMergeViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val codeThrottle = CodeThrottle()
    private val radioButton = view.findViewById<RadioButton>(R.id.radioButton)

    fun bind(diffType: CustomerMergeActivity.DiffType, customer: CustomerMinimal) {

      // A blank name or phone shows the not-set text. Email is shown as it is.
      radioButton.text = when (diffType) {
        CustomerMergeActivity.DiffType.Name -> {
          val name = formattedName(customer.firstName, customer.lastName)
          if (name.isBlank()) context.getString(R.string.customer_date_not_set) else name
        }
        CustomerMergeActivity.DiffType.Email -> customer.email
        CustomerMergeActivity.DiffType.Phone -> if (customer.phone.isNullOrBlank()) context.getString(R.string.customer_date_not_set)
        else formatPhone(customer.phone)
        CustomerMergeActivity.DiffType.BDay -> {
          // birthMonth is 1-based into DateFormatSymbols months. An index outside the array, or a
          // null birthDay hitting !!, throws, and the catch shows the not-set text.
          if (customer.birthMonth != null) {
            try {
              val months = DateFormatSymbols().months
              context.getString(R.string.customer_birthday_format, months[customer.birthMonth!!-1], customer.birthDay!!)
            } catch (e: Exception) {
              context.getString(R.string.customer_date_not_set)
            }
          } else {
            context.getString(R.string.customer_date_not_set)
          }
        }
      }

      // Checked when this candidate equals the current choice for its type.
      radioButton.isChecked = selectedItems[diffType] == customer

      // The listener is reset on every bind, so it captures the candidate now shown in this
      // recycled view. A full redraw is needed so the other radio buttons in the section and the
      // summary row update too.
      view.setOnClickListener {
        codeThrottle.throttle {
          if (selectedItems[diffType] != customer) {
            selectedItems[diffType] = customer
            notifyDataSetChanged()
          }
        }
      }
    }

  }

  // Top row showing the merged result as currently chosen.
  inner class MergeSummaryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    private val description = view.findViewById<TextView>(R.id.customer)

    /**
     * Uses the chosen candidate when the section was shown and has a choice; otherwise it uses the
     * first entry. diffMap needs a non-empty list for all four types, or the !! or [0] throws.
     */
    private fun customerForType(diffType: CustomerMergeActivity.DiffType)
        = if (diffMap[diffType]!!.size > 1 && selectedItems[diffType] != null)
            selectedItems[diffType]!!
          else
            diffMap[diffType]!![0]

    fun bind() {
      // Email always starts the text. Name, phone and birthday follow on new lines only when they
      // have a value.
      var text = customerForType(CustomerMergeActivity.DiffType.Email).email

      val selectedCustomer = customerForType(CustomerMergeActivity.DiffType.Name)
      val name = formattedName(selectedCustomer.firstName, selectedCustomer.lastName)
      if (!name.isBlank()) {
        text += "\n$name"
      }
      val selectedCustomer2 = customerForType(CustomerMergeActivity.DiffType.Phone)
      if (selectedCustomer2.phone.isNullOrBlank().not()) {
        text += "\n${formatPhone(selectedCustomer2.phone)}"
      }
      val customer = customerForType(CustomerMergeActivity.DiffType.BDay)
      // Unlike the item rows, month 0 is treated as unset here, so months[-1] is never read.
      if (customer.birthMonth != null &&
          ( customer.birthDay != null && customer.birthMonth != 0))
      {
        val months = DateFormatSymbols().months
        val date = context.getString(R.string.customer_birthday_format, months[customer.birthMonth!!-1], customer.birthDay!!)
        text += "\n$date"
      }

      description.text = text

    }

  }

}
