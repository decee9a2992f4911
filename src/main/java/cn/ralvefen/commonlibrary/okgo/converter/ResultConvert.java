/*
 * Converter that parses a string through Convert2.toResult, throwing ApiException unless the code
 * is 1.
 */
package cn.ralvefen.commonlibrary.okgo.converter;

public class ResultConvert<T> extends MyConverter<T> {
    public ResultConvert(Class<T> clazz) {
        super(clazz);
    }

    @Override
    public T convert(String jsonString) throws Throwable {
        return Convert2.toResult(jsonString, mClazz);
    }
}
