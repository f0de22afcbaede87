/*
 * Application entry point that starts LitePal (through its superclass), xUtils and JPush, and
 * keeps app-wide state in static fields. onCreate runs initData first, so the static context
 * exists before anything reads it. The logged-in user is cached in memory and persisted as Gson
 * JSON in preferences, so getUserInfo still works after the process restarts. The super id is held
 * only in memory.
 */
package com.valroto.jqm;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.valroto.jqm.beans.UserInfo;
import com.valroto.jqm.utils.PreferencesUtils;

import org.litepal.LitePalApplication;
import org.xutils.x;

public class AppApplication extends LitePalApplication {

    private static Context mContext;
    public static UserInfo userInfo;
    /**
     * Only in memory: it resets to 0 whenever the process restarts, and getSuperId then reports 2.
     */
    private static int super_id;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first: setUserInfo and getUserInfo pass mContext to PreferencesUtils.
        initData();
        initXutils();
        initJPush();
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }


    private void initData() {
        mContext = this;
    }

    private void initXutils() {
        //初始化xUtils框架
        x.Ext.init(this);
        //关闭debug日志输出
        x.Ext.setDebug(false);
    }

    public static Context getAppContext() {
        return mContext;
    }


    /**
     * Sets the in-memory copy and writes its JSON under "userInfoJson". Passing null stores Gson's
     * "null", which parses back to null, so a logged-out state survives a restart.
     */
    public static void setUserInfo(UserInfo info) {
        userInfo = info;
        Gson gson = new Gson();
        String userInfoJson = gson.toJson(userInfo);
        PreferencesUtils.putString(mContext, "userInfoJson", userInfoJson);

    }

    /**
     * The memory copy wins. Otherwise stored JSON is parsed on every call, because the result is
     * not assigned back to userInfo. Callers treat null as not logged in.
     */
    public static UserInfo getUserInfo() {
        UserInfo info = null;
        if (userInfo != null) {
            info = userInfo;
        } else {
            String userInfoJson = PreferencesUtils.getString(mContext, "userInfoJson");
            if (userInfoJson != null) {
                Gson gson = new Gson();
                info = gson.fromJson(userInfoJson, UserInfo.class);
            }

        }

        return info;

    }

    public static void setSuperId(int id) {
        super_id = id;
    }

    public static int getSuperId() {
        // Example: with no setSuperId call yet, super_id is 0 and 2 is returned; setSuperId(5)
        // makes it return 5.
        return super_id == 0 ? 2 : super_id;
    }
}
