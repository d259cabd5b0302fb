/*
 * Turns an open connection's response into a typed result for a callback.
 */
package com.bb.internal.mhpaylib.httplib.iml;

import java.net.HttpURLConnection;

public interface IAdapter<T> {
    
    void dealStream(HttpURLConnection connection, ResponseCallback<T> callback);
}
