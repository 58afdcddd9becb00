package app.connection;

import com.evriza.platform.util.PlatformLog;

/**
 * Manages the automatic reconnection process by listening for disconnections and trying to reconnect when that happens.
 */
public class ReconnectionManager implements ConnectionListener {
	private Thread reconnectThread = null;
	Connection connection = null;
	// 主动close
	boolean closed = false;

	/**
	 * This counter is static, so all managers share it, and it is never reset here. With a maximum
	 * of 3, attempts at counts 0 to 3 pass, giving four reconnects in total.
	 */
	private static int reconnectAttempts;

	ReconnectionManager(Connection connection) {
		this.connection = connection;
	}

	/**
	 * connection当前状态是否允许进行重连
	 */
	final boolean isReconnectionAllowed() {
		boolean allow = !closed && !connection.isClosed() && connection.getConfig().isEnabled() && connection.getReader() != null;
		PlatformLog.debug("ReconnectionManager", "isReconnectionAllowed:" + allow);
		return allow;
	}

	/**
	 * 开始重连
	 */
	protected void startReconnect() {
		PlatformLog.debug("ReconnectionManager", "start reconnect");
		if (!isReconnectionAllowed()) {
			return;
		}
		if (reconnectAttempts > connection.getConfig().getRetryCount()) {
			return;
		}
		reconnectAttempts++;
		// An earlier task is only logged. It is not stopped or joined, so two can run together.
		if (reconnectThread != null) {
			PlatformLog.debug("ReconnectionManager", "reconnectionThread !=null");
		}
		reconnectThread = new ReconnectionTask(this);
		reconnectThread.setName("ReconnectionManager");
		reconnectThread.setDaemon(true);
		reconnectThread.start();
	}

	@Override
	public void onShutdown() {
		PlatformLog.debug("ReconnectionManager", "connectionClosed");
		closed = true;
	}

	@Override
	public void onConnectionError(Exception e) {
		PlatformLog.debug("ReconnectionManager", "connectionClosedOnError");
		// An error clears a previous shutdown mark, which makes reconnection possible again.
		closed = false;
		if (isReconnectionAllowed()) {
			startReconnect();
		}
	}

	protected void notifyReconnectFailed(Exception failedException) {
		if (isReconnectionAllowed()) {
			for (ConnectionListener listener : connection.getReader().listeners) {
				listener.onShutdownError(failedException);
			}
		}
	}

	@Override
	public void onShutdownError(Exception p1) {
	}

	@Override
	public void onReconnection() {

	}
}
