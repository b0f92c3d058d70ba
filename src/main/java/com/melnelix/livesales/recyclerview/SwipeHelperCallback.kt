/*
 * Draws and handles right swipes on list rows. ItemTouchHelper calls onChildDraw on each frame
 * with the row's offset, and it paints what lies under the moving row: a background, a delete or
 * done icon that fades and scales, a red circle that grows past the swipe threshold, and edge
 * shadows. onSwiped sends the adapter position of a finished swipe to the SwipeListener. Paints
 * and drawables are built once, on the first drawn frame, and each frame the shared setTranslation
 * helper moves the shadow gradients into place.
 */
package com.melnelix.livesales.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.melnelix.livesales.LiveListAdapter
import com.melnelix.livesales.R
import com.melnelix.livesales.util.setTranslation

/**
 * Drag directions are 0, and RIGHT is the only swipe direction registered here.
 */
class SwipeHelperCallback(
    private val context: Context,
    private val listener: SwipeListener
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
    private val backgroundColor: Int
    private val deleteColor: Int
    private val shadowColor: Int
    private val iconPadding: Int
    private val topShadowHeight: Float
    private val sideShadowWidth: Float
    private val bottomShadowHeight: Float

    private var initialized = false

    private var deleteIcon: Drawable? = null
    private var endIcon: Drawable? = null
    private var deleteCirclePaint: Paint? = null
    private var topShadowPaint: Paint? = null
    private var bottomShadowPaint: Paint? = null
    private var leftShadowPaint: Paint? = null

    /**
     * Holds the last tint applied to deleteIcon, so its colour filter is rebuilt only when the
     * tint changes.
     */
    private var deleteIconColorFilter: Int

    init {
        val res = context.resources
        backgroundColor = ContextCompat.getColor(context, R.color.background_swipe)
        deleteColor = ContextCompat.getColor(context, R.color.vital_red)
        shadowColor = ContextCompat.getColor(context, R.color.shadow)
        deleteIconColorFilter = deleteColor
        iconPadding = res.getDimensionPixelSize(R.dimen.margin_small)
        topShadowHeight = res.getDimension(R.dimen.margin_xxxsmall)
        // The side shadow is 3/4 of the top height and the bottom shadow is 1/2, so an 8px top
        // gives 6px and 4px.
        sideShadowWidth = 3f * topShadowHeight / 4f
        bottomShadowHeight = topShadowHeight / 2f
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun isLongPressDragEnabled(): Boolean = false


    /**
     * With five times the default escape velocity, a quick fling is less likely to finish a swipe
     * that has not reached the threshold.
     */
    override fun getSwipeEscapeVelocity(defaultValue: Float): Float {
        return defaultValue * 5
    }

    override fun getSwipeDirs(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Rows that are not LiveViewHolder get no swipe directions, so they cannot be swiped.
        if (viewHolder !is LiveListAdapter.LiveViewHolder) return 0
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        when (direction) {
            // RIGHT is the only swipe direction passed to the constructor; any other direction
            // throws.
            ItemTouchHelper.RIGHT -> listener.onItemSwipeRight(viewHolder.adapterPosition)
            else -> throw NotImplementedError()
        }
    }

    /**
     * Work is done only on the first call. Each gradient starts at 0 and is moved to the current
     * row at draw time, so one paint serves every row.
     */
    private fun initialize(context: Context) {
        if (!initialized) {
            deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete)
            endIcon = ContextCompat.getDrawable(context, R.drawable.ic_done)
            deleteCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = deleteColor }
            topShadowPaint = Paint().apply {
                shader = LinearGradient(
                    0f,
                    0f,
                    0f,
                    topShadowHeight,
                    shadowColor,
                    Color.TRANSPARENT,
                    Shader.TileMode.CLAMP
                )
            }
            bottomShadowPaint = Paint().apply {
                shader = LinearGradient(
                    0f,
                    0f,
                    0f,
                    bottomShadowHeight,
                    Color.TRANSPARENT,
                    shadowColor,
                    Shader.TileMode.CLAMP
                )
            }
            leftShadowPaint = Paint().apply {
                shader = LinearGradient(
                    0f,
                    0f,
                    sideShadowWidth,
                    0f,
                    Color.TRANSPARENT,
                    shadowColor,
                    Shader.TileMode.CLAMP
                )
            }
            initialized = true
        }
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // With no offset, only the default drawing runs.
        if (dX == 0f) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        val left = viewHolder.itemView.left.toFloat()
        val top = viewHolder.itemView.top.toFloat()
        val right = viewHolder.itemView.right.toFloat()
        val bottom = viewHolder.itemView.bottom.toFloat()
        val width = right - left
        val height = bottom - top

        val saveCount = canvas.save()
        // Clips to the row plus the distance it has moved, which keeps the background, icon and
        // shadows inside the swiped span.
        canvas.clipRect(left, top, right + dX, bottom)
        canvas.drawColor(backgroundColor)

        initialize(context)

        // The inherited threshold is 0.5, which gives fadeIn≈0.167, pop1=0.625 and pop2=0.75.
        // Phases: the icon fades in, then shrinks to 0.9. Past end the icon turns white, grows to
        // 1.2, settles back to 1, and the circle keeps growing.
        val swipeProgress = dX / width
        val end = getSwipeThreshold(viewHolder) // Point where auto-swipe is engaged
        val fadeIn = end / 3f
        val pop1 = end + 0.125f
        val pop2 = pop1 + 0.125f
        var alpha = 1f
        var circleRadius = 0f
        var iconScale = 1f
        var iconColor = deleteColor
        // A value on a boundary takes the first matching branch. Exactly fadeIn gives full alpha,
        // and exactly end still shrinks the icon with no circle.
        when (swipeProgress) {
            in 0f..fadeIn -> {
                alpha = swipeProgress / fadeIn
            }
            in fadeIn..end -> {
                val progress = (swipeProgress - fadeIn) / (end - fadeIn)
                iconScale = 1f - 0.1f * progress
            }
            else -> {
                // Example: width 1000 and dX 600 give progress 0.6. The radius is 3·0.1·1000=300,
                // and the scale is 0.9+0.3·(0.1/0.125)=1.14.
                circleRadius = CIRCLE_ACCELERATION * (swipeProgress - end) * width
                iconColor = Color.WHITE
                iconScale =
                    when (swipeProgress) {
                        in end..pop1 -> {
                            val progress = (swipeProgress - end) / (pop1 - end)
                            0.9f + 0.3f * progress
                        }
                        in pop1..pop2 -> {
                            val progress = (swipeProgress - pop1) / (pop2 - pop1)
                            1.2f - 0.2f * progress
                        }
                        else -> 1f
                    }
            }
        }
        val eventData = (viewHolder as? LiveListAdapter.LiveViewHolder)?.eventData
        // A LiveViewHolder whose event is active shows the done icon. Every other row shows the
        // delete icon.
        val icon = if (eventData?.isActive == true) endIcon else deleteIcon
        if (icon != null) {
            // The icon is centred one iconPadding plus half its width from the row's left edge.
            // Its bounds form a square sized from intrinsicWidth, scaled around that centre.
            val xPos = left + iconPadding + icon.intrinsicWidth / 2f
            val yPos = top + height / 2f
            val scaledWidth = icon.intrinsicWidth * iconScale / 2f
            icon.setBounds(
                (xPos - scaledWidth).toInt(), (yPos - scaledWidth).toInt(),
                (xPos + scaledWidth).toInt(), (yPos + scaledWidth).toInt()
            )
            icon.alpha = (255f * alpha).toInt()
            // The done icon keeps its own colours until the threshold and is tinted white after
            // it. The cache for the delete icon starts at deleteColor while no filter is set, so
            // before the first pass of the threshold it draws in its own colours.
            if (icon !== deleteIcon) {
                icon.colorFilter = if (iconColor == deleteColor) null
                else PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
            } else if (iconColor != deleteIconColorFilter) {
                icon.colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                deleteIconColorFilter = iconColor
            }
            // The circle is drawn first, so the icon sits on top of it.
            if (circleRadius > 0) {
                deleteCirclePaint?.let {
                    canvas.drawCircle(xPos, yPos, circleRadius, it)
                }
            }
            icon.draw(canvas)
        }

        topShadowPaint?.let {
            // Moves the gradient's origin to the row's top edge, so the fade starts at the row
            // rather than at the canvas origin.
            it.shader?.setTranslation(0f, top)
            canvas.drawRect(left, top, right, top + topShadowHeight, it)
        }

        bottomShadowPaint?.let {
            it.shader?.setTranslation(0f, bottom - bottomShadowHeight)
            canvas.drawRect(left, bottom - bottomShadowHeight, right, bottom, it)
        }

        leftShadowPaint?.let {
            // The side shadow sits just left of the moved row's left edge and darkens toward it.
            it.shader?.setTranslation(left + dX - sideShadowWidth, 0f)
            canvas.drawRect(left + dX - sideShadowWidth, top, left + dX, bottom, it)
        }

        // Removes the clip before the default handler runs.
        canvas.restoreToCount(saveCount)

        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    companion object {
        private const val CIRCLE_ACCELERATION = 3f
    }
}
