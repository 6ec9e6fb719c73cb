package qunar.sdk.location;

/**
 * 定位外部超时监听，如果在超时后还没有获取到当前定位，则调用此方法
 *
 */
public interface LocationTimeoutListener {
    /**
     * 超时回调方法，当位置未在预期时间内获取到时，此方法被调用。
     */
    public void onTimeout();
}
