/*
 * Thread wrapper that runs the reader's readLoop on its own thread, passing itself.
 */
package app.connection;

class PacketReaderThread extends Thread
{
    final PacketReader Reader;

    PacketReaderThread(PacketReader reader)
    {
        super();
        Reader = reader;
    }

    @Override
    public void run()
    {
        Reader.readLoop(this);
    }
}
