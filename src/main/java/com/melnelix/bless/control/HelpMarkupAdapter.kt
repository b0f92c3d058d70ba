/*
 * Parses a markup string once, when the adapter is built, using a SAX reader and a StyleXMLHandler
 * given three help colours. The rows that handler collects become the list the RecyclerView shows.
 * Each row's rowType is also its view type, which picks the bullet or paragraph layout; any
 * unknown type also gets the paragraph layout. Binding copies the row's spanString into the
 * holder's paragraph TextView.
 */
package com.melnelix.bless.control

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.R
import com.gallelor.controls.compatColor
import com.gallelor.services.MarkupRow
import com.gallelor.services.StyleXMLHandler
import java.io.StringReader
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.InputSource

// basic bullet and paragraph markup
class HelpMarkupAdapter(context: Context, displayData: String): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set once in init; item count and view types both read it by position.
     */
    var data: List<MarkupRow>

    init {
        val spf = SAXParserFactory.newInstance()
        spf.isNamespaceAware = true
        val sp = spf.newSAXParser()
        val xr = sp.xmlReader
        // external entities resolve to nothing
        xr.setEntityResolver { _, _ -> InputSource(StringReader("")) }
        val handler = StyleXMLHandler(context.compatColor(R.color.helpC1),
                context.compatColor(R.color.helpC2),
                context.compatColor(R.color.helpC3))
        xr.contentHandler = handler
        // Parsing runs synchronously inside the constructor, so malformed markup makes
        // construction throw instead of yielding an empty list.
        xr.parse(InputSource(StringReader(displayData)))
        // Read only after parse returns, so the handler has finished collecting rows.
        data = handler.rows
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].rowType
    }

    // row types: 1 = bullet, 2 = paragraph
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.row_help_bullet, parent, false)
                return BulletViewHolder(view)
            }
            2 -> {
                val view = inflater.inflate(R.layout.row_help_paragraph, parent, false)
                return ParagraphViewHolder(view)
            } else -> {
                val view = inflater.inflate(R.layout.row_help_paragraph, parent, false)
                return ParagraphViewHolder(view)
            }
        }

    }

    // only text types, no blanks
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = data[position]
        // A row of any other type gets a paragraph holder but is never bound here, so its TextView
        // keeps the layout's text or text from an earlier bind.
        when (row.rowType) {
            2 -> {
                (holder as ParagraphViewHolder).bind(row)
            }
            1 -> {
                (holder as BulletViewHolder).bind(row)
            }
        }
    }


    /**
     * Both holder classes differ only in the layout they are inflated from, and each expects a
     * TextView with id paragraph.
     */
    inner class ParagraphViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        private val paragraph: TextView

        init {
            paragraph = view.findViewById(R.id.paragraph)
        }

        fun bind(item: MarkupRow) {
            paragraph.text = item.spanString
        }

    }

    inner class BulletViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        private val paragraph: TextView

        init {
            paragraph = view.findViewById(R.id.paragraph)
        }

        fun bind(item: MarkupRow) {
            paragraph.text = item.spanString
        }
    }

}
