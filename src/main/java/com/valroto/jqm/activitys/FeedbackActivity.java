/*
 * Collects a feedback text and posts it, with the current user's id, to the feedback URL, then
 * closes the screen when the server answers with code 200. onClick trims the input and rejects an
 * empty result before submitData is reached, so submitData only sends non-blank text. A non-200
 * reply shows the server's messages and keeps the screen open with the typed text for another try.
 * A request error shows a fixed failure toast.
 */
package com.valroto.jqm.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.valroto.jqm.AppApplication;
import com.valroto.jqm.AppUrl;
import com.valroto.jqm.R;
import com.valroto.jqm.beans.BaseBean;
import com.valroto.jqm.httpengine.XutilsEngine;
import com.valroto.jqm.httpengine.http.HttpCallBack;
import com.valroto.jqm.httpengine.http.HttpUtils;
import com.valroto.jqm.utils.ToastUtils;
import com.valroto.jqm.views.DialogUtils;

public class FeedbackActivity extends BaseActivity {

    private ImageView iv_back;
    private Button btn_submit;
    private EditText et_content;

    @Override
    protected int getRootView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        btn_submit = findViewById(R.id.btn_submit);
        et_content = findViewById(R.id.et_content);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Trimming makes input of only spaces count as empty, so it is rejected below.
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请输入您的意见");
                    return;
                }
                submitData(content);
                break;
        }
    }


    /**
     * 提交数据
     *
     * @param content
     */
    private void submitData(String content) {
        // The user id is read from AppApplication when the request is built; content arrives
        // already trimmed and non-empty.
        HttpUtils.init(new XutilsEngine());
        HttpUtils.with(this)
                .post()
                .url(AppUrl.GET_FEEDBACK)
                .addParam("user_id", AppApplication.getUserInfo().id)
                .addParam("content", content)
                .execute(new HttpCallBack<String>() {

                    @Override
                    public void onPreExecute() {
                        DialogUtils.createLoadingDialog(FeedbackActivity.this, "加载中");
                    }

                    @Override
                    public void onSuccess(String result) {
                        DialogUtils.closeDialog();
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                        // Only code 200 counts as success and closes the screen; a null parse
                        // result does nothing beyond closing the dialog.
                        if (baseBean != null && baseBean.code == 200) {
                            ToastUtils.showToast("提交成功");
                            finish();
                        } else if (baseBean != null) {
                            // Other codes surface the server's messages text and leave the input
                            // in place.
                            ToastUtils.showToast(baseBean.messages);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // The dialog is closed first so the failure toast is not shown behind the
                        // loading dialog.
                        DialogUtils.closeDialog();
                        ToastUtils.showToast("请求失败，服务器异常");
                    }
                });
    }
}
