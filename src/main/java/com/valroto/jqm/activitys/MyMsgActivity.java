/*
 * Fetches the notices for the current super id once, when the screen opens, and shows each
 * notice's content as one row. initData binds the ArrayAdapter to msgList before it starts the
 * request, so the list stays empty until onSuccess refills msgList and notifies the adapter. A
 * loading dialog opens in onPreExecute and closes on both success and error. The back icon
 * finishes the activity.
 */
package com.valroto.jqm.activitys;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valroto.jqm.AppApplication;
import com.valroto.jqm.AppUrl;
import com.valroto.jqm.R;
import com.valroto.jqm.beans.NoticeDataInfo;
import com.valroto.jqm.httpengine.XutilsEngine;
import com.valroto.jqm.httpengine.http.HttpCallBack;
import com.valroto.jqm.httpengine.http.HttpUtils;
import com.valroto.jqm.utils.ToastUtils;
import com.valroto.jqm.views.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息: lists the notices sent by the server.
 */
public class MyMsgActivity extends BaseActivity {

    private ImageView iv_back;
    private ListView lv_msg_list;
    private ArrayAdapter<String> adapter;
    /**
     * The adapter keeps this list, so it is refilled in place.
     */
    private List<String> msgList = new ArrayList<>();

    @Override
    protected int getRootView() {
        return R.layout.activity_my_msg;
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        lv_msg_list = findViewById(R.id.lv_msg_list);
    }

    @Override
    protected void initData() {
        // ArrayAdapter writes each String's toString into the tv_content TextView of an item_tishi
        // row, and it reads msgList directly rather than a copy.
        adapter = new ArrayAdapter<String>(this, R.layout.item_tishi, R.id.tv_content, msgList);
        lv_msg_list.setAdapter(adapter);
        getMsgDataByNet();
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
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

    private void getMsgDataByNet() {
        // The engine lives in a static field of HttpUtils, and execute calls post on it, so it is
        // installed here before every request.
        HttpUtils.init(new XutilsEngine());
        // super_id is sent as text: concatenating with an empty string gives the decimal form of
        // whatever getSuperId returns.
        HttpUtils.with(this)
                .post()
                .url(AppUrl.GET_BANNER)
                .addParam("super_id", "" + AppApplication.getSuperId())
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onPreExecute() {
                        // Runs from HttpUtils.execute before the request is queued, so the dialog
                        // is already up when any answer arrives.
                        DialogUtils.createLoadingDialog(MyMsgActivity.this, "加载中");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The dialog is closed before parsing, so it goes away even if the body
                        // cannot be parsed as a NoticeDataInfo.
                        DialogUtils.closeDialog();
                        NoticeDataInfo bean = new Gson().fromJson(result, NoticeDataInfo.class);
                        // Only code 200 with a non-null data list replaces the rows. A 200 with
                        // null data keeps the previous rows and shows nothing.
                        if (bean != null && bean.code == 200) {
                            if (bean.data != null) {
                                msgList.clear();
                                for (NoticeDataInfo.DataBean data : bean.data) {
                                    msgList.add(data.content);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else if (bean != null) {
                            // Any other code shows the server's messages text. A null bean, which
                            // Gson returns for an empty body, shows no toast at all.
                            ToastUtils.showToast(bean.messages);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        DialogUtils.closeDialog();
                        // Every transport failure shows the same fixed message, whatever the
                        // exception.
                        ToastUtils.showToast("请求失败，服务器异常");
                    }
                });
    }
}
