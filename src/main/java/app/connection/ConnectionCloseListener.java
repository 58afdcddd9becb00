package app.connection;

/**
 * A listener for connection close or connection close on error.
 */
public interface ConnectionCloseListener {
	/**
	 * connection正常关闭时调用
	 */
	public void connectionClosed();

	/**
	 * connection异常关闭时调用
	 */
	public void connectionClosedOnError(Exception e);
}
