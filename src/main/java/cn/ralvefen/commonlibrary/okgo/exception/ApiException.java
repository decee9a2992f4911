/*
 * Checked exception, so code that throws it must catch or declare it; getMessage returns msg.
 */
package cn.ralvefen.commonlibrary.okgo.exception;

/**
 * A server answer whose code does not mean success; carries the server's message (no caller
 * reads the code).
 */
public class ApiException extends Exception {

    public ApiException(String msg, int code) {
        super(msg);
    }
}
