/*
 * Converter base whose target type is fixed once, at construction, for every later convert call.
 */
package cn.ralvefen.commonlibrary.okgo.converter;

/**
 * Base of the json converters: holds the target class given to the constructor.
 */
public abstract class MyConverter<T> {
    protected Class<T> mClazz;

    public MyConverter(Class<T> clazz) {
        mClazz = clazz;
    }

    public abstract T convert(String jsonString) throws Throwable;
}
