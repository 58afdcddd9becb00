/*
 * Gives each connection handed to onPacket its own ReconnectionManager, registered as a listener
 * to drive reconnects.
 */
package app.connection;

/**
 * ReconnectionInstaller类用于设置connection的断线重连功能。
 * 
 */
final class ReconnectionInstaller implements PacketSink {
	ReconnectionInstaller() {
	}

	@Override
	public void onPacket(Connection connection) {
		ReconnectionManager daemon = new ReconnectionManager(connection);
		connection.addConnectionListener(daemon);
	}
}
