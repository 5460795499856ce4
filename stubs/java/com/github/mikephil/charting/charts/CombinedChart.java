/* Plain stand-in for MPAndroidChart (not served by any registry here): only what whatsOn calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws the bars as plain rectangles over the x axis range, the highlighted one darker; a tap
 * selects the bar nearest to it and tells the listener. No animation, lines, labels or legend.
 */
public class CombinedChart extends View {

    public enum DrawOrder { BAR, LINE }

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint();
    private final Paint mBarPaint = new Paint();

    private CombinedData mData = null;
    private Highlight mHighlight = null;
    private OnChartValueSelectedListener mListener = null;
    private String mNoDataText = "";

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(32f);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Ignored, like the other empty setters below, unlike MPAndroidChart, which applies them.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDrawOrder(DrawOrder[] order) {
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mPaint.setColor(color);
    }

    public void setData(CombinedData data) {
        mData = data;
    }

    /**
     * This only redraws at once, unlike MPAndroidChart, which animates the bars over the duration.
     */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    /**
     * The bar whose x lies nearest to the value under the touch point, or null with no data.
     */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        float value = mXAxis.mAxisMinimum + x / Math.max(getWidth(), 1) * (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum);
        BarEntry nearest = null;
        for (BarDataSet set : mData.getBarData().getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                if (nearest == null || Math.abs(entry.getX() - value) < Math.abs(nearest.getX() - value)) {
                    nearest = entry;
                }
            }
        }
        return nearest == null ? null : new Highlight(nearest.getX(), nearest.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap only tells the listener, with a new entry rather than the data's own, and
        // highlights nothing itself, unlike MPAndroidChart.
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            Highlight highlight = getHighlightByTouchPoint(event.getX(), event.getY());
            if (highlight != null) {
                mListener.onValueSelected(new BarEntry(highlight.getX(), highlight.getY()), highlight);
            }
        }
        return true;
    }

    private float toPixel(float value) {
        return (value - mXAxis.mAxisMinimum) / (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) * getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            canvas.drawText(mNoDataText, 16f, getHeight() / 2f, mPaint);
            return;
        }
        float yMax = 1f;
        for (BarDataSet set : mData.getBarData().getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                yMax = Math.max(yMax, entry.getY());
            }
        }
        for (BarDataSet set : mData.getBarData().getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                boolean highlighted = mHighlight != null && mHighlight.getX() == entry.getX();
                mBarPaint.setColor(highlighted ? Color.DKGRAY : set.getColor());
                canvas.drawRect(toPixel(entry.getX() - 0.35f), getHeight() * (1f - entry.getY() / yMax),
                        toPixel(entry.getX() + 0.35f), getHeight(), mBarPaint);
            }
        }
    }
}
