/*
 * Holds one request's host, path, method, params, interceptor, adapter and callback. The Builder
 * fills them in, and HttpManager reads them directly from the same package.
 */
package com.bb.internal.mhpaylib.httplib;

import com.bb.internal.mhpaylib.httplib.config.HttpMethod;
import com.bb.internal.mhpaylib.httplib.iml.IAdapter;
import com.bb.internal.mhpaylib.httplib.iml.IIntercepter;
import com.bb.internal.mhpaylib.httplib.iml.ResponseCallback;

import java.util.Map;

/**
 * One request as the Builder put it together; HttpManager sends it.
 */
public class RequestClient {

    String host;
    String path;
    HttpMethod method;
    Map<String, Object> params;
    IIntercepter intercepter;
    IAdapter adapter;
    ResponseCallback callback;

    public static class Builder {

        /**
         * The Builder writes into this single instance. apply returns the same object each time,
         * so setters called after apply change a client that was already returned.
         */
        private final RequestClient client = new RequestClient();

        public Builder setHost(String host) {
            client.host = host;
            return this;
        }

        public Builder setPath(String path) {
            client.path = path;
            return this;
        }

        public Builder setMethod(HttpMethod method) {
            client.method = method;
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            client.params = params;
            return this;
        }

        public Builder setIntercepter(IIntercepter intercepter) {
            client.intercepter = intercepter;
            return this;
        }

        public Builder setAdapter(IAdapter adapter) {
            client.adapter = adapter;
            return this;
        }

        public Builder setCallback(ResponseCallback callback) {
            client.callback = callback;
            return this;
        }

        /**
         * Fields never set stay null. HttpManager needs the interceptor and the adapter, while a
         * null method is sent as GET.
         */
        public RequestClient apply() {
            return client;
        }
    }
}
