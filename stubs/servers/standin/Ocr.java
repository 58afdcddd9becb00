/*
 * Stand-in for the card recognition service that IDBaseActivity calls (an API-market OCR gateway on
 * *.data.aliyun.com, over https), which can't be had here. It reads no text off the picture: it
 * checks that the request carries a picture and a side, and answers with the card that the host
 * says lies in front of the camera (Servers.cardInPicture); with none, nothing is recognised.
 *
 * The app's https reaches it through the test run's https proxy setting: the tunnel here takes the
 * CONNECT for the gateway's hosts and hands the stream on to Http's TLS listener, whose certificate
 * (stubs/servers/standin.p12, password "standin") the run trusts. CONNECTs to other hosts are refused.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

class Ocr {

    static void register(Http h) {
        h.on("rest/160601/ocr/ocr_idcard.json rest/160601/ocr/ocr_driver_license.json", r -> {
            JSONObject in = JSON.parseArray(r.s("inputs")).getJSONObject(0);
            byte[] picture = Base64.getMimeDecoder().decode(in.getJSONObject("image").getString("dataValue"));
            String side = JSON.parseObject(in.getJSONObject("configure").getString("dataValue")).getString("side");
            JSONObject card = h.st.cardInPicture;
            if (card == null || side == null || ImageIO.read(new ByteArrayInputStream(picture)) == null) return null;
            JSONObject value = new JSONObject(card).fluentPut("request_id", Long.toString(System.nanoTime())).fluentPut("success", true);
            JSONObject output = new JSONObject(true).fluentPut("outputLabel", r.path.substring(r.path.lastIndexOf('/') + 1))
                    .fluentPut("outputValue", new JSONObject(true).fluentPut("dataType", 50).fluentPut("dataValue", value.toJSONString()));
            return new JSONObject(true).fluentPut("outputs", new Object[]{output});
        });
    }

    /** The https proxy: CONNECTs to the gateway go to the TLS listener on tlsPort. */
    static class Tunnel extends Thread {
        private final ServerSocket socket;
        private final int tlsPort;

        Tunnel(int port, int tlsPort) throws IOException {
            socket = new ServerSocket();
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            this.tlsPort = tlsPort;
            setDaemon(true);
            start();
        }

        int port() { return socket.getLocalPort(); }

        void close() throws IOException { socket.close(); }

        @Override
        public void run() {
            while (!socket.isClosed()) {
                try {
                    Socket app = socket.accept();
                    new Thread(() -> connect(app)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }

        private void connect(Socket app) {
            try {
                StringBuilder head = new StringBuilder();
                InputStream in = app.getInputStream();
                while (!head.toString().endsWith("\r\n\r\n")) {
                    int c = in.read();
                    if (c < 0) throw new IOException("closed");
                    head.append((char) c);
                }
                String[] line = head.toString().split(" ");
                OutputStream out = app.getOutputStream();
                if (!line[0].equals("CONNECT") || !line[1].replaceFirst(":\\d+$", "").endsWith(".data.aliyun.com")) {
                    out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    app.close();
                    return;
                }
                Socket tls = new Socket(InetAddress.getLoopbackAddress(), tlsPort);
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                new Thread(() -> pipe(tls, app)).start();
                pipe(app, tls);
            } catch (IOException e) {
                try { app.close(); } catch (IOException ignored) { }
            }
        }

        private static void pipe(Socket from, Socket to) {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException ignored) {
            } finally {
                try { from.close(); to.close(); } catch (IOException ignored) { }
            }
        }
    }
}
