/*
 * Narrows EngineCallBack's pre-request hook to a no-argument onPreExecute, so subclasses implement
 * that method plus onSuccess and onError, with the body delivered as a String.
 */
package com.valroto.jqm.httpengine.http;

import android.content.Context;

import java.util.Map;

/**
 * EngineCallBack for screens that need no context or params before the request.
 */
public abstract class HttpCallBack<T> implements EngineCallBack {

    @Override
    public void onPreExecute(Context context, Map<String, Object> params) {
        // The context and params are dropped here, so a subclass cannot inspect them before the
        // request.
        onPreExecute();
    }

    public abstract void onPreExecute();
}
