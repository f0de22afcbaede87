/*
 * Turns the pager's visibility hints into two callbacks that fire only while the fragment's view
 * exists. setUserVisibleHint and onViewCreated both route into dispatchVisibleChange, guarded by
 * isViewCreated. onDestroyView clears that flag, so hints that arrive while the view is gone are
 * dropped.
 */
package com.valroto.jqm.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Reports when a fragment inside a ViewPager becomes visible to the user. The pager adapter sets
 * the user visible hint, which may arrive before or after the view is created, so both places
 * dispatch.
 */
public abstract class LazyLoadFragment extends Fragment {

    /**
     * True between onViewCreated and onDestroyView. It blocks dispatch before a view exists.
     */
    private boolean isViewCreated;
    /**
     * Cleared on the first visible dispatch and never set back, so onFragmentFirstVisible runs
     * once per instance, even across a destroyed and recreated view.
     */
    private boolean isFirstVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is not lost: onViewCreated reads it back
        // through getUserVisibleHint.
        if (isViewCreated) {
            dispatchVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // The hint came first (the pager's current page), so dispatch now.
        if (getUserVisibleHint()) {
            dispatchVisibleChange(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    private void dispatchVisibleChange(boolean isVisible) {
        // The first-visible callback runs before the change callback, so on that first showing a
        // subclass sees onFragmentFirstVisible and then onFragmentVisibleChange(true).
        if (isVisible && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(isVisible);
    }

    /**
     * Called once, the first time the fragment is visible with its view created.
     */
    protected abstract void onFragmentFirstVisible();

    /**
     * Called each time the fragment becomes visible or hidden while its view exists.
     */
    protected abstract void onFragmentVisibleChange(boolean isVisible);
}
