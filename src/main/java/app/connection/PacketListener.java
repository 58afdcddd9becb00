package app.connection;

public interface PacketListener {
    /**
     * 收到数据服务器
     * @param packet 数据包
     */
    void onPacket(Packet packet);
}
