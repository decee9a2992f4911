/*
 * Callback whose convert hands the JSON string to ResultConvert with the stored class, so only a
 * body with code 1 yields a result.
 */
package cn.ralvefen.commonlibrary.okgo.callback;

import cn.ralvefen.commonlibrary.okgo.converter.ResultConvert;

/**
 * Http回调：只能获取请求成功的返回结果
 */
public abstract class HttpCallback<T> extends MyCallback<T> {
     public HttpCallback(Class<T> clazz) {
          super.setClass(clazz);
     }

     public HttpCallback() {

     }

     @Override
     protected T convert(String json) throws Throwable {
          return new ResultConvert<>(mClazz).convert(json);
     }
}
