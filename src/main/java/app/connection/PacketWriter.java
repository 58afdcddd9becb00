package app.connection;

import com.evriza.platform.util.HexUtil;
import com.evriza.platform.util.PlatformLog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Writes packets to the server.
 */
class PacketWriter {
	private Connection connection;
	/**
	 * The thread that the writer uses for writing.
	 */
	private Thread writerThread;
	// 所有等待socket下行发送的消息包Packet队列
	private final BlockingQueue<Packet> queue;

	private OutputStream outputStream;
	private volatile boolean stopped;
	// 上一次下行发送成功的消息包发送写入的时间
	private long lastWriteTime = System.currentTimeMillis();

	protected PacketWriter(Connection connection) {
		// Capacity 500 with fair ordering: once full, put() in sendPacket blocks callers in
		// arrival order until the writer drains a packet.
		this.queue = new ArrayBlockingQueue<Packet>(500, true);
		this.connection = connection;
		startThread();
	}

	/**
	 * Runs until stopped, or until startThread installs a newer thread. A superseded thread then
	 * leaves the loop and clears and closes the stream it shares.
	 */
	void writePackets(Thread thisThread) {
		try {
			// Write out packets from the queue.
			while (!stopped && (writerThread == thisThread)) {
				Packet packet = nextPacket();
				if (packet != null) {
					// The write and the callback both run while holding the stream's lock.
					synchronized (outputStream) {
						byte[] data = packet.getBody();
						if (data != null && data.length > 0) {
							outputStream.write(data);
							outputStream.flush();
						}
						// This is also reached for a null or empty body, so such packets update
						// lastWriteTime and fire their callback without writing any bytes.
						lastWriteTime = System.currentTimeMillis();
						PlatformLog.debug("PacketWriter", "write packet succ " + HexUtil.toHex(packet.getBody()));
						final Packet.Callback callback = packet.getCallback();
						if(callback != null){
							callback.onPacket(packet);
						}
					}
				}
			}
			// Drop the packets still waiting in the queue.
			queue.clear();
			try {
				outputStream.flush();
			} catch (Exception e) {
				// Do nothing
			} finally {
				try {
					// Close the output stream.
					outputStream.close();
				} catch (Exception e) {}
			}
		} catch (IOException e) {
			PlatformLog.debug("PacketWriter", "write packet IOException");
			// 连接写入失败，认为发生异常
			if (!stopped) {
				// A failure after stop() is not reported. Setting stopped first means the reader
				// is notified once.
				stopped = true;
				if (connection != null) {
					 PacketReader reader = connection.getReader();
					 if(reader != null)
						 reader.notifyConnectionError(e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void startThread() {
		PlatformLog.debug("PacketWriter", "init");
		this.outputStream = connection.getOutputStream();
		stopped = false;
		writerThread = new PacketWriterThread(this);
		writerThread.setName("Packet Writer (" + connection.getConnectionId() + ")");
		writerThread.setDaemon(true);
		writerThread.start();
	}

	/**
	 * Shuts down the packet writer. Once this method has been called, no further packets will be written to the server.
	 */
	public void stop() {
		// Wakes nextPacket's wait() so it sees stopped and returns null.
		stopped = true;
		synchronized (queue) {
			queue.notifyAll();
		}
	}

	/**
	 * Sends the specified packet to the server.
	 */
	public boolean sendPacket(Packet packet) {
		if (!stopped) {
			try {
				// This may block while the queue holds 500 packets.
				queue.put(packet);
			} catch (Exception e) {
				PlatformLog.debug("PacketWriter", "sendPacket ex:" + e.toString());
				e.printStackTrace();
				return false;
			}
			// nextPacket waits on the queue's own monitor, so every put needs this notify to wake
			// it.
			synchronized (queue) {
				queue.notifyAll();
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the next available packet from the queue for writing.
	 */
	private Packet nextPacket() {
		Packet packet = null;
		// Wait until there's a packet or we're done.
		while (!stopped) {
			packet = queue.poll();
			if (packet != null) {
				return packet;
			} else {
				try {
					synchronized (queue) {
						if (queue.isEmpty() && !stopped) {
							queue.wait();
						}
					}
				} catch (Exception e) {
					PlatformLog.debug("PacketWriter", "nextPacket ex:" + e.toString());
				}
			}
		}
		// This is null only once stopped is set.
		return packet;
	}

	void onStart() {
	}

	private class PacketWriterThread extends Thread {
		private PacketWriter writer;

		public PacketWriterThread(PacketWriter writer) {
			this.writer = writer;
		}

		@Override
		public void run() {
			writer.onStart();
			writePackets(this);
		}
	}

}
