package app.sdk.core.net.base.env.model;

/**
 * 网络辅助接口，由库的调用方通过 Environment 传入
 */
public interface NetworkHelper {
    void update();
}
