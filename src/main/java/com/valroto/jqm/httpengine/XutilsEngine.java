/*
 * Adapts the app's EngineCallBack to xUtils' CommonCallback for POST requests. Every param value
 * is converted with String.valueOf, so a null value is sent as the text "null" and numbers as
 * their decimal text. Cancellation and finish are ignored, so a cancelled request reaches neither
 * onSuccess nor onError.
 */
package com.valroto.jqm.httpengine;

import android.content.Context;

import com.valroto.jqm.httpengine.http.EngineCallBack;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * Sends requests through xUtils 3; params go out as a urlencoded form body.
 */
public class XutilsEngine {

    public void post(Context context, String url, Map<String, Object> params, final EngineCallBack callBack) {
        RequestParams requestParams = new RequestParams(url);
        // Entries go out in the map's iteration order, which is insertion order for the
        // LinkedHashMap that HttpUtils passes.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The body text is passed through unparsed; each screen's callback does its own
                // parsing.
                callBack.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callBack.onError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
