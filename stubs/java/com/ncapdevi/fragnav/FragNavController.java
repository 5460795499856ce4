/* Small working replacement for FragNav's FragNavController (not served by any registry here). */
package com.ncapdevi.fragnav;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * One stack of fragments a tab, all in one container: the top of the current tab's stack is
 * attached, the others are detached.
 */
public class FragNavController {

    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    private final List<Stack<Fragment>> mStacks = new ArrayList<Stack<Fragment>>();
    private int mSelectedTabIndex;

    /**
     * Replaces whatever the container holds with the root of the starting tab; the saved state
     * is not restored.
     */
    public FragNavController(Bundle savedInstanceState, FragmentManager fragmentManager, int containerId,
                             List<Fragment> rootFragments, int startingIndex) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        for (Fragment fragment : rootFragments) {
            Stack<Fragment> stack = new Stack<Fragment>();
            stack.push(fragment);
            mStacks.add(stack);
        }
        mSelectedTabIndex = startingIndex;
        Fragment root = getCurrentFrag();
        mFragmentManager.beginTransaction().replace(mContainerId, root, root.getClass().getName()).commit();
    }

    public Fragment getCurrentFrag() {
        return mStacks.get(mSelectedTabIndex).peek();
    }

    public void switchTab(int index) {
        if (index != mSelectedTabIndex) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction().detach(getCurrentFrag());
            mSelectedTabIndex = index;
            show(transaction, getCurrentFrag());
        }
    }

    public void push(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction().detach(getCurrentFrag());
        mStacks.get(mSelectedTabIndex).push(fragment);
        show(transaction, fragment);
    }

    public boolean canPop() {
        return mStacks.get(mSelectedTabIndex).size() > 1;
    }

    public void pop() {
        // A tab's root is not refused here: its stack empties and peek throws EmptyStackException,
        // where FragNav refuses it with UnsupportedOperationException.
        FragmentTransaction transaction = mFragmentManager.beginTransaction().remove(mStacks.get(mSelectedTabIndex).pop());
        show(transaction, getCurrentFrag());
    }

    public void showDialogFragment(DialogFragment dialogFragment) {
        dialogFragment.show(mFragmentManager, dialogFragment.getClass().getName());
    }

    private void show(FragmentTransaction transaction, Fragment fragment) {
        // A fragment gets its tag when it is first added, so a tagged one only needs attaching.
        if (fragment.getTag() == null) {
            transaction.add(mContainerId, fragment, fragment.getClass().getName());
        } else {
            transaction.attach(fragment);
        }
        transaction.commit();
    }
}
