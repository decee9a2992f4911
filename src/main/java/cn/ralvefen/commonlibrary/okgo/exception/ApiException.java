package cn.ralvefen.commonlibrary.okgo.exception;

/**
 * A server answer whose code does not mean success; carries the server's message and code.
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
