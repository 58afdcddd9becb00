package app.connection;

import com.evriza.platform.util.PlatformLog;

import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

class PacketReader {
    private Connection connection = null;
    private PacketParser parser = null;
    private Thread thread;
    private volatile boolean done = false;
    protected final Collection<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();

    protected PacketReader(Connection connection) {
        this.connection = connection;
        this.start();
    }

    protected void start() {
        this.parser = new PacketParser();
        this.parser.setInput(connection.getInputStream());
        done = false;

        // Create and start a thread that will read packets from the server. This
        // packet reader will be used to accept packets sent from the server.
        thread = new PacketReaderThread(this);
        thread.setName("PacketReader (" + connection.getConnectionId() + ")");
        thread.setDaemon(true);
        thread.start();
        PlatformLog.debug("PacketReader", "packetReaderThread start succ");
    }

    protected void notifyReconnection() {
        // Notify connected listeners that the connection has been
        // re-established
        PlatformLog.debug("PacketReader", "notifyReconnection");
        for (ConnectionListener listener : listeners) {
            try {
                listener.onReconnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void shutdown() {
        // Notify connection listeners of the connection closing if done hasn't
        // already been set.
        PlatformLog.debug("PacketReader", "shutdown done:" + done);
        if (!done) {
            for (ConnectionListener listener : listeners) {
                try {
                    listener.onShutdown();
                } catch (Exception e) {
                    // Catch and print any exception so we can recover
                    // from a faulty listener and finish the shutdown process
                    e.printStackTrace();
                }
            }
        }
        done = true;
    }

    public void setPacketListener(PacketListener packetListener) {
        if (parser != null) {
            parser.setListener(packetListener);
        }
    }

    void cleanup() {
        PlatformLog.debug("PacketReader", "cleanup connectionListeners.clear");
        listeners.clear();
    }

    void notifyConnectionError(Exception e) {
        PlatformLog.debug("PacketReader", "notifyConnectionError ex:" + e.toString());
        done = true;
        connection.handleReadError();
        for (ConnectionListener listener : listeners) {
            try {
                listener.onConnectionError(e);
            } catch (Exception e2) {
                // Catch and print any runtime exception so we can recover
                // from
                // a faulty listener and finish the shutdown process
                e2.printStackTrace();
            }
        }
    }
    /**
     * Parse incoming packets and send them to the packet listener.
     */
    void readLoop(Thread l) {
        try {
            PlatformLog.debug("PacketReader", "PacketReader");
            do {
                if (parser != null && connection.isConnected()) {
                    parser.parse();
                }
                Thread.sleep(100);
            } while (!done);
        } catch (IOException e) {
            PlatformLog.debug("PacketReader", "PacketReader IOException done:" + done);
            if (!done) {
                notifyConnectionError(e);
            }
        } catch (Exception e) {
            PlatformLog.error("PacketReader", e.toString());
            if (!done) {
                notifyConnectionError(e);
            }
        }
    }
}
