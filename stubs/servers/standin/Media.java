/*
 * Stand-in for the files the app's backend serves: captcha images (PNG drawn with java.awt, digits as
 * seven-segment bars, so no font is needed), advert pictures and the update APK, all made here.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class Media {

    /** Segments a..g of each digit, as bits 0..6. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static byte[] captcha(String code, Random rnd) {
        BufferedImage img = new BufferedImage(30 * code.length() + 20, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF2F7));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(rnd.nextInt(0xFFFFFF)));
            g.drawLine(rnd.nextInt(img.getWidth()), rnd.nextInt(50), rnd.nextInt(img.getWidth()), rnd.nextInt(50));
        }
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(0x1F3A93 + 0x202000 * (i % 3)));
            digit(g, SEGMENTS[code.charAt(i) - '0'], 12 + 30 * i, 8 + rnd.nextInt(6), 18, 30, 4);
        }
        g.dispose();
        return png(img);
    }

    private static void digit(Graphics2D g, int bits, int x, int y, int w, int h, int t) {
        int m = y + h / 2;
        int[][] bars = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, m, t, h / 2}, {x, y + h - t, w, t},
                {x, m, t, h / 2}, {x, y, t, h / 2}, {x, m - t / 2, w, t}};
        for (int s = 0; s < 7; s++) if ((bits >> s & 1) == 1) g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
    }

    /** A picture of one colour with a lighter band: adverts and pictures nobody uploaded. */
    static byte[] picture(int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(rgb).brighter());
        g.fillRect(0, h / 3, w, h / 3);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** An APK-shaped archive for the update download: a manifest naming the version. */
    static byte[] apk(String version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.selvevia.android.callmet\" versionName=\"" + version + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{'d', 'e', 'x', '\n', '0', '3', '5', 0});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
