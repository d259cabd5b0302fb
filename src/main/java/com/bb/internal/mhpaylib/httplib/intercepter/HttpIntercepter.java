package com.bb.internal.mhpaylib.httplib.intercepter;

import com.bb.internal.mhpaylib.httplib.config.HttpMethod;
import com.bb.internal.mhpaylib.httplib.iml.IAdapter;
import com.bb.internal.mhpaylib.httplib.iml.IIntercepter;
import com.bb.internal.mhpaylib.httplib.iml.ResponseCallback;

import java.util.Map;

/**
 * Passes every value through, except the host: the system property httplib.host, when set,
 * replaces it (for example http://localhost:8080/), so the report and pay requests can be pointed
 * at another server.
 */
public class HttpIntercepter implements IIntercepter {

    public static final String HOST_PROPERTY = "httplib.host";

    @Override
    public String requestPathIntercept(String path) {
        return path;
    }

    @Override
    public IAdapter requestAdapterIntercept(IAdapter adapter) {
        return adapter;
    }

    @Override
    public String requestParamsIntercept(String params) {
        return params;
    }

    @Override
    public Map<String, Object> requestHeaderIntercept(Map<String, Object> header) {
        return header;
    }

    @Override
    public ResponseCallback requestCallbackIntercept(ResponseCallback callback) {
        return callback;
    }

    @Override
    public HttpMethod requestMethodIntercept(HttpMethod message) {
        return message;
    }

    @Override
    public String requestHostIntercept(String baseUrl) {
        return System.getProperty(HOST_PROPERTY, baseUrl);
    }
}
