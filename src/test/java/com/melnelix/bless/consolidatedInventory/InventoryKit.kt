package com.melnelix.bless.consolidatedInventory

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.bless.AppHost
import com.melnelix.bless.order.dialog
import com.melnelix.bless.pause
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** The texts shown inside a view. */
fun View.texts(): List<String> = when {
    !isShown -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The list with this id on the top screen, laid out. */
fun AppHost.list(id: Int): RecyclerView = (top.findViewById<RecyclerView>(id) ?: error("no ${top.resources.getResourceEntryName(id)}: ${texts()}")).apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
}

/** The list once its rows have stood unchanged for a pause (a new row ignores taps in its first 300 ms). */
fun AppHost.settledList(id: Int): RecyclerView {
    fun rows(r: RecyclerView) = listOf(r.adapter) + (0 until r.childCount).map { r.getChildViewHolder(r.getChildAt(it)) }
    var before = rows(list(id))
    repeat(20) {
        pause()
        val now = rows(list(id))
        if (now == before) return list(id)
        before = now
    }
    return list(id)
}

/** The row of a list that shows [text]. */
fun AppHost.row(listId: Int, text: String): View {
    val list = list(listId)
    val rows = (0 until list.childCount).map { list.getChildAt(it) }
    return rows.firstOrNull { r -> r.texts().any { it == text } } ?: rows.firstOrNull { r -> r.texts().any { it.contains(text) } }
        ?: error("no row \"$text\" in ${top.resources.getResourceEntryName(listId)}: ${(0 until list.childCount).map { list.getChildAt(it).texts() }}")
}

/** Waits for the row showing [text] and for its list to settle. */
fun AppHost.settledRow(listId: Int, text: String): View {
    waitFor(10) { runCatching { row(listId, text) }.isSuccess }
    settledList(listId)
    return row(listId, text)
}

/** Taps the row showing [text], or the view [id] inside it. */
fun AppHost.tapRow(listId: Int, text: String, id: Int = 0) {
    settledRow(listId, text).let { if (id == 0) it else it.findViewById(id) }.performClick()
    waitFor(0)
}

fun AppHost.longPressRow(listId: Int, text: String) {
    settledRow(listId, text).performLongClick()
    waitFor(1)
}

/** Types into a field of the top screen, or of the shown dialog. */
fun AppHost.type(id: Int, text: String, inDialog: Boolean = false) {
    pause()
    (if (inDialog) dialog().dialog!!.findViewById<EditText>(id) else top.findViewById(id)).setText(text)
    waitFor(0)
}

/** A finger lifted on a view (fields that open a picker on touch). */
fun AppHost.touch(id: Int) {
    pause()
    top.findViewById<View>(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
    waitFor(1)
}

fun AppHost.id(name: String) = top.resources.getIdentifier(name, "id", top.packageName)

/** A photo as a camera or gallery gives it. */
fun jpeg(): ByteArray = ByteArrayOutputStream().also {
    javax.imageio.ImageIO.write(java.awt.image.BufferedImage(600, 600, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", it)
}.toByteArray()

/** Installs the device's camera, gallery and files apps, with their intent filters. */
fun AppHost.installPhotoApps() {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    pm.setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true)
    for ((name, filter) in listOf(
        "Camera" to IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE),
        "Gallery" to IntentFilter(Intent.ACTION_PICK).apply { addDataScheme("content") }
    )) {
        val app = ComponentName("org.example.${name.lowercase()}", "org.example.$name")
        pm.addActivityIfNotPresent(app)
        pm.addIntentFilterForActivity(app, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }
}

/**
 * From now on, the app's crashes on its main thread (where the system would close the app; the
 * host only logs them). Other threads' errors still go to the host's handler.
 */
fun mainThreadCrashes(): List<Throwable> = ArrayList<Throwable>().also { crashes ->
    val main = android.os.Looper.getMainLooper().thread
    val host = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { thread, e -> if (thread === main) crashes.add(e) else host?.uncaughtException(thread, e) }
}
