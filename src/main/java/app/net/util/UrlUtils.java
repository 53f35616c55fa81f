package app.net.util;

import app.shared.text.codec.impl.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;

/**
 * 统一管理 URL 工具方法
 */
public class UrlUtils {

    /**
     * 判断给定 URL 是否非空且协议不属于两种已知协议
     *
     * @param url 要检查的 URL 字符串
     * @return 非空且协议不匹配时返回 true，否则返回 false
     */
    public static boolean isOtherSchemeUrl(String url) {
        return !TextUtils.isEmpty(url) && !isKnownSchemeUrl(url);
    }

    /**
     * 判断给定 URI 的协议是否属于两种已知协议
     *
     * @param uri 要检查的 URI 对象
     * @return 协议匹配时返回 true，否则返回 false
     */
    public static boolean isKnownScheme(Uri uri) {
        // 检查 URI 是否为空或协议为空
        if (uri == null || uri.getScheme() == null) return false;
        // 判断协议是否匹配（忽略大小写）
        return uri.getScheme().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 195))
                || uri.getScheme().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 174));
    }

    /**
     * 判断 Host 是否存在于给定列表中
     *
     * @param url  要解析的 URL 字符串
     * @param list 需要匹配的 Host 列表
     * @return 如果列表中包含 URL 的 Host 则返回 true，否则返回 false
     */
    public static boolean isHostInList(String url, Collection<String> list) {
        try {
            // 检查 URL 是否为空，列表是否为空或长度为0
            return !TextUtils.isEmpty(url)
                    && list != null
                    && list.size() > 0
                    // 解析 URL 主机名并判断是否存在于列表中
                    && list.contains(Uri.parse(url).getHost());
        } catch (Throwable t) {
            // 记录异常日志
            Logger.logException(t.getMessage(), t);
            return false;
        }
    }

    /**
     * 判断字符串 URL 的协议是否属于两种已知协议
     *
     * @param url 要检查的 URL 字符串
     * @return 协议匹配时返回 true，否则返回 false
     */
    public static boolean isKnownSchemeUrl(String url) {
        // 将字符串解析为 Uri 后判断
        return isKnownScheme(Uri.parse(url));
    }
}
