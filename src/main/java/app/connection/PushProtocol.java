/*
 * Implements the push protocol's framing in both directions. Outgoing messages are laid out as a
 * '>' marker, a 12-byte header (message id, body length, six BCD timestamp bytes, sequence
 * number), the body, an XOR checksum byte and a closing '>'. They are then escaped so no inner
 * byte equals '>'. Incoming frames are unescaped, and the parse methods decode their header and
 * body. The static sequence counter is shared by all encode calls, and PacketParser also uses
 * checksum, unescape and decodeLength.
 */
package app.connection;

import android.text.TextUtils;

import com.evriza.platform.util.ResourceUtil;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.express.push.service.BodyBean;
import com.selvevia.android.callmet.express.push.service.HeaderBean;
import com.selvevia.android.callmet.express.push.service.LoginBean;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PushProtocol {

    /**
     * Incremented by every encode call and sent as the low 16 bits of the header's sequence field.
     */
    public static int sequence;

    /**
     * 将消息头中的长度字段转换成数字值
     *
     * @param b1 长度字段高位字节
     * @param b2 长度字段低位字节
     * @return 长度大小
     */
    public static int decodeLength(byte b1, byte b2) {
        // Bits 0-4 of b1 add 256 through 4096, so the value is b2 plus (b1 & 0x1F) * 256. For
        // example, b1 0x03 and b2 0x10 give 16 + 256 + 512 = 784. Bit 0x20 is the split flag and
        // is not part of the length.
        int length = 0;
        length += (b2 & 0xff);
        byte[] bit1 = toBits(b1);
        if (bit1[7] == 1) {
            length += 256;
        }
        if (bit1[6] == 1) {
            length += 512;
        }
        if (bit1[5] == 1) {
            length += 1024;
        }
        if (bit1[4] == 1) {
            length += 2048;
        }
        if (bit1[3] == 1) {
            length += 4096;
        }
        return length;
    }

    /**
     * 将字节拆分为8个bit，高位在前
     *
     * @param b
     */
    private static byte[] toBits(byte b) {
        // Index 0 receives the most significant bit. The shift is sign-preserving, which still
        // yields the right bit at every index.
        byte[] bits = new byte[8];
        for (int i = 7; i >= 0; --i) {
            bits[i] = (byte) (b & 0x01);
            b >>= 1;
        }
        return bits;
    }

    public static BodyBean parseMsgBody(byte[] data) {

        BodyBean subscribeRsp = new BodyBean();
        // Byte 4 fills both heartBeat and result. Bytes 2-3 hold the id of the message being
        // answered.
        if (data != null && data.length > 4) {
            subscribeRsp.heartBeat = data[4];
            subscribeRsp.result = data[4];
        }

        int tmp1 = data[2] & 0xff;
        int tmp2 = data[3] & 0xff;
        subscribeRsp.msgId = tmp1 * 256 + tmp2;// 应答消息ID

        try {
            // 应答结果描述为以0结尾的字符串
            String resultString = null;
            int end = 0;
            // The description runs from index 5 up to the first zero byte. With no zero byte, end
            // stays 0 and the description is empty.
            for (int i = 5; i < data.length; i++) {
                if (data[i] == 0) {
                    end = i - 5;
                    break;
                }
            }
            byte[] resultByte = new byte[end];
            System.arraycopy(data, 5, resultByte, 0, resultByte.length);
            resultString = new String(resultByte, "utf-8");
            LogUtils.logDebug("get 8001 rsp body" + Integer.toHexString(subscribeRsp.msgId), resultString);
            subscribeRsp.resultDesc = resultString;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return subscribeRsp;
    }

    /**
     * Same layout as parseMsgBody but shifted: a two-byte control id at 0-1, then a
     * zero-terminated UTF-8 description from index 2, which is empty if no zero byte follows.
     */
    public static BodyBean parseControlBody(byte[] data) {

        BodyBean subscribeRsp = new BodyBean();
        int tmp1 = data[0] & 0xff;
        int tmp2 = data[1] & 0xff;
        subscribeRsp.controlId = tmp1 * 256 + tmp2;// 应答消息ID
        try {
            // 应答结果描述为以0结尾的字符串
            String resultString = null;
            int end = 0;
            for (int i = 2; i < data.length; i++) {
                if (data[i] == 0) {
                    end = i - 2;
                    break;
                }
            }
            byte[] resultByte = new byte[end];
            System.arraycopy(data, 2, resultByte, 0, resultByte.length);
            resultString = new String(resultByte, "utf-8");
            LogUtils.logDebug("get 8500 rsp body" + Integer.toHexString(subscribeRsp.controlId), resultString);
            subscribeRsp.resultDesc = resultString;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return subscribeRsp;
    }

    /**
     * Header bytes 0-1 give the message id and bytes 10-11 the serial number, matching the layout
     * written by the encode methods.
     */
    public static HeaderBean parseHeader(byte[] data) {
        HeaderBean subscribeRsp = new HeaderBean();
        int tmp1 = data[0] & 0xff;
        int tmp2 = data[1] & 0xff;
        subscribeRsp.msgId = tmp1 * 256 + tmp2;// 消息ID
        int tmp3 = data[10] & 0xff;
        int tmp4 = data[11] & 0xff;
        subscribeRsp.serilNum = tmp3 * 256 + tmp4;// 流水号
        return subscribeRsp;
    }

    /**
     * 协议要求的反转义，=1 还原为 =，=2 还原为 >
     */
    public static byte[] unescape(byte[] bytes) {

        // Each '=' in an escaped frame starts a two-byte sequence that collapses to one byte, so
        // the output shrinks by one per escape. The outer markers are written directly.
        int copy = 0;
        for (int i = 1; i < bytes.length - 1; i++) {
            if (bytes[i] == 62 || bytes[i] == 61) {
                copy++;
            }
        }
        byte[] result = new byte[bytes.length - copy];
        result[0] = 62;
        result[result.length - 1] = 62;

        int from = 1;
        int to = 1;
        while (to < result.length - 1) {
            if (bytes[from] == 61 && bytes[from + 1] == 0x01) {
                result[to++] = 0x3D;// =
                from++;
            } else if (bytes[from] == 61 && bytes[from + 1] == 0x02) {
                result[to++] = 0x3E;// >
                from++;
            } else {
                result[to++] = bytes[from];
            }
            from++;
        }

        return result;
    }

    /**
     * 校验码，计算规则为：对首字节之后、最后两个字节之前的所有字节做异或运算。
     *
     * @param content 待校验内容
     * @return 异或值
     */
    public static int checksum(byte[] content) {
        int result = 0;
        // Index 0 (the start marker) and the last two bytes (the checksum slot and end marker) are
        // left out, so encode methods can compute the checksum before filling it in.
        for (int i = 1; i < content.length - 2; i++) {
            result = result ^ content[i];
        }
        return result;
    }

    /**
     * 是否设置数据包分包标志（该字节从高位起的第3位）。
     *
     * @param b 长度字段高位字节
     * @return 是否设置数据包分包标志
     */
    public static boolean isFlagSet(byte b) {
        // Index 2 is bit 0x20 of the byte, since toBits puts the high bit first.
        return toBits(b)[2] == 1;
    }

    /**
     * 协议要求的转义，> 转为 =2，= 转为 =1
     */
    public static byte[] escape(byte[] buf) {

        // Output grows by one byte per inner '>' or '='. For example, inner bytes 0x3E 0x41 become
        // 0x3D 0x02 0x41. The first and last bytes pass through unchanged as frame markers.
        int copy = 0;
        for (int i = 1; i < buf.length - 1; i++) {
            if (buf[i] == 62 || buf[i] == 61) {
                copy++;
            }
        }
        byte[] result = new byte[buf.length + copy];
        result[0] = buf[0];
        result[result.length - 1] = buf[buf.length - 1];

        int from = 1;
        int to = 1;
        while (from < buf.length - 1) {
            if (buf[from] == 62) {
                result[to++] = 61;
                result[to++] = 0x02;
            } else if (buf[from] == 61) {
                result[to++] = 61;
                result[to++] = 0x01;
            } else {
                result[to++] = buf[from];
            }
            from++;
        }

        return result;
    }

    /**
     * Big-endian: 0x12345678 gives 12 34 56 78. Callers take bytes 2-3 for 16-bit fields or byte 3
     * for a single byte.
     */
    private static byte[] intToBytes(int value) {
        byte[] buf = new byte[4];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) ((value >> (8 * (buf.length - 1 - i))) & 0xFF);
        }
        return buf;
    }

    /**
     * 获取BCD编码的时间
     */
    private static byte[] timestampBcd() {

        String time = new SimpleDateFormat("yyMMddHHmmss", Locale.CHINA).format(new Date());
        byte[] timeBytes = null;
        try {
            timeBytes = time.getBytes("UTF-8");
            // The twelve ASCII digits from the yyMMddHHmmss pattern pack two per byte, so "59"
            // becomes 0x59 and the result is six bytes.
            byte[] bcd = new byte[timeBytes.length / 2];
            for (int i = 0; i < timeBytes.length / 2; i++) {
                bcd[i] = (byte)((timeBytes[i * 2] - '0' ) * 16 + (timeBytes[i * 2 + 1] - '0'));
            }
            return bcd;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static byte[] encodeNamedPacket(int msgId, String eventName, byte[] body) {
        // Returns null for a body longer than 1023 bytes or an empty event name.
        if (body.length > 1023 || TextUtils.isEmpty(eventName)) {
            return null;
        }
        // The zero-terminated event name sits between the 12-byte header and the body. The length
        // field counts only the body, not the name.
        eventName = eventName + '\0';
        int pos = 0;
        // 13 covers the start marker and 12 header bytes, and the two final 1s cover the checksum
        // and end marker. For example, name "ab" plus its terminator and a 10-byte body give 3 +
        // 13 + 10 + 2 = 28 bytes before escaping.
        int dataLength = eventName.getBytes().length + 13 + body.length + 1 + 1;
        byte[] req = new byte[dataLength];
        req[pos++] = 62;
        req[pos++] = (byte) (msgId >> 8 & 0xff);
        req[pos++] = (byte) (msgId & 0xff);
        byte[] bodyLenBytes = intToBytes(body.length);
        req[pos++] = bodyLenBytes[2];
        req[pos++] = bodyLenBytes[3];
        byte[] timestamp = timestampBcd();
        if (timestamp == null) {
            return null;
        }
        System.arraycopy(timestamp, 0, req, pos, timestamp.length);
        pos += timestamp.length;
        // Reset only happens once the counter has passed 0xffff. At 0xffff it becomes 0x10000 and
        // is sent as 0x0000, and the next call restarts at 1.
        if (sequence > 0xffff) {
            sequence = 0;
        }
        sequence++;
        byte[] seqBytes = intToBytes(sequence);
        req[pos++] = seqBytes[2];
        req[pos++] = seqBytes[3];
        System.arraycopy(eventName.getBytes(), 0, req, pos, eventName.getBytes().length);
        pos += eventName.getBytes().length;
        // 消息体紧接在名字之后
        System.arraycopy(body, 0, req, pos, body.length);
        pos += body.length;
        // Computed while the checksum slot and end marker are still zero; checksum skips those
        // positions anyway. Only the low byte is stored.
        int checksum = PushProtocol.checksum(req);
        byte[] checksumBytes = intToBytes(checksum);
        req[pos++] = checksumBytes[3];
        req[pos] = 62;

        // Escaping happens last, so the checksum covers the unescaped bytes, which is what
        // PacketParser verifies after unescape.
        return escape(req);
    }

    public static byte[] encodePacket(HeaderBean header, byte[] body) {
        if (body.length > 1023) {
            return null;
        }
        int pos = 0;
        int dataLength = 13 + body.length + 1 + 1;
        byte[] req = new byte[dataLength];
        req[pos++] = 62;
        req[pos++] = (byte) (header.msgId >> 8 & 0xff);
        req[pos++] = (byte) (header.msgId & 0xff);
        byte[] bodyLenBytes = intToBytes(body.length);
        req[pos++] = bodyLenBytes[2];
        req[pos++] = bodyLenBytes[3];
        byte[] timestamp = timestampBcd();
        if (timestamp == null) {
            return null;
        }
        System.arraycopy(timestamp, 0, req, pos, timestamp.length);
        pos += timestamp.length;
        if (sequence > 0xffff) {
            sequence = 0;
        }
        sequence++;
        byte[] seqBytes = intToBytes(sequence);
        req[pos++] = seqBytes[2];
        req[pos++] = seqBytes[3];
        System.arraycopy(body, 0, req, pos, body.length);
        pos += body.length;
        int checksum = PushProtocol.checksum(req);
        byte[] checksumBytes = intToBytes(checksum);
        req[pos++] = checksumBytes[3];
        req[pos] = 62;

        return escape(req);
    }

    /**
     * Builds a frame with a fixed 6-byte body: commandType, the constant 0x8500 and cancelOrderId,
     * each as two big-endian bytes. Only their low 16 bits are sent.
     */
    public static byte[] encodeControlPacket(int controlId, int commandType, int cancelOrderId) {

        int pos = 0;
        int dataLength = 13 + 6 + 1 + 1;
        byte[] req = new byte[dataLength];
        req[pos++] = 62;
        req[pos++] = (byte) (controlId >> 8 & 0xff);
        req[pos++] = (byte) (controlId & 0xff);
        byte[] bodyLenBytes = intToBytes(6);
        req[pos++] = bodyLenBytes[2];
        req[pos++] = bodyLenBytes[3];
        byte[] timestamp = timestampBcd();
        if (timestamp == null) {
            return null;
        }
        System.arraycopy(timestamp, 0, req, pos, timestamp.length);
        pos += timestamp.length;
        if (sequence > 0xffff) {
            sequence = 0;
        }
        sequence++;
        byte[] seqBytes = intToBytes(sequence);
        req[pos++] = seqBytes[2];
        req[pos++] = seqBytes[3];
        byte[] commandTypeBytes = intToBytes(commandType);
        req[pos++] = commandTypeBytes[2];
        req[pos++] = commandTypeBytes[3];
        byte[] magic = intToBytes(0x8500);
        req[pos++] = magic[2];
        req[pos++] = magic[3];
        byte[] cancelOrderIdBytes = intToBytes(cancelOrderId);
        req[pos++] = cancelOrderIdBytes[2];
        req[pos++] = cancelOrderIdBytes[3];
        int checksum = PushProtocol.checksum(req);
        byte[] checksumBytes = intToBytes(checksum);
        req[pos++] = checksumBytes[3];
        req[pos] = 62;

        return escape(req);
    }

    public static byte[] encodeLogin(LoginBean loginMessage) {
        // Builds only a body, not a frame. It is a string of zero-separated UTF-8 fields in this
        // order: app name, user name with "d" appended, password, two empty fields, device model,
        // "TCP1.0", system version, and a final empty field.
        String clientId = ResourceUtil.getString(R.string.app_name) + '\0'
                + loginMessage.userName
                + "d" + '\0'
                + loginMessage.password + '\0'
                + '\0'
                + '\0'
                + AndroidUtils.getDeviceModel() + '\0'
                + "TCP1.0" + '\0'
                + AndroidUtils.getSystemVersion() + '\0'
                + '\0';
        try {
            byte[] loginBody = clientId.getBytes("UTF-8");
            return loginBody;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

}
