/*
 * Single-method hook, so a lambda can serve as the logger; each call reports one request using
 * OkGo's header and param models.
 */
package cn.ralvefen.commonlibrary.okgo.logger;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

/**
 * Receives each finished request: its url, headers, params and either the response text or the
 * failure.
 */
public interface RequestLogger {
    void logRequest(String url, HttpHeaders headers, HttpParams params, String response, Throwable throwable);
}
