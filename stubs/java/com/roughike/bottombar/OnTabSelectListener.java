/* Small working replacement for BottomBar's listener (not served by any registry here). */
package com.roughike.bottombar;

public interface OnTabSelectListener {

    void onTabSelected(int tabId);
}
