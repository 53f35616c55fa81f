/*
 * Encodes an integer to a string through ValueEncoder and keeps it in a static map under a
 * caller-given key, logging the encoded value at debug level. Empty keys are ignored, and storing
 * under an existing key replaces the earlier value. If encoding fails, the error is logged and
 * nothing is stored.
 */
package app.net.util;

import app.shared.text.codec.impl.ByteStringDecoder;
import app.shared.text.codec.impl.StringDecoder;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 结果数据存储类，将编码后的值缓存在本地Map中。
 */
public class ResultStore {

    /**
     * A plain HashMap shared by all callers, with no locking around put.
     */
    public static final Map<String, String> sharedStore = new HashMap<>(); // 数据缓存Map
    public static final Set<String> sharedKeys = new HashSet<>(); // 共享Key集合（未使用）
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{-38}, 168);

    /**
     * 根据键值存储整型数据
     *
     * @param key 数据键
     * @param code 数据值（整型）
     */
    public static void store(String key, int code) {
        // 空键保护
        if (TextUtils.isEmpty(key)) return;

        try {
            // 编码并记录格式化日志
            String encoded = encodeValue(code);
            Logger.logFormatted(LOG_TAG, ByteStringDecoder.decode(new byte[]{}, 7), encoded);
            // 存入本地Map
            sharedStore.put(key, encoded);
        } catch (ValueEncoder.EncodeException ex) {
            // 捕获编码异常并记录错误日志
            Logger.logError(LOG_TAG, ByteStringDecoder.decode(new byte[]{}, 73) + ex.getMessage(), ex);
        }
    }

    /**
     * 编码整型数值为字符串
     *
     * @param value 输入整型数值
     * @return 编码后的字符串
     * @throws ValueEncoder.EncodeException 编码失败时抛出异常
     */
    public static String encodeValue(int value) throws ValueEncoder.EncodeException {
        // The int first becomes its decimal text, for example 42 becomes "42", and that text is
        // then encoded.
        return ValueEncoder.encode(String.valueOf(value));
    }
}
