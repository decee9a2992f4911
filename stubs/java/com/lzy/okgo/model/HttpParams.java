/** Stand-in for OkGo's request parameter set (com.lzy.okgo.model.HttpParams). */
package com.lzy.okgo.model;

/**
 * Empty here; OkGo's HttpParams holds named request parameters and files.
 */
public class HttpParams {
}
