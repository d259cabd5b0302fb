package com.bb.internal.mhpaylib.httplib.config;

/**
 * The request methods; HttpConfig holds their names.
 */
public enum HttpMethod {
    GET,
    POST
}
