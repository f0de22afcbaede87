/*
 * Lets the signed-in user edit the display name held in the UserInfo cached by AppApplication and
 * send it to the server. The base class drives the order: initView binds the widgets, initData
 * fills the name and mobile fields from the cached user, and initListener routes back and save
 * clicks to onClick. Saving posts the trimmed name with the super id. Only a response with code
 * 200 writes the name back into that same UserInfo, stores it, broadcasts a MessageEvent so other
 * screens refresh, and closes the activity.
 */
package com.valroto.jqm.activitys;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valroto.jqm.AppApplication;
import com.valroto.jqm.AppUrl;
import com.valroto.jqm.R;
import com.valroto.jqm.beans.BaseBean;
import com.valroto.jqm.beans.MessageEvent;
import com.valroto.jqm.beans.UserInfo;
import com.valroto.jqm.httpengine.XutilsEngine;
import com.valroto.jqm.httpengine.http.EngineCallBack;
import com.valroto.jqm.httpengine.http.HttpUtils;
import com.valroto.jqm.utils.ToastUtils;
import com.valroto.jqm.views.DialogUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonInfoActivity extends BaseActivity {


    private EditText et_name;
    private TextView tv_phone;
    private TextView tv_save;
    private RadioGroup rg;
    private ImageView iv_back;
    /**
     * User object loaded in initData; the save callback writes the new name into this same
     * instance and stores it again.
     */
    private UserInfo userInfo;

    @Override
    protected int getRootView() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initView() {
        et_name = findViewById(R.id.et_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_save = findViewById(R.id.tv_save);
        rg = findViewById(R.id.rg);
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        userInfo = AppApplication.getUserInfo();
        if (userInfo != null) {
            // An empty username means no name has been saved yet, so setText is skipped and the
            // field keeps its layout content.
            if (!TextUtils.isEmpty(userInfo.username)) {
                //已经编辑过用户信息
                et_name.setText(userInfo.username);
            }
            tv_phone.setText(userInfo.mobile);

        }
    }

    @Override
    protected void initListener() {
        tv_save.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                // The soft keyboard is hidden before finish so it is dismissed together with this
                // screen.
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                finish();
                break;
            case R.id.tv_save:
                // trim removes leading and trailing spaces; an empty result is still sent, since
                // nothing here checks it.
                saveEditUserInfoByNet(et_name.getText().toString().trim());
                break;
        }
    }

    private void saveEditUserInfoByNet(final String name) {
        // The engine is set on HttpUtils right before each request, so every save goes through
        // XutilsEngine whatever was set earlier.
        HttpUtils.init(new XutilsEngine());
        HttpUtils.with(this).post()
                .url(AppUrl.UPDATE_USER_INFO)
                .addParam("phone", name)
                .addParam("super_id", AppApplication.getSuperId() + "")
                .execute(new EngineCallBack() {
                    @Override
                    public void onPreExecute(Context context, Map<String, Object> params) {
                        // The loading dialog opened here is closed in both onSuccess and onError.
                        DialogUtils.createLoadingDialog(PersonInfoActivity.this, "加载中");
                    }

                    @Override
                    public void onSuccess(String result) {
                        DialogUtils.closeDialog();
                        // Only code 200 counts as success; any other code shows the server's
                        // messages text, and a null parse result shows nothing.
                        BaseBean dataBean = new Gson().fromJson(result, BaseBean.class);
                        if (dataBean != null && dataBean.code == 200) {
                            //用户名字修改后，本地也更新一下，通知首页更新
                            userInfo.username = name;
                            AppApplication.setUserInfo(userInfo);
                            ToastUtils.showToast("编辑成功");
                            // Subscribers receive code 1 with this message for the user-info
                            // change.
                            EventBus.getDefault().post(new MessageEvent(1, "更新用户信息"));
                            finish();
                        } else if (dataBean != null) {
                            ToastUtils.showToast(dataBean.messages);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ToastUtils.showToast("请求失败，服务器异常");
                        DialogUtils.closeDialog();
                    }
                });
    }

}
