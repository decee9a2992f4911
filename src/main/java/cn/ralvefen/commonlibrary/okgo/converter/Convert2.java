/*
 * Reads an OkHttp response body as a string and parses JSON with one shared Gson that serializes
 * nulls. toResult also checks the envelope's code before mapping.
 */
package cn.ralvefen.commonlibrary.okgo.converter;

import cn.ralvefen.commonlibrary.okgo.exception.ApiException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * json转换工具类
 */
public class Convert2 {
    public static final Gson sGson = new GsonBuilder()
            .serializeNulls()//序列化null值
            .create();

    /**
     * 获取请求到的所有数据，没有数据时返回空字符串
     */
    public static String toString(Response response) throws Throwable {
        ResponseBody responseBody = response.body();
        String body = null;
        if (responseBody != null) {
            body = responseBody.string();
        }
        // A missing body gives an empty string instead of null.
        return body == null ? "" : body;
    }

    public static JsonElement toJsonElement(String jsonString) throws Throwable {
        JsonReader jsonReader = new JsonReader(new StringReader(jsonString));
        return new JsonParser().parse(jsonReader);
    }

    /**
     * 将整个json解析为对象
     */
    public static <T> T toRawBean(String jsonString, Class<T> clazz) throws Throwable {
        JsonElement jsonElement = toJsonElement(jsonString);
        return sGson.fromJson(jsonElement, clazz);
    }

    /**
     * 将整个json解析为对象。
     * 若code不为1，则抛出ApiException。
     */
    public static <T> T toResult(String jsonString, Class<T> clazz) throws Throwable {
        JsonElement jsonElement = toJsonElement(jsonString);

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // Both code and msg keys are required. If either key is missing, get returns null and the
        // chained call throws. If the root is not an object, getAsJsonObject throws.
        int code = jsonObject.get("code").getAsInt();
        String msg = jsonObject.get("msg").getAsString();

        // Example: {"code":0,"msg":"fail"} throws ApiException carrying "fail" and 0. Only code 1
        // goes on to mapping.
        if (code != 1) {
            throw new ApiException(msg, code);
        }

        // The whole envelope, including code and msg, is mapped onto clazz, not a nested field.
        return sGson.fromJson(jsonElement, clazz);
    }

}
