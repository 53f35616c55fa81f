package app.shared.text.codec.impl;

import java.nio.charset.StandardCharsets;

/**
 * 替身：外部字符串解码库的占位实现，不做任何解码。
 * 原样返回传入的字节（逐字节成字符，从不为 null），整型参数不使用。
 */
public class StringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
