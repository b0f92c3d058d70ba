// Stand-in for MPAndroidChart (com.github.mikephil.charting, v3.0.x API), which no registry here serves:
// a View that draws its PieData as Canvas arcs with a hole, values and a legend, and reports tapped slices.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.List;

public class PieChart extends View {
    private static final float START_ANGLE = 270f;
    private static final float HOLE_RADIUS_PERCENT = 50f;
    private static final float LEGEND_TEXT_SIZE_DP = 11f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Legend legend = new Legend();
    /**
     * The description is stored here but never drawn, while MPAndroidChart draws its text in a
     * corner of the chart.
     */
    private Description description = new Description();
    private PieData data;
    private boolean usePercentValues;
    private int holeColor = Color.WHITE;
    private float phase = 1f;
    private OnChartValueSelectedListener listener;
    private float centerX;
    private float centerY;
    private float radius;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public Legend getLegend() {
        return legend;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    /** Grows the slices from nothing to full size over the longer of the two durations. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        // MPAndroidChart runs two animators, an X phase and a Y phase, each over its own duration;
        // this stub drives one phase over the longer duration.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sum(List<PieEntry> entries) {
        float sum = 0f;
        for (PieEntry e : entries) {
            sum += Math.abs(e.getY());
        }
        return sum;
    }

    private int colorAt(PieDataSet set, int i) {
        List<Integer> colors = set.getColors();
        return colors == null || colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size());
    }

    /** The pie fills the view less the legend row. */
    private void layoutPie() {
        float legendHeight = dp(LEGEND_TEXT_SIZE_DP) * 2f;
        float top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? legendHeight : 0f;
        float height = getHeight() - legendHeight;
        centerX = getWidth() / 2f;
        centerY = top + height / 2f;
        radius = Math.max(0f, Math.min(getWidth(), height) / 2f - dp(10f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float legendTextSize = dp(LEGEND_TEXT_SIZE_DP);
        if (data == null || data.getDataSet() == null || data.getDataSet().getValues().isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getValues();

        // Legend: one row of colour boxes and labels, at the top or the bottom.
        boolean legendTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float legendY = legendTop ? legendTextSize * 1.5f : getHeight() - legendTextSize * 0.5f;
        float x = dp(5f);
        paint.setTextSize(legendTextSize);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < entries.size(); i++) {
            paint.setColor(colorAt(set, i));
            canvas.drawRect(x, legendY - legendTextSize * 0.8f, x + legendTextSize * 0.8f, legendY, paint);
            x += legendTextSize * 1.2f;
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            paint.setColor(legend.getTextColor());
            canvas.drawText(label, x, legendY, paint);
            x += paint.measureText(label) + legendTextSize;
        }

        // Pie in the rest of the view.
        layoutPie();
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        float total = sum(entries);
        float angle = START_ANGLE;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0f ? 0f : Math.abs(entries.get(i).getY()) / total * 360f * phase;
            paint.setColor(colorAt(set, i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        // No translucent ring is drawn around the hole, unlike MPAndroidChart, which draws one by
        // default.
        float holeRadius = radius * HOLE_RADIUS_PERCENT / 100f;
        paint.setColor(holeColor);
        canvas.drawCircle(centerX, centerY, holeRadius, paint);

        // Values in the middle of each slice's ring.
        IValueFormatter formatter = data.getValueFormatter();
        paint.setColor(Color.BLACK);
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float textRadius = (radius + holeRadius) / 2f;
        angle = START_ANGLE;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = total == 0f ? 0f : Math.abs(entry.getY()) / total * 360f * phase;
            float value = usePercentValues && total != 0f ? entry.getY() / total * 100f : entry.getY();
            String text = formatter != null
                    ? formatter.getFormattedValue(value, entry, 0, viewPortHandler)
                    : String.valueOf(value);
            double mid = Math.toRadians(angle + sweep / 2f);
            canvas.drawText(text, centerX + (float) (textRadius * Math.cos(mid)),
                    centerY + (float) (textRadius * Math.sin(mid)), paint);
            angle += sweep;
        }
    }

    /** A tap inside the pie selects the slice under it; a tap outside selects nothing. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Drags are not handled here, so the pie cannot be turned by touch as MPAndroidChart's can
        // by default.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        performClick();
        if (listener == null || data == null || data.getDataSet() == null) {
            return true;
        }
        layoutPie();
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        List<PieEntry> entries = data.getDataSet().getValues();
        float total = sum(entries);
        if (Math.sqrt(dx * dx + dy * dy) > radius || total == 0f) {
            listener.onNothingSelected();
            return true;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float fromStart = ((touchAngle - START_ANGLE) % 360f + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < entries.size(); i++) {
            end += Math.abs(entries.get(i).getY()) / total * 360f;
            // A tap on a slice always reports that slice: the slice is not drawn highlighted, and
            // tapping it again does not deselect it as it does in MPAndroidChart.
            if (fromStart < end) {
                PieEntry entry = entries.get(i);
                listener.onValueSelected(entry, new Highlight(i, entry.getY(), 0));
                return true;
            }
        }
        listener.onNothingSelected();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
