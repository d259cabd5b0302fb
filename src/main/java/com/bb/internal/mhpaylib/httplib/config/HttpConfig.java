/*
 * String names for the GET and POST HTTP request methods.
 */
package com.bb.internal.mhpaylib.httplib.config;

/**
 * @Description: 请求方法类型
 */
public class HttpConfig {

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
}
