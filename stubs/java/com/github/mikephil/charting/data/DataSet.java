/* Plain stand-in for MPAndroidChart (not served by any registry here): only what whatsOn calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/** Keeps the entries and the colour the bars are drawn in; values are not drawn. */
public abstract class DataSet<T extends Entry> {

    protected List<T> mValues;
    protected String mLabel;
    /**
     * Starts at 0, fully transparent, unlike MPAndroidChart's default colour.
     */
    protected int mColor;

    public DataSet(List<T> values, String label) {
        mValues = values;
        mLabel = label;
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueFormatter(IValueFormatter formatter) {
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
