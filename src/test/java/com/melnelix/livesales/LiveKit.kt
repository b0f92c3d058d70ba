package com.melnelix.livesales

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.melnelix.bless.AppHost
import com.melnelix.bless.login.dialogTexts
import com.melnelix.bless.on
import com.melnelix.bless.order.dialog
import com.melnelix.bless.pause
import com.melnelix.bless.signIn
import com.melnelix.bless.tap
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/** The device holds the app with its live sales split installed, as the store delivers it. */
fun AppHost.installLiveSalesSplit() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).splitNames = arrayOf("livesales")
}

/** Signs in and opens Live Sales from the main menu. */
fun AppHost.openLiveSales(server: StubServer): LiveSalesActivity {
    installLiveSalesSplit()
    signIn(server)
    tap(com.melnelix.bless.R.id.liveSalesFab)
    return on<LiveSalesActivity>()
}

/** Waits for the shown dialog to hold a text containing [part]. */
fun AppHost.dialogSays(part: String, seconds: Int = 10) =
    assertTrue("no dialog \"$part\": ${dialogTexts()}", waitFor(seconds) { dialogTexts().any { it.contains(part) } })

/** Picks entry [position] of the shown list dialog. */
fun AppHost.pickInDialog(position: Int) {
    pause()
    val list: RecyclerView = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 1080, 1920)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    waitFor(0)
}

/** Presses a button of the shown dialog. */
fun AppHost.pressInDialog(button: WhichButton) {
    pause()
    (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(button).performClick()
    waitFor(0)
}

/** List [listId] of the top screen (or of [root]), laid out at a phone's size. */
fun AppHost.list(listId: Int, root: View = top.window.decorView): RecyclerView? = root.findViewById<RecyclerView>(listId)?.atPhoneSize()

fun RecyclerView.atPhoneSize(): RecyclerView = apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** Waits until a row of list [listId] (on the top screen, or in the shown dialog) shows a text containing [part]. */
fun AppHost.seesInList(listId: Int, part: String, inDialog: Boolean = false, seconds: Int = 10) {
    fun texts(v: View): List<String> = (v as? android.widget.TextView)?.takeIf { it.isShown }?.let { listOf(it.text.toString()) }
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()
    assertTrue("no \"$part\" in the list", waitFor(seconds) {
        val root = if (inDialog) dialog().dialog?.window?.decorView else top.window.decorView
        root?.let { list(listId, it) }?.let { texts(it) }.orEmpty().any { it.contains(part) }
    })
}

/** Taps view [viewId] in row [position] of [list]. */
fun AppHost.tapInRow(list: RecyclerView, position: Int, viewId: Int) {
    pause()
    // a layout pass of the screen meanwhile may have given the list another size
    list.atPhoneSize().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(viewId).performClick()
    waitFor(0)
}

/** A viewer's chat message in the video room of [event], as the room's chat carries it (JSON of the app's ChatMessage). */
fun roomChat(event: stubs.server.LiveSalesApi.Event, username: String, text: String) = com.phenixrts.chat.RoomChatService.receiveMessage(
    "alias-video-${event.id}",
    """{"id":1,"type":"chat","username":"$username","data":"$text","dateTime":"${stubs.server.isoDate()}","isHost":false}""", java.util.Date())

/** The event list of tab [type] on the live sales screen, laid out. */
fun AppHost.tabList(type: LiveListingType): RecyclerView {
    fun all(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    val page = all((top as androidx.fragment.app.FragmentActivity).supportFragmentManager).filterIsInstance<LiveListFragment>()
        .first { it.requireArguments().getInt("listingType") == type.ordinal }
    return list(R.id.recyclerView, page.requireView())!!
}

/** Swipes row [position] of [list] to the right, as a finger does. */
fun AppHost.swipeRight(list: RecyclerView, position: Int) {
    pause()
    val row = list.findViewHolderForAdapterPosition(position)!!.itemView
    val y = row.top + row.height / 2f
    val t = android.os.SystemClock.uptimeMillis()
    fun touch(action: Int, step: Int) = android.view.MotionEvent.obtain(t, t + step * 16L, action, 5f + step * 100f, y, 0).also { list.dispatchTouchEvent(it) }
    touch(android.view.MotionEvent.ACTION_DOWN, 0)
    for (step in 1..9) touch(android.view.MotionEvent.ACTION_MOVE, step)
    touch(android.view.MotionEvent.ACTION_UP, 9)
    waitFor(1)
}

/** Long-presses row [position] of [list] and picks [item] of its context menu. */
fun AppHost.contextMenu(list: RecyclerView, position: Int, item: String) {
    pause()
    list.findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
    waitFor(0)
    val menu = (ShadowDialog.getLatestDialog() as android.app.AlertDialog).listView
    val index = (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == item }
    menu.performItemClick(null, index, 0)
    waitFor(0)
}

private var answered: Any? = null

/** The person denies what the system's permission prompt on the top screen asks for. */
fun AppHost.denyPermissions() {
    fun asked() = shadowOf(top).lastRequestedPermission?.takeIf { it !== answered }
    assertTrue("no permission prompt", waitFor(10) { asked() != null })
    val request = asked()!!.also { answered = it }
    pause()
    top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
    waitFor(0)
}
