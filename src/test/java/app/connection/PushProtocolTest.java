/*
 * Builds push frames through PushProtocol.encodePacket and encodeNamedPacket, then reads them back
 * either by unescaping them or by running them through PacketParser. In the unescaped frame that
 * these tests read, the body length sits in bytes 3 and 4 and the body starts at index 13. The
 * byte before the last is a checksum that XORs every byte from index 1 up to the checksum itself.
 * The first and last bytes are left out of both the escaping check and the checksum.
 */
package app.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvevia.android.callmet.express.push.service.HeaderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The push frame rules: escaping, checksum, length, the NUL-ended JSON and the named login frame. */
@RunWith(RobolectricTestRunner.class)
public class PushProtocolTest {

    /**
     * Only msgId is set on the header, so every other header field keeps its default value.
     */
    private static byte[] frame(int msgId, byte[] body) {
        HeaderBean h = new HeaderBean();
        h.msgId = msgId;
        return PushProtocol.encodePacket(h, body);
    }

    /**
     * The list is read only after parse() returns, so every frame in the stream must reach the
     * listener during that one call, in stream order.
     */
    private static List<Packet> parse(byte[] stream) throws Exception {
        List<Packet> packets = new ArrayList<>();
        PacketParser parser = new PacketParser();
        parser.setInput(new ByteArrayInputStream(stream));
        parser.setListener(packets::add);
        parser.parse();
        return packets;
    }

    @Test
    public void markersInsideAFrameAreEscapedAndTheChecksumCoversHeaderAndBody() {
        byte[] body = {0x3E, 0x3D, 0x01};
        // The body holds both marker values, 0x3E and 0x3D, so both must be escaped for the frame
        // to pass.
        byte[] escaped = frame(0x0205, body);
        for (int i = 1; i < escaped.length - 1; i++) {
            assertEquals(false, escaped[i] == 0x3E);
        }
        byte[] raw = PushProtocol.unescape(escaped);
        // every marker inside the frame (the body's two, and any in the header's clock bytes or the checksum) takes one byte more
        int markers = 0;
        for (int i = 1; i < raw.length - 1; i++) if (raw[i] == 0x3D || raw[i] == 0x3E) markers++;
        assertEquals(raw.length + markers, escaped.length);
        // The 3-byte body comes back unchanged at raw indexes 13, 14 and 15.
        assertArrayEquals(body, Arrays.copyOfRange(raw, 13, 16));
        // The length field holds the unescaped body length, 3, not the 5 bytes the body takes once
        // escaped.
        assertEquals(3, PushProtocol.decodeLength(raw[3], raw[4]));
        byte cs = 0;
        // XOR of index 1 through length-3, compared with the byte at length-2.
        for (int i = 1; i < raw.length - 2; i++) cs ^= raw[i];
        assertEquals(cs, raw[raw.length - 2]);
    }

    @Test
    public void bodiesOver1023BytesAreRefused() {
        // A body of 1024 bytes yields null rather than a frame.
        assertNull(frame(0x0205, new byte[1024]));
    }

    @Test
    public void parserSplitsFramesAndDropsOneWithABadChecksum() throws Exception {
        byte[] good = frame(0x8001, new byte[]{1, 3, 1, 5, 0, 0});
        byte[] raw = PushProtocol.unescape(good);
        // The bit is flipped after the checksum was computed, so the stored checksum no longer
        // matches. Escaping the frame again keeps its framing valid, so only the checksum can
        // reject it.
        raw[13] ^= 0x01;
        byte[] bad = PushProtocol.escape(raw);
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        s.write(good);
        s.write(bad);
        s.write(good);
        List<Packet> packets = parse(s.toByteArray());
        // Three frames go in and two come out: the middle one is dropped and the good ones on
        // either side of it still arrive.
        assertEquals(2, packets.size());
        // Bytes 2 and 3 of the body, 0x01 and 0x05, read as msgId 0x0105.
        assertEquals(0x0105, PushProtocol.parseMsgBody(packets.get(0).getData()).msgId);
    }

    @Test
    public void pushJsonIsReadUpToItsNul() throws Exception {
        byte[] json = "{\"id\":\"7\"}".getBytes(StandardCharsets.UTF_8);
        // Two control-id bytes (0x03, 0x01, giving 0x0301), then the JSON, then one more byte.
        // That byte is left at 0 and serves as the NUL.
        byte[] body = new byte[json.length + 3];
        body[0] = 0x03;
        body[1] = 0x01;
        System.arraycopy(json, 0, body, 2, json.length);
        Packet p = parse(frame(0x8500, body)).get(0);
        assertEquals(0x0301, PushProtocol.parseControlBody(p.getData()).controlId);
        assertEquals("{\"id\":\"7\"}", PushProtocol.parseControlBody(p.getData()).resultDesc);

        // Without its NUL the JSON is not taken at all.
        assertEquals("", PushProtocol.parseControlBody(Arrays.copyOf(body, body.length - 1)).resultDesc);
    }

    @Test
    public void loginBodyFollowsAUserNameOfAnyLength() {
        byte[] login = "app\0name\0".getBytes(StandardCharsets.UTF_8);
        // The user name and its NUL follow the 13-byte header: "driver7\0" is 8 bytes at raw 13 to
        // 20, so the login body starts at 21.
        byte[] raw = PushProtocol.unescape(PushProtocol.encodeNamedPacket(0x0103, "driver7", login));
        assertArrayEquals("driver7\0".getBytes(StandardCharsets.UTF_8), Arrays.copyOfRange(raw, 13, 21));
        assertArrayEquals(login, Arrays.copyOfRange(raw, 21, 21 + login.length));
        byte cs = 0;
        for (int i = 1; i < raw.length - 2; i++) cs ^= raw[i];
        assertEquals(cs, raw[raw.length - 2]);
        // Header and name take 21 bytes, then the body, then the checksum and the final byte.
        assertEquals(21 + login.length + 2, raw.length);
    }
}
