/*
 * Declares the hooks a request passes through in order: onPreExecute with the context and params
 * before sending, then onSuccess with the raw body text, or onError.
 */
package com.valroto.jqm.httpengine.http;

import android.content.Context;

import java.util.Map;

/**
 * Request callback. onPreExecute runs before the request is sent; xUtils delivers onSuccess and
 * onError on the main thread.
 */
public interface EngineCallBack {

    void onPreExecute(Context context, Map<String, Object> params);

    void onSuccess(String result);

    void onError(Throwable ex);
}
