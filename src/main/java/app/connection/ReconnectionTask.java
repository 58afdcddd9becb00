package app.connection;

import com.evriza.platform.util.LogUtil;

class ReconnectionTask extends Thread {

	final ReconnectionManager manager;

	ReconnectionTask(ReconnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		LogUtil.log("ReconnectionManager", "reconnectionThread run...");
		// The task re-checks because the state can change between startReconnect and this thread
		// running.
		if (this.manager.isReconnectionAllowed()) {
			try {
				if (manager.isReconnectionAllowed()) {
					LogUtil.log("ReconnectionManager", "reconnectionThread connect...");
					manager.connection.connect();
					LogUtil.log("ReconnectionManager", "reconnect succ");
				}
			} catch (Exception e) {
				LogUtil.log("ReconnectionManager", "reconnect failed");
				// On failure, listeners learn of it only while reconnection is still allowed.
				manager.notifyReconnectFailed(e);
			}
		}
	}
}
