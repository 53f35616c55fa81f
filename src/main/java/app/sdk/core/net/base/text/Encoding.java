package app.sdk.core.net.base.text;

/**
 * 文本编码常量
 */
public class Encoding {
    public static final String CHARSET = "UTF-8"; // Base64 文本的字符集
}
