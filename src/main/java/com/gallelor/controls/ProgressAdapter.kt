/*
 * Shows a single RecyclerView row holding a status message and a progress bar. The adapter keeps
 * the message and a progress value as its own state. Each updateMessage call changes that state
 * and calls notifyItemChanged(0), which makes RecyclerView rebind the lone row through
 * onBindViewHolder into ProgressViewHolder.bind. A progress value of -1 makes the bar
 * indeterminate.
 */
package com.gallelor.controls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ProgressAdapter(private var progressMessage: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at -1, so the bar spins indeterminately until a value is given.
     */
    private var progressValue: Int = -1

    /**
     * Leaves progressValue as it was: after updateMessage("a", 40), calling updateMessage("b")
     * still shows 40.
     */
    fun updateMessage(message: String) {
        progressMessage = message
        notifyItemChanged(0)
    }

    fun updateMessage(message: String, progress: Int) {
        progressMessage = message
        progressValue = progress
        notifyItemChanged(0)
    }

    inner class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.title)
        private val progress: ProgressBar = view.findViewById(R.id.progress)

        fun bind(titleText: String, progressValue: Int = -1) {
            title.text = titleText
            // Only -1 selects the spinning mode; any other value, including 0, makes the bar
            // determinate at that value.
            if (progressValue != -1) {
                progress.isIndeterminate = false
                progress.progress = progressValue
            } else {
                progress.isIndeterminate = true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProgressViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_title_progress, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProgressViewHolder).bind(progressMessage, progressValue)
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 1
    }
}
