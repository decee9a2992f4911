/*
 * Logger that, when enabled at construction, writes the URL, params, any throwable and the
 * Unicode-decoded response as one debug entry.
 */
package cn.ralvefen.commonlibrary.okgo.logger;

import android.util.Log;

import cn.ralvefen.commonlibrary.okgo.utils.UnicodeUtil;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

public class DefaultRequestLogger implements RequestLogger {

    private final boolean mLogRequest;

    public DefaultRequestLogger(boolean logRequest) {
        mLogRequest = logRequest;
    }

    @Override
    public void logRequest(String url, HttpHeaders headers, HttpParams params, String response, Throwable throwable) {
        // The flag is final, so logging stays on or off for the instance's life. Headers are
        // accepted but never logged.
        if (!mLogRequest) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("\n【HTTP】url==>").append(url);
        builder.append("\n【HTTP】request==>").append(params);
        if (throwable != null) {
            builder.append("\n【HTTP】throwable==>").append(throwable);
        }
        if (response != null) {
            // A null response or throwable is left out instead of being printed as null.
            builder.append("\n【HTTP】response==>").append(UnicodeUtil.decode(response));
        }
        Log.d("DefaultRequestLogger", builder.toString());
    }
}
