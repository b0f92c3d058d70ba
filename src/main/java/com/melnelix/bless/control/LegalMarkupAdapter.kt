/*
 * Parses a markup string with a SAX parser when constructed and shows each resulting MarkupRow as
 * one RecyclerView row. StyleXMLHandler gets three colors from resources and collects styled rows.
 * Each row's rowType picks its view type: 2 is a paragraph, 1 a bullet, and any other value falls
 * back to the paragraph layout. Both holders show the row's styled span text in a paragraph view.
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

/**
 * Parsing runs synchronously in the constructor; malformed markup makes parse throw, so no adapter
 * is created.
 */
class LegalMarkupAdapter(context: Context, displayData: String): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data: List<MarkupRow>

    init {
        val factory = SAXParserFactory.newInstance()
        factory.isNamespaceAware = true
        val parser = factory.newSAXParser()
        val reader = parser.xmlReader
        // Do not resolve external entities from the markup
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false)
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        val handler = StyleXMLHandler(compatColor(context, R.color.legalC1), compatColor(context, R.color.legalC2),
                compatColor(context, R.color.legalC3))
        reader.contentHandler = handler
        val isp = InputSource()
        // The markup is read from the given string through a character stream, not from a file or
        // URL.
        isp.setCharacterStream(StringReader(displayData))
        reader.parse(isp)
        data = handler.rows
    }

    /**
     * Rows whose type is neither 1 nor 2 get a paragraph holder but are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        when (item.rowType) {
            2 ->
                (holder as LegalParagraphViewHolder).bind(item)
            1 ->
                (holder as LegalBulletViewHolder).bind(item)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The row type is also the view type, so onCreateViewHolder and onBindViewHolder must agree on
     * the values 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].rowType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_legal_paragraph, parent, false)
                return LegalParagraphViewHolder(view)
            }
            1 -> {
                // Bullets use a different layout from paragraphs but are bound the same way.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_help_bullet, parent, false)
                return LegalBulletViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_legal_paragraph, parent, false)
                return LegalParagraphViewHolder(view)
            }
        }
    }

    /**
     * Both holders differ only in the layout they are inflated from.
     */
    inner class LegalParagraphViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        private val paragraph = view.findViewById<TextView>(R.id.paragraph)
        fun bind(item: MarkupRow) {
            paragraph.text = item.spanString
        }
    }

    inner class LegalBulletViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        private val paragraph = view.findViewById<TextView>(R.id.paragraph)
        fun bind(item: MarkupRow) {
            paragraph.text = item.spanString
        }
    }

}
