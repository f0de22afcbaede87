/*
 * Loan product detail screen. initData wires three lists to their adapters, then posts the
 * "bill_id" extra to GET_DETAIL. On code 200 the response fills the header views and refills the
 * lists in place. The apply button either opens login or opens the product URL in WebViewActivity.
 * A "jpush" extra marks entry from a notification, which changes what back does.
 */
package com.valroto.jqm.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valroto.jqm.AppApplication;
import com.valroto.jqm.AppUrl;
import com.valroto.jqm.MainActivity;
import com.valroto.jqm.R;
import com.valroto.jqm.adapters.BillTipAdapter;
import com.valroto.jqm.adapters.BillZiliaoAdapter;
import com.valroto.jqm.adapters.TiShiAdapter;
import com.valroto.jqm.beans.BillDetailDataInfo;
import com.valroto.jqm.httpengine.XutilsEngine;
import com.valroto.jqm.httpengine.http.HttpCallBack;
import com.valroto.jqm.httpengine.http.HttpUtils;
import com.valroto.jqm.utils.ToastUtils;
import com.valroto.jqm.views.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 借款详情
 */

public class BorrowMoneyDetailActivity extends BaseActivity {

    private TextView tv_details_name;
    private TextView tv_detail_money;
    private ImageView iv_details_image;
    private ListView lv_tishi_list;
    private ListView lv_daikuan_list;
    private Button btn_daikuan;
    private ImageView iv_back;
    private String jpush;
    private TiShiAdapter tiShiAdapter;
    private BillTipAdapter billTipAdapter;
    private BillZiliaoAdapter billZiliaoAdapter;
    /**
     * Shared with the adapters built in initData; setData only clears and refills these lists so
     * the adapters keep valid references.
     */
    public List<BillDetailDataInfo.ReminderBean> details_qualilist = new ArrayList<BillDetailDataInfo.ReminderBean>();
    public List<BillDetailDataInfo.LoanDetailsBean> details_detailslist = new ArrayList<BillDetailDataInfo.LoanDetailsBean>();
    public List<BillDetailDataInfo.AuthenticationBean> details_data = new ArrayList<BillDetailDataInfo.AuthenticationBean>();
    /**
     * Null until a request succeeds with code 200. The apply button checks it, so taps before
     * loading do nothing for a logged-in user.
     */
    private BillDetailDataInfo.DataBean billDetailData;
    private ListView lv_bill_ziliao_list;

    @Override
    protected int getRootView() {
        return R.layout.activity_borrow_money_detail;
    }

    @Override
    protected void initView() {
        tv_details_name = findViewById(R.id.tv_details_name);
        tv_detail_money = findViewById(R.id.tv_detail_money);
        iv_details_image = findViewById(R.id.iv_details_image);
        lv_tishi_list = findViewById(R.id.lv_tishi_list);
        lv_daikuan_list = findViewById(R.id.lv_daikuan_list);
        lv_bill_ziliao_list = findViewById(R.id.lv_bill_ziliao_list);
        btn_daikuan = findViewById(R.id.btn_daikuan);
        iv_back = findViewById(R.id.iv_back);
    }


    @Override
    protected void initData() {
        // Sent as the "id" parameter; a missing extra is posted as null.
        String bill_id = getIntent().getStringExtra("bill_id");
        tiShiAdapter = new TiShiAdapter(BorrowMoneyDetailActivity.this, details_qualilist);
        billTipAdapter = new BillTipAdapter(BorrowMoneyDetailActivity.this, details_detailslist);
        billZiliaoAdapter = new BillZiliaoAdapter(BorrowMoneyDetailActivity.this, details_data);

        lv_tishi_list.setAdapter(tiShiAdapter);
        lv_daikuan_list.setAdapter(billTipAdapter);
        lv_bill_ziliao_list.setAdapter(billZiliaoAdapter);
        getDetailData(bill_id);
        //判断是否从消息通知跳转过来
        jpush = getIntent().getStringExtra("jpush");
    }

    private void getDetailData(String bill_id) {
        // The engine is set again before each request, so this screen does not depend on another
        // screen having done it.
        HttpUtils.init(new XutilsEngine());
        HttpUtils.with(this).post().url(AppUrl.GET_DETAIL).addParam("id", bill_id).execute(new HttpCallBack<String>() {
            @Override
            public void onPreExecute() {
                DialogUtils.createLoadingDialog(BorrowMoneyDetailActivity.this, "加载中");
            }

            @Override
            public void onSuccess(String result) {
                // Closed first on both success and error, so the loading dialog never stays up.
                DialogUtils.closeDialog();
                Gson gson = new Gson();
                BillDetailDataInfo billDetailDataInfo = gson.fromJson(result, BillDetailDataInfo.class);
                // Gson returns null for an empty body. Only code 200 fills the screen; any other
                // code shows the server's messages; a null parse shows nothing.
                if (billDetailDataInfo != null && billDetailDataInfo.code == 200) {
                    billDetailData = billDetailDataInfo.data;
                    setData(billDetailDataInfo);
                } else if (billDetailDataInfo != null) {
                    ToastUtils.showToast(billDetailDataInfo.messages);
                }
            }

            @Override
            public void onError(Throwable ex) {
                DialogUtils.closeDialog();
                ToastUtils.showToast("请求失败，服务器异常");
            }
        });
    }

    private void setData(BillDetailDataInfo info) {
        tv_details_name.setText(info.data.name);
        // ylf is shown as text exactly as the server sent it.
        tv_detail_money.setText(info.data.ylf);
        Glide.with(this).load(info.data.image).into(iv_details_image);

        details_qualilist.clear();
        details_qualilist.addAll(info.reminder);

        details_detailslist.clear();
        details_detailslist.addAll(info.loan_details);

        details_data.clear();
        details_data.addAll(info.authentication);

        tiShiAdapter.notifyDataSetChanged();
        billTipAdapter.notifyDataSetChanged();
        billZiliaoAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initListener() {
        btn_daikuan.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                //判断是不是点击通知跳转进详情页
                if (jpush != null) {
                    Intent i = new Intent(this, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.btn_daikuan:
                //如果未登录，这里跳转到登录页
                if (AppApplication.getUserInfo() == null) {
                    Intent in = new Intent(this, LoginActivity.class);
                    startActivity(in);
                } else { //否则跳转到借钱界面
                    // An empty url, or details not yet loaded, makes the button do nothing.
                    if (billDetailData != null && !TextUtils.isEmpty(billDetailData.url)) {
                        Intent in = new Intent(this, WebViewActivity.class);
                        in.putExtra("extra_url", billDetailData.url);
                        in.putExtra("extra_title", billDetailData.name);
                        startActivity(in);
                    }
                }
                break;
        }
    }


}
