/*
 * Keeps one shared Context and NetworkHelper set by init. getConfig opens the library's private
 * SharedPreferences from that Context, so init must run first; until then context is null and
 * getConfig throws NullPointerException.
 */
package app.sdk.core.net.base.env;

import app.sdk.core.net.base.env.model.NetworkHelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 运行环境，保存调用方传入的 Context 与 NetworkHelper
 */
public class Environment {
    public static final String CONFIG_NAME = "app_net_util_config"; // 配置文件名
    public static final Environment instance = new Environment(); // 单例实例

    /**
     * Both fields are volatile, so values written by init on one thread are seen by callers on
     * other threads.
     */
    public volatile Context context;
    public volatile NetworkHelper networkHelper;

    public static Environment getInstance() {
        return instance;
    }

    /**
     * 初始化，使用本库前调用一次
     *
     * @param context 应用的 Context
     * @param helper  网络辅助，可为 null
     */
    public void init(Context context, NetworkHelper helper) {
        this.context = context;
        this.networkHelper = helper;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 配置存储：本库自己的 SharedPreferences
     */
    public SharedPreferences getConfig() {
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    public NetworkHelper getNetworkHelper() {
        return networkHelper;
    }
}
