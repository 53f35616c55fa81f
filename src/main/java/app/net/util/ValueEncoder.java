package app.net.util;

import app.sdk.core.net.base.text.Encoding;

import android.util.Base64;

/**
 * 值编码器，与 AppConfig、RequestCounter 的 Base64 解码对应
 */
public class ValueEncoder {

    /**
     * 按 Encoding.CHARSET 取字节后做 Base64（NO_WRAP | URL_SAFE）编码
     *
     * @throws EncodeException 编码失败时抛出
     */
    public static String encode(String value) throws EncodeException {
        try {
            return Base64.encodeToString(value.getBytes(Encoding.CHARSET), Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
            throw new EncodeException(e);
        }
    }

    /**
     * 编码异常
     */
    public static class EncodeException extends Exception {
        public EncodeException(Throwable cause) {
            super(cause);
        }
    }
}
