/*
 * Thread wrapper that runs the writer's writePackets loop, passing itself as the thread.
 */
package app.connection;

class PacketWriterThread extends Thread
{
    final PacketWriter Writer;

    PacketWriterThread(PacketWriter writer)
    {
        super();
        Writer = writer;
    }

    @Override
    public void run()
    {
        Writer.writePackets(this);
    }
}
