package app.connection;

import com.evriza.platform.util.PlatformLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The TCP connection to the push server. connect opens the socket to the configured host and
 * starts a PacketWriter, which sends the queued packets, and a PacketReader, which hands the
 * received frames to the message parser and tells the listeners of errors. A connect after the
 * connection was up before tells the listeners onReconnection.
 */
public class Connection {
    private static int connectionCounter = 0;

    private final Collection<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();
    private final int connectionId = connectionCounter++;
    private ConnectionConfig config;
    private PacketListener messageParser;
    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private PacketReader reader;
    private PacketWriter writer;
    private boolean connectedBefore;
    private volatile boolean closed;

    public Connection() {
        new ReconnectionInstaller().onPacket(this);
    }

    public ConnectionConfig getConfig() {
        return config;
    }

    public void setConfig(ConnectionConfig config) {
        this.config = config;
    }

    /**
     * Where the received packets go.
     */
    public void setMessageParser(PacketListener parser) {
        this.messageParser = parser;
        if (reader != null) {
            reader.setPacketListener(parser);
        }
    }

    /**
     * Adds the listener, once.
     */
    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            if (reader != null) {
                reader.listeners.add(listener);
            }
        }
    }

    public void setListener(ConnectionListener listener) {
        addConnectionListener(listener);
    }

    /**
     * Opens the socket unless it is open already.
     */
    public synchronized void connect() throws IOException {
        if (isConnected()) {
            return;
        }
        Socket s = new Socket();
        s.connect(new InetSocketAddress(config.getHost(), config.getPort()), config.getConnectTimeout());
        s.setSoTimeout(config.getReadTimeout());
        s.setKeepAlive(true);
        socket = s;
        inputStream = s.getInputStream();
        outputStream = s.getOutputStream();
        closed = false;
        writer = new PacketWriter(this);
        reader = new PacketReader(this);
        reader.setPacketListener(messageParser);
        reader.listeners.addAll(listeners);
        PlatformLog.debug("Connection", "connected to " + config.getHost() + ":" + config.getPort());
        if (connectedBefore) {
            reader.notifyReconnection();
        }
        connectedBefore = true;
    }

    public boolean isConnected() {
        Socket s = socket;
        return !closed && s != null && s.isConnected() && !s.isClosed();
    }

    /**
     * True once close() was called, until the next connect.
     */
    public boolean isClosed() {
        return closed;
    }

    /**
     * Closes the connection on purpose: the listeners are told onShutdown, and no reconnection
     * follows.
     */
    public synchronized void close() {
        closed = true;
        if (reader != null) {
            reader.shutdown();
        }
        dropSocket();
    }

    /**
     * The reader failed: the socket is dropped, but the connection is not closed, so that it may
     * connect again.
     */
    void handleReadError() {
        dropSocket();
    }

    private void dropSocket() {
        if (writer != null) {
            writer.stop();
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            socket = null;
        }
    }

    /**
     * Queues the packet for sending; dropped when not connected.
     */
    public void send(Packet packet) {
        if (writer != null && isConnected()) {
            writer.sendPacket(packet);
        }
    }

    InputStream getInputStream() {
        return inputStream;
    }

    OutputStream getOutputStream() {
        return outputStream;
    }

    int getConnectionId() {
        return connectionId;
    }

    PacketReader getReader() {
        return reader;
    }
}
