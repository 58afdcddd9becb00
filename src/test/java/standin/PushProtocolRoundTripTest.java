package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.selvevia.android.callmet.bean.PushInfo;
import com.selvevia.android.callmet.express.push.service.BodyBean;
import com.selvevia.android.callmet.express.push.service.HeaderBean;
import com.selvevia.android.callmet.express.push.service.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.connection.Packet;
import app.connection.PacketParser;
import app.connection.PushProtocol;

/** The app's push frames (PushProtocol, PacketParser) against the push-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushProtocolRoundTripTest {

    private static final String PHONE = "13800000001";

    @Test
    public void loginReportPushAndAck() throws Exception {
        // Try-with-resources closes both the servers and the socket, even when an assertion fails.
        try (Servers s = Servers.start(0, 0); Socket socket = new Socket(InetAddress.getLoopbackAddress(), s.pushPort)) {
            s.addDriver(PHONE, "abc123", true);
            State.Driver d = s.state.drivers.get(PHONE);
            // The server-side state is put straight into logged-in and ready, apart from the login
            // frame sent below.
            s.state.login(d);
            s.state.setReady(d, true);
            // A five-second read timeout makes a silent server end the parse loops with an
            // exception instead of hanging the test.
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            List<Packet> in = new ArrayList<>();
            PacketParser parser = new PacketParser();
            parser.setInput(socket.getInputStream());
            // Each parsed Packet is appended to the list. The loops below keep calling parse until
            // the list reaches the expected count, one more per exchange.
            parser.setListener(in::add);

            LoginBean login = new LoginBean();
            login.userName = PHONE;
            login.password = Servers.md5("abc123");
            out.write(PushProtocol.encodeNamedPacket(0x0103, PHONE, PushProtocol.encodeLogin(login)));
            while (in.isEmpty()) parser.parse();
            // The reply echoes the login's 0x0103, and the test treats result 1 as success.
            BodyBean reply = PushProtocol.parseMsgBody(in.get(0).getData());
            assertEquals(0x0103, reply.msgId);
            assertEquals(1, reply.result);

            HeaderBean location = new HeaderBean();
            location.msgId = 0x0205;
            // The report body is ASCII ending in a NUL. Its leading 116.4 and 39.9 are the
            // position the distance check below starts from.
            out.write(PushProtocol.encodePacket(location, "116.400000,39.900000,50.0,0,0.0,5.0,5,1,20,0,8,1,5,4,0,0,010,1\0"
                    .getBytes(StandardCharsets.US_ASCII)));
            while (in.size() < 2) parser.parse();
            assertEquals(0x0205, PushProtocol.parseMsgBody(in.get(1).getData()).msgId);

            // Making an order on the server is what causes the third packet, a push the client
            // never asked for.
            String orderId = s.newOrder("天安门", 39.908, 116.397, "北京站", 39.902, 116.427);
            while (in.size() < 3) parser.parse();
            Packet push = in.get(2);
            HeaderBean header = PushProtocol.parseHeader(push.getHeader());
            BodyBean body = PushProtocol.parseControlBody(push.getData());
            assertEquals(0x8500, header.msgId);
            assertEquals(0x0301, body.controlId);
            // The push carries the order as JSON in the control body's resultDesc.
            PushInfo info = JSON.parseObject(body.resultDesc, PushInfo.class);
            assertEquals(orderId, info.getId());
            assertEquals(State.metres(39.9, 116.4, 39.908, 116.397), info.getDistance());

            // The ack echoes the push header's serial number. The loop below then polls up to 50
            // times, 20 ms apart (about one second), for the unacked set to empty.
            out.write(PushProtocol.encodeControlPacket(1, header.serilNum, 0));
            for (int i = 0; i < 50 && !s.state.push.unacked.isEmpty(); i++) Thread.sleep(20);
            assertTrue(s.state.push.unacked.isEmpty());
        }
    }
}
