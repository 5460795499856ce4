/* Plain stand-in for MPAndroidChart (not served by any registry here): only what whatsOn calls. */
package com.github.mikephil.charting.data;

/** Holds the bar data, the only kind whatsOn gives it. */
public class CombinedData {

    private BarData mBarData = new BarData();

    public void setData(BarData data) {
        mBarData = data;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public float getXMax() {
        return mBarData.getXMax();
    }
}
