/*
 * Response-callback base: a caller stores the target type with setClass, and each subclass's
 * convert turns the response text into that type.
 */
package cn.ralvefen.commonlibrary.okgo.callback;

/**
 * Base of the library's response callbacks: keeps the class the response is parsed into and
 * leaves the parsing of the response text to the subclass.
 */
public abstract class MyCallback<T> {
    /**
     * Null until setClass runs.
     */
    protected Class<T> mClazz;

    public void setClass(Class<T> clazz) {
        mClazz = clazz;
    }

    /**
     * Turns the response text into T; throws when the text is not a valid result.
     */
    protected abstract T convert(String json) throws Throwable;
}
