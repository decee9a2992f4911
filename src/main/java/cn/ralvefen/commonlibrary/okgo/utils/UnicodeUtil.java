package cn.ralvefen.commonlibrary.okgo.utils;

/**
 * Unicode escape helper.
 */
public class UnicodeUtil {

    /**
     * Replaces every "\\uXXXX" escape with its character; other text, and escapes with fewer than
     * four hex digits, are kept as they are. For example "\\u4e2d\\u6587a" gives "中文a".
     */
    public static String decode(String text) {
        // Null input gives null.
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'u' && isHex(text, i + 2, i + 6)) {
                // Each escape yields one UTF-16 unit, so a surrogate pair written as two escapes
                // becomes one character once both are decoded.
                builder.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                builder.append(c);
                i++;
            }
        }
        return builder.toString();
    }

    private static boolean isHex(String text, int from, int to) {
        if (to > text.length()) {
            return false;
        }
        for (int i = from; i < to; i++) {
            if (Character.digit(text.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
