/*
 * Shows a list of products fetched from the server with a POST that carries the user's super_id.
 * Pull-to-refresh runs the same fetch again. Tapping a row opens BorrowMoneyDetailActivity with
 * that product's id. productList is shared by the adapter, the item-click handler and the response
 * callback. The callback refills the list in place and notifies the adapter.
 */
package com.valroto.jqm.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valroto.jqm.AppApplication;
import com.valroto.jqm.AppUrl;
import com.valroto.jqm.R;
import com.valroto.jqm.adapters.BillMoneyAdapter;
import com.valroto.jqm.beans.HomeDataInfo;
import com.valroto.jqm.httpengine.XutilsEngine;
import com.valroto.jqm.httpengine.http.HttpCallBack;
import com.valroto.jqm.httpengine.http.HttpUtils;
import com.valroto.jqm.utils.ToastUtils;
import com.valroto.jqm.views.DialogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 我要借钱的Acitvity
 */
public class MyBillMoneyActivity extends BaseActivity {

    /**
     * 我要借钱的列表
     */
    private ListView lv_bill_money_list;
    /**
     * 上拉下拉刷新库的刷新控件
     */
    private RefreshLayout refreshLayout;
    /**
     * 返回键
     */
    private ImageView iv_back;
    /**
     * 标题栏的标题
     */
    private TextView tv_title;
    /**
     * 我要借钱的列表的适配器
     */
    private BillMoneyAdapter billMoneyAdapter;
    /**
     * 我要借钱的列表的数据集合
     */
    private List<HomeDataInfo.ProductBean> productList = new ArrayList<>();

    @Override
    protected int getRootView() {
        return R.layout.activity_my_bill_money;
    }

    @Override
    protected void initView() {
        lv_bill_money_list = findViewById(R.id.lv_bill_money_list);
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        // Only pull-down refresh is active, since load-more is switched off below.
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        //设置 Header 为经典风格
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        refreshLayout.setEnableLoadMore(false);//关闭加载更多功能
    }

    @Override
    protected void initData() {
        // The adapter wraps this same productList instance, so clearing and refilling it in place,
        // then notifying, updates the rows; assigning a new list to the field would leave the
        // adapter on the old one.
        billMoneyAdapter = new BillMoneyAdapter(this,productList);
        lv_bill_money_list.setAdapter(billMoneyAdapter);
        tv_title.setText("我要借钱");
        // First load when the screen opens; later loads come only from pull-to-refresh.
        getHomeData();
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        lv_bill_money_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes productList directly, which matches the rows because the
                // adapter is backed by the same list.
                Intent in = new Intent(MyBillMoneyActivity.this, BorrowMoneyDetailActivity.class);
                // Passes the tapped product's id under the key "bill_id".
                in.putExtra("bill_id",productList.get(position).id);
                startActivity(in);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reuses the same fetch; both success and error paths call finishRefresh, so the
                // refresh header always stops.
                getHomeData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back :
                finish();
                break;
        }
    }

    /**
     * 从服务器获取数据
     */
    private void getHomeData() {
        // The HTTP engine is set again before every request is built.
        HttpUtils.init(new XutilsEngine());
        HttpUtils.with(this)
                .post()
                .url(AppUrl.GET_HOME_DATA)
                .addParam("super_id", AppApplication.getSuperId() + "")
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onPreExecute() {
                        // Loading dialog shown before the request; each callback path closes it.
                        DialogUtils.createLoadingDialog(MyBillMoneyActivity.this, "加载中");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Dialog and refresh indicator are stopped before parsing, so a failed
                        // parse never leaves them running.
                        DialogUtils.closeDialog();
                        refreshLayout.finishRefresh(true);
                        // Gson returns null for an empty body, which the null check below handles;
                        // malformed JSON would throw here.
                        HomeDataInfo homeDataInfo = new Gson().fromJson(result, HomeDataInfo.class);
                        // Only code 200 counts as success; a missing product list leaves the
                        // current rows as they are.
                        if (homeDataInfo != null && homeDataInfo.code == 200) {
                            if (homeDataInfo.product != null) {
                                // Cleared before addAll, so a refresh replaces the rows instead of
                                // appending duplicates.
                                productList.clear();
                                productList.addAll(homeDataInfo.product);
                                billMoneyAdapter.notifyDataSetChanged();
                            }
                        } else {
                            //请求的时候服务端内部错误
                            DialogUtils.closeDialog();
                            refreshLayout.finishRefresh(true);
                            // Shows the server's message when a body was parsed, otherwise a
                            // generic failure text.
                            ToastUtils.showToast(homeDataInfo != null ? homeDataInfo.messages : "请求失败，服务器异常");
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Network or transport failure: the dialog closes, a toast is shown and
                        // the refresh stops, while the list keeps its earlier rows.
                        DialogUtils.closeDialog();
                        ToastUtils.showToast("请求失败，服务器异常");
                        refreshLayout.finishRefresh(true);
                    }
                });
    }
}
