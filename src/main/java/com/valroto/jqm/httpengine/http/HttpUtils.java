/*
 * Collects the context, URL and params in a short-lived builder and hands them to the shared
 * XutilsEngine on execute. The engine is static and must be set through init before any execute.
 * Each with call starts a fresh builder, so params never carry over between requests.
 */
package com.valroto.jqm.httpengine.http;

import android.content.Context;

import com.valroto.jqm.httpengine.XutilsEngine;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one request: HttpUtils.with(context).post().url(url).addParam(key, value).execute(callBack).
 */
public class HttpUtils {

    private static XutilsEngine mEngine;

    private Context mContext;
    private String mUrl;
    /**
     * A LinkedHashMap keeps params in insertion order. Adding the same key twice keeps its first
     * position but the last value.
     */
    private Map<String, Object> mParams = new LinkedHashMap<>();

    private HttpUtils(Context context) {
        mContext = context;
    }

    public static void init(XutilsEngine engine) {
        mEngine = engine;
    }

    public static HttpUtils with(Context context) {
        return new HttpUtils(context);
    }

    /**
     * Requests are always posted; this only keeps the call chain readable.
     */
    public HttpUtils post() {
        return this;
    }

    public HttpUtils url(String url) {
        mUrl = url;
        return this;
    }

    public HttpUtils addParam(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public void execute(EngineCallBack callBack) {
        // onPreExecute runs synchronously on the caller's thread before the engine is called, so
        // anything it shows exists before a response can try to close it.
        callBack.onPreExecute(mContext, mParams);
        mEngine.post(mContext, mUrl, mParams, callBack);
    }
}
