/*
 * Turns the raw byte stream from the push socket into Packet objects. parse reads whatever is
 * available, or blocks for up to 4096 bytes. splitFrames joins that with bytes left over from the
 * previous read and cuts out every span between a pair of '>' markers. handleFrame unescapes,
 * checks and splits each span into header and body before handing it to the listener. The leftover
 * buffer carries incomplete frames across calls, so one parser must serve one stream, and setInput
 * must be called before parse does anything.
 */
package app.connection;

import com.evriza.platform.util.HexUtil;
import com.evriza.platform.util.PlatformLog;
import com.selvevia.android.callmet.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PacketParser {
    private InputStream input = null;
    private DataInputStream dataInput = null;
    private PacketListener listener = null;
    private byte[] pending;

    public PacketParser() {

    }

    public void setInput(InputStream is) {
        input = is;
        dataInput = new DataInputStream(input);
    }

    public void setListener(PacketListener listener) {
        this.listener = listener;
    }

    public void parse() throws IOException {
        if (dataInput == null) {
            PlatformLog.debug("PacketParser", "dataInputStream null");
            return;
        }
        PlatformLog.debug("PacketParser", "parse enter");
        if (dataInput.available() > 0) {
            PlatformLog.debug("PacketParser", "data available:" + input.available());
            byte[] buffer = new byte[dataInput.available()];
            int len = dataInput.read(buffer);
            splitFrames(buffer, len);
        } else {
            byte[] buffer = new byte[4096];
            int len = dataInput.read(buffer);
            // End of stream surfaces as EOFException, which PacketReader's read loop reports as a
            // connection error.
            if (len < 0) throw new EOFException();
            splitFrames(buffer, len);
            PlatformLog.debug("PacketParser", "parse enter block read bytes:" + len);
        }
    }

    private void handleFrame(byte[] data) {
        byte[] frame = PushProtocol.unescape(data);
        int sum = PushProtocol.checksum(frame);
        // The XOR of sign-extended bytes stays within -128..127, so it can be compared directly
        // with the signed checksum byte.
        if (sum != frame[frame.length - 2]) {
            LogUtils.logDebug("PacketParser", "校验错误命令");
            return;
        }
        PlatformLog.debug("PacketParser", "recv data::" + HexUtil.toHex(frame));
        ByteArrayInputStream bais = new ByteArrayInputStream(frame);
        int res = bais.read();
        while ((byte) res != 62) {
            res = bais.read();
        }
        //读取消息头
        byte[] header = new byte[12];
        bais.read(header, 0, 12);
        //收到消息头去消息体
        int len = PushProtocol.decodeLength(header[2], header[3]);
        if (PushProtocol.isFlagSet(header[2])) {
            byte[] header2 = new byte[4];
            bais.read(header2, 0, 4);
        }
        // One extra byte is read so the body array also holds the checksum that precedes the
        // closing marker.
        byte[] body = new byte[len + 1];
        bais.read(body, 0, len + 1);
        //看是否有结束标记
        int nextByte = bais.read();
        if ((byte) nextByte != 62) {
            LogUtils.logDebug("PacketParser", "bad packet");
            return;
        }
        PlatformLog.debug("PacketParser", "recv " + body.length + " bytes");
        PlatformLog.debug("PacketParser", "recv header:" + HexUtil.toHex(header));
        PlatformLog.debug("PacketParser", "recv body:" + HexUtil.toHex(body));
        if (listener != null) {
            // A failing listener is only logged, so later frames from the same read are still
            // delivered.
            try {
                Packet p = new Packet(body);
                p.setHeader(header);
                listener.onPacket(p);
            } catch (Throwable e1) {
                PlatformLog.error("PacketParser", e1.toString());
            }
        }
    }

    /**
     * Markers are paired in order. For input ">AB>>C" with nothing pending, markers sit at 0, 3
     * and 4, so bytes 0-3 form a frame and ">C" is kept as pending for the next read.
     */
    private void splitFrames(byte[] src, int realLen) {
        //处理上次剩余的字节数，与当前这次请求到的字节数拼接成字节数组。
        if (pending != null && pending.length > 0) {
            byte[] tmp = new byte[pending.length + realLen];
            System.arraycopy(pending, 0, tmp, 0, pending.length);
            System.arraycopy(src, 0, tmp, pending.length, realLen);
            pending = null;
            src = tmp;
            realLen = src.length;
        }
        //获取所有帧标记'>'的索引
        List<Integer> markIndexs = new ArrayList<Integer>();
        for (int i = 0; i < realLen; i++) {
            if (src[i] == 62) {
                markIndexs.add(i);
            }
        }
        int index = -1;
        int markNum = 0;
        //分隔出各个独立的完整帧
        for (int i = 0; i < markIndexs.size(); i++) {
            markNum++;
            if (markNum % 2 == 0) {
                byte[] frame = new byte[markIndexs.get(i) - markIndexs.get(i - 1) + 1];
                System.arraycopy(src, markIndexs.get(i - 1), frame, 0, frame.length);
                handleFrame(frame);
                index = markIndexs.get(i);
            }
        }
        //保存残余数据，与下次读取的数据拼接
        if (index < realLen - 1) {
            pending = new byte[realLen - 1 - index];
            System.arraycopy(src, index + 1, pending, 0, pending.length);
        }
    }
}
