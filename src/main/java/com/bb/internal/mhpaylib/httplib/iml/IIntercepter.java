/*
 * Hooks that may replace each part of a request (host, path, method, params, headers, adapter and
 * callback) by returning the value to use in its place.
 */
package com.bb.internal.mhpaylib.httplib.iml;

import com.bb.internal.mhpaylib.httplib.config.HttpMethod;

import java.util.Map;

public interface IIntercepter {

    String requestPathIntercept(String path);

    IAdapter requestAdapterIntercept(IAdapter adapter);

    String requestParamsIntercept(String params);

    Map<String, Object> requestHeaderIntercept(Map<String, Object> header);

    ResponseCallback requestCallbackIntercept(ResponseCallback callback);

    HttpMethod requestMethodIntercept(HttpMethod message);

    String requestHostIntercept(String baseUrl);
}
