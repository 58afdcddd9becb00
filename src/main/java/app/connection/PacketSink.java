/*
 * Callback interface that receives a Connection instead of a packet.
 */
package app.connection;

public interface PacketSink {
     void onPacket(Connection connection);
}
