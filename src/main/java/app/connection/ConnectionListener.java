package app.connection;

/**
 * 连接监听器定义
 */
public interface ConnectionListener {
    /**
     * shutdown
     */
    void onShutdown();
    /**
     * shutdown error
     * @param err 错误对象
     */
    void onShutdownError(final Exception err);

    /**
     * reconnection
     */
    void onReconnection();

    /**
     * connect Error
     * @param err 错误对象
     */
    void onConnectionError(final Exception err);

}
