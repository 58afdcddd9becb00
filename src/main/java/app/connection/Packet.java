/*
 * Carries one received or outgoing message: raw header bytes, body bytes, a data array set only
 * through the constructor, and an optional Callback slot.
 */
package app.connection;

public class Packet {
    private byte[] header;
    private byte[] body;

    private byte[] data;

    public Packet() {
        super();
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getHeader() {
        return header;
    }

    /**
     * PacketParser builds packets this way. It passes the body plus its trailing checksum byte as
     * data and sets the header separately, so body stays null.
     */
    public Packet(byte[] data) {
        super();
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        /**
         * 回调方法
         * @param packet 数据包
         */
        void onPacket(Packet packet);
    }
}
