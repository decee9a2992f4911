/** Stand-in for OkGo's request header set (com.lzy.okgo.model.HttpHeaders). */
package com.lzy.okgo.model;

/**
 * Empty here; OkGo's HttpHeaders holds named header values.
 */
public class HttpHeaders {
}
