/* Small working replacement for BottomBar's com.roughike.bottombar.BottomBar (not served by any registry here). */
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The child views that the layout gives it are its tabs: tapping one selects it, and the selected
 * one is in the selected state.
 */
public class BottomBar extends LinearLayout {

    private OnTabSelectListener mOnTabSelectListener = null;
    private int mCurrentTabPosition = -1;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTabAtPosition(position);
                }
            });
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        // The listener is not called at once, unlike BottomBar, which reports the current tab when
        // it is set.
        mOnTabSelectListener = listener;
    }

    public int getCurrentTabPosition() {
        return mCurrentTabPosition;
    }

    public void selectTabAtPosition(int position) {
        mCurrentTabPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (mOnTabSelectListener != null) {
            mOnTabSelectListener.onTabSelected(getChildAt(position).getId());
        }
    }
}
