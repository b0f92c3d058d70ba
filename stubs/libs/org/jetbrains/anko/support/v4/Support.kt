// Stand-in for Anko's support-v4 modules (org.jetbrains.anko.support.v4), which no registry here
// serves: Fragment.email and Activity.swipeRefreshLayout() (returns the screen's own layout).
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.jetbrains.anko.email as contextEmail

fun Fragment.email(email: String, subject: String = "", text: String = ""): Boolean =
    requireActivity().contextEmail(email, subject, text)

/**
 * Returns the first SwipeRefreshLayout in the activity's content view. When the screen has none, a
 * detached one is returned, so setting its state has no effect on the screen.
 */
fun Activity.swipeRefreshLayout(): SwipeRefreshLayout =
    findSwipeRefreshLayout(findViewById(android.R.id.content)) ?: SwipeRefreshLayout(this)

private fun findSwipeRefreshLayout(view: View?): SwipeRefreshLayout? {
    if (view is SwipeRefreshLayout) return view
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            findSwipeRefreshLayout(view.getChildAt(i))?.let { return it }
        }
    }
    return null
}
