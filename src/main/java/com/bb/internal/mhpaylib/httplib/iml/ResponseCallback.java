/*
 * Receives a request's outcome: a typed result on success, error text on failure, and a completion
 * signal.
 */
package com.bb.internal.mhpaylib.httplib.iml;

public interface ResponseCallback<T> {

    void complete();

    void success(T result);

    void fail(String errorMsg);

}
