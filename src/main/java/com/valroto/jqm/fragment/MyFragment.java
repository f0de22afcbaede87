/*
 * Account page that shows a greeting or a login entry depending on whether AppApplication holds a
 * user, and sends taps on its rows to other screens or confirmation dialogs. initView binds the
 * views and registers with EventBus. initData draws the login state once. onMessageEvent redraws
 * it on every type-1 event, including the one exitLogin posts after the server confirms logout.
 * The clear-records dialog deletes all KeepAccountData rows and posts a type-2 event. The support
 * dialog checks the SIM and the CALL_PHONE permission, and onRequestPermissionsResult places the
 * call after a later grant.
 */
package com.valroto.jqm.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valroto.jqm.AppApplication;
import com.valroto.jqm.AppUrl;
import com.valroto.jqm.R;
import com.valroto.jqm.activitys.ConsumeLogActivity;
import com.valroto.jqm.activitys.FeedbackActivity;
import com.valroto.jqm.activitys.LoginActivity;
import com.valroto.jqm.activitys.MyMsgActivity;
import com.valroto.jqm.activitys.PersonInfoActivity;
import com.valroto.jqm.beans.BaseBean;
import com.valroto.jqm.beans.KeepAccountData;
import com.valroto.jqm.beans.MessageEvent;
import com.valroto.jqm.beans.UserInfo;
import com.valroto.jqm.httpengine.XutilsEngine;
import com.valroto.jqm.httpengine.http.HttpCallBack;
import com.valroto.jqm.httpengine.http.HttpUtils;
import com.valroto.jqm.utils.PreferencesUtils;
import com.valroto.jqm.utils.ToastUtils;
import com.valroto.jqm.views.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * 我的
 */

public class MyFragment extends BaseFragment {

    /**
     * Each row is wired to this fragment in initListener and told apart by view id in onClick.
     */
    private RelativeLayout rl_person, rl_my_msg, rl_xiaofei, rl_yijian, rl_connect, rl_clear;

    private TextView tv_login, tv_username_wel; //登录按钮跟随用户名按钮

    private UserInfo userInfo;

    private LinearLayout ll_exit; //退出登录

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView() {
        rl_person = (RelativeLayout) findViewById(R.id.rl_person);
        rl_my_msg = (RelativeLayout) findViewById(R.id.rl_my_msg);
        rl_xiaofei = (RelativeLayout) findViewById(R.id.rl_xiaofei);
        rl_yijian = (RelativeLayout) findViewById(R.id.rl_yijian);
        rl_connect = (RelativeLayout) findViewById(R.id.rl_connect);
        rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_username_wel = (TextView) findViewById(R.id.tv_username_wel);
        // The registration is paired with the unregister in onDestroyView. EventBus throws if the
        // same subscriber is registered twice, so every initView must be followed by onDestroyView
        // before the next one.
        EventBus.getDefault().register(this);
        ll_exit = (LinearLayout) findViewById(R.id.ll_exit);
    }

    @Override
    public void initData() {
        super.initData();
        // TextUtils.isEmpty treats null and "" alike. A user whose username is null or empty is
        // greeted as "您好：" followed by the mobile field.
        UserInfo userInfo = AppApplication.getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.username)) {
                tv_username_wel.setText("您好：" + userInfo.username);
            } else {
                tv_username_wel.setText("您好：" + userInfo.mobile);
            }
            // Logged in: the login button is hidden, and the greeting and exit row are shown.
            tv_login.setVisibility(View.GONE);
            tv_username_wel.setVisibility(View.VISIBLE);
            ll_exit.setVisibility(View.VISIBLE);
        } else {
            tv_login.setVisibility(View.VISIBLE);
            tv_username_wel.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the exit row's space in the layout while it cannot
            // be seen or tapped.
            ll_exit.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The handler is delivered on the main thread because it changes views, whatever thread posted
     * the event. Only type 1 is handled here. Its branches mirror initData, so a change to one
     * should be made to both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Other event types, such as the type 2 posted by showDialog, are ignored by this
        // fragment.
        if (event.type == 1) {
            UserInfo userInfo = AppApplication.getUserInfo();
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.username)) {
                    tv_username_wel.setText("您好：" + userInfo.username);
                } else {
                    tv_username_wel.setText("您好：" + userInfo.mobile);
                }
                tv_login.setVisibility(View.GONE);
                ll_exit.setVisibility(View.VISIBLE);
                tv_username_wel.setVisibility(View.VISIBLE);
            } else {
                tv_login.setVisibility(View.VISIBLE);
                tv_username_wel.setVisibility(View.GONE);
                ll_exit.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        rl_person.setOnClickListener(this);
        rl_my_msg.setOnClickListener(this);
        rl_xiaofei.setOnClickListener(this);
        rl_yijian.setOnClickListener(this);
        rl_connect.setOnClickListener(this);
        rl_clear.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_exit.setOnClickListener(this);
    }

    /**
     * Personal info and messages require a user and open LoginActivity when there is none. The
     * consume log and feedback screens open with or without a user.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                Intent in = new Intent(getActivity(), LoginActivity.class);
                startActivity(in);
                break;

            case R.id.rl_person:
                if (AppApplication.getUserInfo() != null) {
                    Intent in1 = new Intent(getActivity(), PersonInfoActivity.class);
                    startActivity(in1);
                } else {
                    Intent in2 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(in2);
                }
                break;

            case R.id.rl_my_msg:
                if (AppApplication.getUserInfo() != null) {
                    Intent in3 = new Intent(getActivity(), MyMsgActivity.class);
                    startActivity(in3);
                } else {
                    Intent in4 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(in4);
                }
                break;

            case R.id.rl_xiaofei:
                Intent in5 = new Intent(getActivity(), ConsumeLogActivity.class);
                startActivity(in5);
                break;

            case R.id.rl_yijian:
                Intent in6 = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(in6);
                break;

            case R.id.rl_connect: //联系我们
                callPhone();
                break;

            case R.id.rl_clear: //清除数据
                showDialog();
                break;

            //退出登录
            case R.id.ll_exit:
                exitLoginDialog();
                break;

            default:
                break;
        }
    }

    /**
     * 退出登录dialog
     */
    private void exitLoginDialog() {
        // Only the positive button starts exitLogin. The negative listener is empty, so that
        // button just dismisses the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("确定要退出登录吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitLogin();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 拨打电话
     */
    private void callPhone() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("客服热线12300000000");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TelephonyManager mTelephonyManager =
                        (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                // Any state other than READY (absent, locked, not yet loaded) only shows a toast,
                // and no call intent is built.
                int simState = mTelephonyManager.getSimState();
                if (simState != TelephonyManager.SIM_STATE_READY) {
                    ToastUtils.showToast("请确认sim卡是否插入或者sim卡暂时不可用");
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:12300000000");
                    intent.setData(data);
                    // The call starts when CALL_PHONE is granted; otherwise it is asked for, and
                    // the call starts once it is granted.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        // Request code 1 is the value onRequestPermissionsResult matches. Calling
                        // the fragment's own requestPermissions routes the result back to this
                        // fragment.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request is interrupted, hence the length check. Only
        // index 0 is read because a single permission was requested.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:12300000000")));
        }
    }

    /**
     * 清除账单记录dialog
     */
    public void showDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("您确定要清除账单记录吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The toast is shown before the delete runs and does not depend on its outcome.
                Toast.makeText(getActivity(), "清除成功", Toast.LENGTH_SHORT).show();
                // No condition is given, so every stored record row is removed.
                DataSupport.deleteAll(KeepAccountData.class);
                //通知首页刷新数据库数据
                EventBus.getDefault().post(new MessageEvent(2, "更新首页数据库数据"));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 退出登录并清除userInfo数据
     */
    private void exitLogin() {
        // The engine is set again on every request before the builder chain is started. The user
        // id comes from AppApplication at the moment of the call.
        HttpUtils.init(new XutilsEngine());
        HttpUtils.with(getActivity())
                .post()
                .url(AppUrl.EXIT_LOGIN)
                .addParam("user_id", AppApplication.getUserInfo().id)
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onPreExecute() {
                        // The loading dialog opened here is closed first thing in both onSuccess
                        // and onError.
                        DialogUtils.createLoadingDialog(getActivity(), "加载中");
                    }

                    @Override
                    public void onSuccess(String result) {
                        DialogUtils.closeDialog();
                        BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
                        // Local state is cleared only on code 200. Any other code shows the
                        // server's message. A null parse result, which Gson returns for an empty
                        // body, leaves everything as it was.
                        if (baseBean != null && baseBean.code == 200) {
                            //清除本地的userInfo数据
                            PreferencesUtils.putString(getActivity(), "userInfoJson", "");
                            //清空全局applcation的userInfo
                            AppApplication.setUserInfo(null);
                            // The type-1 post that follows reaches this fragment's onMessageEvent,
                            // which now finds no user and switches the page back to the logged-out
                            // layout.
                            ToastUtils.showToast("退出成功");
                            /**
                             * 退出成功 需要做一部分数据刷新工作
                             */
                            EventBus.getDefault().post(new MessageEvent(1, "更新用户信息"));
                        } else if (baseBean != null) {
                            ToastUtils.showToast(baseBean.messages);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        DialogUtils.closeDialog();
                        ToastUtils.showToast("请求失败，服务器异常");
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here ends the event subscription started in initView.
        EventBus.getDefault().unregister(this);
    }
}
