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
	 * This counter belongs to this manager and is reset after a successful reconnection. With a maximum
	 * of 3, attempts at counts 0 to 3 pass, giving four reconnects in total.
	 */
	private int reconnectAttempts;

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
	protected synchronized void startReconnect() {
		PlatformLog.debug("ReconnectionManager", "start reconnect");
		if (!isReconnectionAllowed()) {
			return;
		}
		// An earlier task that is still running is left to finish, so two never run together.
		if (reconnectThread != null && reconnectThread.isAlive()) {
			PlatformLog.debug("ReconnectionManager", "reconnectionThread !=null");
			return;
		}
		if (reconnectAttempts > connection.getConfig().getRetryCount()) {
			return;
		}
		reconnectAttempts++;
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
	public synchronized void onReconnection() {
		reconnectAttempts = 0;
	}
}
