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
