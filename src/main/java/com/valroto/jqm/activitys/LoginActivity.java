/*
 * Runs phone-number login by SMS code: it requests a code, sends the phone number, code and device
 * id to the login endpoint, stores the returned user data and notifies subscribers. The base class
 * calls getRootView, initView, initData and initListener, and all clicks come to onClick. Each of
 * the three network methods shows a loading dialog in onPreExecute and closes it on success or
 * error. Then each parses the reply twice, first as BaseBean to check for code 200, then as its
 * own bean type. A 60-second timer shared across requests locks the send-code label after a code
 * is sent.
 */
package com.valroto.jqm.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.google.gson.Gson;
import com.valroto.jqm.AppApplication;
import com.valroto.jqm.AppUrl;
import com.valroto.jqm.R;
import com.valroto.jqm.beans.BaseBean;
import com.valroto.jqm.beans.MessageEvent;
import com.valroto.jqm.beans.UserInfoDataBean;
import com.valroto.jqm.beans.XieYiInfo;
import com.valroto.jqm.httpengine.XutilsEngine;
import com.valroto.jqm.httpengine.http.HttpCallBack;
import com.valroto.jqm.httpengine.http.HttpUtils;
import com.valroto.jqm.utils.DeviceUtils;
import com.valroto.jqm.utils.ToastUtils;
import com.valroto.jqm.views.DialogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The view fields are assigned in initView and used by onClick and the request callbacks.
 */
public class LoginActivity extends BaseActivity {

    private Button btn_login;
    private EditText et_phone;
    private EditText et_code;
    private TextView tv_send_code;
    private ImageView iv_back;
    /**
     * Stays null until getXieyiDataByNet gets a 200 reply, and only then does a tap on the
     * agreement row open anything.
     */
    private XieYiInfo xieYiInfo;
    private LinearLayout ll_look_xieyi;
    /**
     * One spring system serves every animateViewDirection call; each call adds a new spring to it.
     */
    private SpringSystem mSpringSystem = SpringSystem.create();

    private ImageView iv_logo;    //logo

    @Override
    protected int getRootView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        btn_login = findViewById(R.id.btn_login);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_send_code = findViewById(R.id.tv_send_code);
        iv_back = findViewById(R.id.iv_back);
        ll_look_xieyi = findViewById(R.id.ll_look_xieyi);
        iv_logo = findViewById(R.id.iv_logo);
    }

    /**
     * Counts 60000 ms in 1000 ms steps and shows whole seconds left, so 59400 ms left shows 59s.
     * Only a successful code request starts it, and the label stays disabled until onFinish
     * re-enables it.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000){
        @Override
        public void onTick(long millisUntilFinished) {
            tv_send_code.setText("重新获取("+millisUntilFinished/1000+"s)");
            tv_send_code.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_send_code.setText("获取验证码");
            tv_send_code.setEnabled(true);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from writing to the label after the activity is destroyed.
        timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the logo drops in from 500 px above its place each time the
        // screen comes back to the front.
        animateViewDirection(iv_logo, -500, 0, 40, 5);
    }

    /**
     * Moves v vertically from 'from' to 'to'. The spring uses Origami tension and friction, and
     * every update writes the spring's current value into translationY.
     */
    private void animateViewDirection(final View v, float from, float to, double tension, double friction) {
        Spring spring = mSpringSystem.createSpring();
        // The start value is set before the listener is added and the end value after, so the
        // first update already moves the view from the start offset.
        spring.setCurrentValue(from);
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(tension, friction));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                v.setTranslationY(value);
            }
        });
        spring.setEndValue(to);
    }

    @Override
    protected void initData() {
        // A super id of 2 hides the agreement row and skips its request, so xieYiInfo stays null.
        if(AppApplication.getSuperId() == 2){
            ll_look_xieyi.setVisibility(View.GONE);
        }else{
            ll_look_xieyi.setVisibility(View.VISIBLE);
            getXieyiDataByNet();
        }

    }

    @Override
    protected void initListener() {
        btn_login.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ll_look_xieyi.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first; only the ids below are handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closes the keyboard before finish so it does not stay open over the previous
                // screen.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                finish();
                break;
            case R.id.tv_send_code:
                String phone = et_phone.getText().toString().trim();
                // The number is trimmed first, so a number made only of spaces counts as empty and
                // no request is sent.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入手机号");
                } else {
                    getCodeByNet(phone);
                }
                break;
            case R.id.btn_login:
                String login_phone = et_phone.getText().toString().trim();
                String login_code = et_code.getText().toString().trim();
                // The phone number is checked before the code, so when both are empty only the
                // phone prompt shows.
                if (TextUtils.isEmpty(login_phone)) {
                    ToastUtils.showToast("请输入手机号");
                } else if (TextUtils.isEmpty(login_code)) {
                    ToastUtils.showToast("请输入验证码");
                } else {
                    getLoginDataByNet(login_phone, login_code);
                }
                break;
            case R.id.ll_look_xieyi:
                if(xieYiInfo != null){
                    Intent in = new Intent(this, WebViewActivity.class);
                    // The data string from the agreement reply is passed as the page address for
                    // WebViewActivity.
                    in.putExtra("extra_url",xieYiInfo.data);
                    in.putExtra("extra_title","协议说明");
                    startActivity(in);
                }
                break;
        }
    }

    private void getLoginDataByNet(String phone, String code) {
        // Every request method installs a new XutilsEngine before building its request.
        HttpUtils.init(new XutilsEngine());
        HttpUtils.with(this)
                .post()
                .url(AppUrl.GET_LOGIN)
                .addParam("mobile", phone)
                .addParam("code", code)
                .addParam("token", DeviceUtils.getUniqueId(this))
                .execute(new HttpCallBack<String>() {

                    @Override
                    public void onPreExecute() {
                        DialogUtils.createLoadingDialog(LoginActivity.this, "加载中");
                    }

                    @Override
                    public void onSuccess(String result) {
                        DialogUtils.closeDialog();
                        BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                        // If Gson returns null, the dialog is already closed and no message is
                        // shown. If the code is not 200, the server's messages text is shown.
                        if (bean != null && bean.code == 200) {
                            //登录成功
                            UserInfoDataBean dataBean = new Gson().fromJson(result, UserInfoDataBean.class);
                            // The reply is parsed a second time as UserInfoDataBean so its data
                            // can be stored app-wide before subscribers hear about it.
                            AppApplication.setUserInfo(dataBean.data);
                            ToastUtils.showToast("登录成功");
                            // Posts event type 1 on the default EventBus so that other screens
                            // reload user info, and then this screen closes.
                            EventBus.getDefault().post(new MessageEvent(1, "更新用户信息"));
                            finish();
                        } else if (bean != null) {
                            ToastUtils.showToast(bean.messages);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ToastUtils.showToast("请求失败，服务器异常");
                        DialogUtils.closeDialog();
                    }
                });
    }

    private void getXieyiDataByNet(){
        HttpUtils.init(new XutilsEngine());
        HttpUtils.with(this)
                .post()
                .url(AppUrl.GET_LOGIN_XIEYI)
                .addParam("super_id", "" + AppApplication.getSuperId())
                .execute(new HttpCallBack<String>() {

                    @Override
                    public void onPreExecute() {
                        DialogUtils.createLoadingDialog(LoginActivity.this, "加载中");
                    }

                    @Override
                    public void onSuccess(String result) {
                        DialogUtils.closeDialog();
                        BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                        if (bean != null && bean.code == 200) {
                            // The whole reply is kept, and its data field is read later as the
                            // agreement page address.
                            xieYiInfo = new Gson().fromJson(result, XieYiInfo.class);
                        } else if (bean != null) {
                            ToastUtils.showToast(bean.messages);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ToastUtils.showToast("请求失败，服务器异常");
                        DialogUtils.closeDialog();
                    }
                });
    }

    /**
     * Unlike the other two requests this one is public. A 200 reply starts the countdown, and any
     * other reply only shows the server's message.
     */
    public void getCodeByNet(String phone) {
        HttpUtils.init(new XutilsEngine());
        HttpUtils.with(this)
                .post()
                .url(AppUrl.GET_CODE)
                .addParam("mobile", phone)
                .execute(new HttpCallBack<String>() {

                    @Override
                    public void onPreExecute() {
                        DialogUtils.createLoadingDialog(LoginActivity.this, "加载中");
                    }

                    @Override
                    public void onSuccess(String result) {
                        DialogUtils.closeDialog();
                        BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
                        if(baseBean != null && baseBean.code == 200){
                            // Starting an already running timer restarts it at 60 seconds.
                            timer.start();
                            Log.e("result", result);
                            ToastUtils.showToast("获取成功");
                        }else if (baseBean != null) {
                            ToastUtils.showToast(baseBean.messages);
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
