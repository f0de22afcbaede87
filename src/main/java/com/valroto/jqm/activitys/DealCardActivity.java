/*
 * Shows a pull-to-refresh list of card entries fetched by a POST to the card-list URL. Tapping an
 * entry opens its url in WebViewActivity, or opens LoginActivity when no user is logged in.
 * initData binds the adapter to cardList and starts the first request, and each pull on the
 * refresh header repeats the same request. The response handler refills cardList in place and
 * notifies the adapter. Both the success and the error path close the loading dialog and finish
 * the refresh header.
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
import com.valroto.jqm.adapters.BankListAdapter;
import com.valroto.jqm.beans.CreditCardBeanInfo;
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

public class DealCardActivity extends BaseActivity {


    private ListView lv_bank_list;
    private BankListAdapter bankListAdapter;
    /**
     * Passed to the adapter and read by the item click handler; the response handler clears and
     * refills it in place rather than assigning a new list.
     */
    private List<CreditCardBeanInfo.DataBean> cardList = new ArrayList<>();
    private ImageView iv_back;
    private TextView tv_title;
    private RefreshLayout refreshLayout;

    @Override
    protected int getRootView() {
        return R.layout.activity_deal_card;
    }


    @Override
    protected void initView() {
        lv_bank_list = findViewById(R.id.lv_bank_list);
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more is switched off, so only pulling down the header starts a reload.
        refreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected void initData() {
        // The screen title comes from the launching intent's "title" extra.
        String title = getIntent().getStringExtra("title");
        bankListAdapter = new BankListAdapter(this, cardList);
        lv_bank_list.setAdapter(bankListAdapter);
        tv_title.setText(title);
        getCreditCardListDataByNet();
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        lv_bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Login is checked at tap time, so the choice follows whatever user state
                // AppApplication holds at that moment.
                if (AppApplication.getUserInfo() != null) {
                    Intent in = new Intent(DealCardActivity.this, WebViewActivity.class);
                    // The row position is used as the index into cardList to pick the url and name
                    // passed as WebViewActivity extras.
                    in.putExtra("extra_url", cardList.get(position).url);
                    in.putExtra("extra_title", cardList.get(position).name);
                    startActivity(in);
                } else {
                    Intent in = new Intent(DealCardActivity.this, LoginActivity.class);
                    startActivity(in);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCreditCardListDataByNet();
            }

        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Posts to the card-list URL with no parameters. Code 200 with non-null data replaces the list
     * and redraws it, any other code toasts the server's messages text, and a null parse result
     * changes nothing. Called from initData and from every pull-to-refresh.
     */
    private void getCreditCardListDataByNet() {
        HttpUtils.init(new XutilsEngine());
        HttpUtils.with(this)
                .post()
                .url(AppUrl.GET_CREDIT_CARD_LIST)
                .execute(new HttpCallBack<String>() {

                    @Override
                    public void onPreExecute() {
                        DialogUtils.createLoadingDialog(DealCardActivity.this, "加载中");
                    }

                    @Override
                    public void onSuccess(String result) {
                        DialogUtils.closeDialog();
                        // The refresh is finished before parsing, so the header closes even when
                        // the list is left unchanged.
                        refreshLayout.finishRefresh(true);
                        Gson gson = new Gson();
                        CreditCardBeanInfo bean = gson.fromJson(result, CreditCardBeanInfo.class);
                        if (bean != null && bean.code == 200) {
                            // A 200 reply with null data keeps the old entries rather than
                            // clearing them.
                            if (bean.data != null) {
                                cardList.clear();
                                cardList.addAll(bean.data);
                                bankListAdapter.notifyDataSetChanged();
                            }
                        } else if (bean != null) {
                            // A non-200 code, such as 500, shows the server's message and leaves
                            // the previous entries on screen.
                            ToastUtils.showToast(bean.messages);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ToastUtils.showToast("请求失败，服务器异常");
                        // The error path also finishes the refresh, so a failed pull does not
                        // leave the header stuck in its refreshing state.
                        refreshLayout.finishRefresh(true);
                        DialogUtils.closeDialog();
                    }
                });
    }


}
