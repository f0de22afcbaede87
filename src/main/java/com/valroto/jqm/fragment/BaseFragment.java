/*
 * Base for lazily loaded fragments. It inflates getLayoutId(), stores the host Activity, and then
 * calls initView, initData and initListener in that fixed order. Subclasses can therefore look up
 * views in initView and use them in the later hooks.
 */
package com.valroto.jqm.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends LazyLoadFragment implements View.OnClickListener {


    protected Activity mActivity;
    private View mRootView;

    public abstract int getLayoutId();
    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent. findViewById below depends on mRootView being set
        // here.
        mRootView = inflater.inflate(getLayoutId(), null);
        // Runs before initView so that subclasses can use mActivity there.
        initBase();
        initView();
        initData();
        initListener();
        return mRootView;
    }

    private void initBase() {
        mActivity = getActivity();
    }

    public void initData() {
    }

    public void initListener() {
    }

    /**
     * Searches only this fragment's inflated root. It may be called only once onCreateView has set
     * mRootView; before that mRootView is null.
     */
    public View findViewById(int rid){
        return mRootView.findViewById(rid);
    }

    @Override
    protected void onFragmentFirstVisible() {
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
