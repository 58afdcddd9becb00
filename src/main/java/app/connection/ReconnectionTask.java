/*
 * Runs a single reconnect attempt on a separate thread, calling connect only while the manager
 * allows reconnection and handing any exception to the manager.
 */
package app.connection;

import com.evriza.platform.util.PlatformLog;

class ReconnectionTask extends Thread {

	final ReconnectionManager manager;

	ReconnectionTask(ReconnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		PlatformLog.debug("ReconnectionManager", "reconnectionThread run...");
		if (this.manager.isReconnectionAllowed()) {
			try {
				if (manager.isReconnectionAllowed()) {
					PlatformLog.debug("ReconnectionManager", "reconnectionThread connect...");
					manager.connection.connect();
					PlatformLog.debug("ReconnectionManager", "reconnect succ");
				}
			} catch (Exception e) {
				PlatformLog.debug("ReconnectionManager", "reconnect failed");
				// Listeners get onShutdownError only if reconnection is still allowed at this
				// point.
				manager.notifyReconnectFailed(e);
			}
		}
	}
}
