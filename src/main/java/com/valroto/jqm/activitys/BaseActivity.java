/*
 * Base for the app's activities. onCreate fixes the order: store itself in a static field, style
 * the status bar, set the layout from getRootView, then run initView, initData and initListener.
 * Subclasses supply those four hooks.
 */
package com.valroto.jqm.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.valroto.jqm.R;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static reference to the most recently created activity; each onCreate overwrites it.
     */
    public static Activity mActivity;
    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar must be set up before setContentView. Views are found before initData uses them,
        // and listeners are attached last.
        initBaseData();
        setContentView(getRootView());
        initView();
        initData();
        initListener();

    }

    /**
     * 初始化基本数据
     */
    private void initBaseData() {
        mActivity = this;
        setStatusBar();
    }

    private void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white_color).statusBarDarkFont(true, 0.2f).navigationBarAlpha(0.4f).init();
    }


    /**
     * Empty, so subclasses can call super.onClick and then switch on the view id.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * 获取要显示的布局文件
     *
     * @return 布局文件ID
     */
    protected abstract int getRootView();


    /**
     * 初始化布局文件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听事件
     */
    protected abstract void initListener();


}
