/*
 * start() keeps the servers running for the whole of run(). run() loops step by step: each step
 * settles the main looper, saves and handles any dialog not yet seen, and then builds the next
 * activity the current one started. save() redraws the window in AWT through draw(), which walks
 * the view tree. colorOf() reduces a drawable to a single colour where it can. The count field
 * numbers the saved images in the order they are taken.
 */
package com.selvevia.android.callmet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevia.android.callmet.ui.activity.SplashActivity;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.Servers;

/**
 * The start of the app, run as a user would see it: starts the backend and push server stand-ins
 * where the build's settings point the app (HTTP proxy port 18080, push port 8019), launches
 * SplashActivity under Robolectric and follows every screen that the app opens by itself, agreeing
 * to the consent statement when it is shown (the one step that needs the user). Each screen (and
 * each dialog over it) is saved as a PNG in target/screens/ and its texts are printed. Not a test of
 * the build (its name keeps it out of mvn test); run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * A relative path, resolved against the directory the run starts in.
     */
    private final File dir = new File("target/screens");
    /**
     * Increased by each save, so the file names sort in the order the screens appeared.
     */
    private int count;

    @Test
    public void start() throws Exception {
        // try-with-resources closes the servers even when run() throws.
        try (Servers servers = Servers.start(18080, 8019)) {
            run();
        }
    }

    private void run() throws Exception {
        dir.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity current = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Dialog seenDialog = null;
        // At most 20 steps, so a chain of screens that keeps opening new ones still comes to an
        // end.
        for (int step = 0; step < 20; step++) {
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog returns the most recent dialog even after it has been saved.
            // Comparing it with seenDialog saves each dialog once.
            if (dialog != null && dialog != seenDialog && dialog.isShowing()) {
                seenDialog = dialog;
                save(current, dialog);
                View agree = dialog.findViewById(R.id.dialog_ok);
                // Only a dialog holding both statement_tv and dialog_ok gets clicked. continue
                // moves to the next step, which settles before looking for a started activity.
                if (dialog.findViewById(R.id.statement_tv) != null && agree != null) {
                    System.out.println("[start] the user agrees to the statement");
                    agree.performClick();
                    continue;
                }
            } else if (step == 0) {
                // Only the first screen is saved here; later screens are saved just after they are
                // built.
                save(current, null);
            }
            // getNextStartedActivity takes the intent out of the queue. A null intent, or one with
            // no component, ends the run.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, next).setup().get();
            settle();
            save(current, null);
        }
    }

    /** Runs what the main thread has queued, giving the app's background requests time to answer. */
    private static void settle() throws InterruptedException {
        // 30 rounds give 3 s of looper time and about 1.5 s of real time for replies from other
        // threads.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private void save(Activity activity, Dialog dialog) throws Exception {
        View root = activity.getWindow().getDecorView();
        // BufferedImage refuses a zero width or height, so an unlaid window still gives a 1×1
        // image.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        List<String> texts = new ArrayList<>();
        draw(g, root, 0, 0, w, texts);
        String name = activity.getClass().getSimpleName();
        if (dialog != null) {
            // Black at alpha 100 of 255 dims the screen behind the dialog.
            g.setColor(new Color(0, 0, 0, 100));
            g.fillRect(0, 0, w, h);
            View d = dialog.getWindow().getDecorView();
            texts.add("--- dialog ---");
            // The dialog's window is centred: offsets are half the difference between the screen
            // size and the dialog size.
            draw(g, d, (w - d.getWidth()) / 2, (h - d.getHeight()) / 2, w, texts);
            name += "-dialog";
        }
        g.dispose();
        // %02d numbers the files 01, 02 and so on. For example, the third save with a dialog over
        // SplashActivity writes 03-SplashActivity-dialog.png.
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        ImageIO.write(image, "png", file);
        System.out.println("[screen] " + file.getPath());
        for (String t : texts) {
            System.out.println("    " + t);
        }
    }

    /**
     * Paints a view's background, picture box and text, then its children, at window offset ox/oy.
     * Text is wrapped to the view (a wrap_content view to the screen's right edge) and clipped to
     * the view's box, since Robolectric's layout does not measure glyphs.
     */
    private static void draw(Graphics2D g, View v, int ox, int oy, int screenWidth, List<String> texts) {
        // Returning here also skips the children of a hidden or zero-sized view.
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) {
            return;
        }
        int[] at = new int[2];
        // Window coordinates are absolute, so children are drawn with the same ox/oy offset rather
        // than with the parent's x/y.
        v.getLocationInWindow(at);
        int x = ox + at[0], y = oy + at[1], w = v.getWidth(), h = v.getHeight();
        Integer bg = colorOf(v.getBackground(), v);
        if (bg != null) {
            g.setColor(argb(bg));
            g.fillRect(x, y, w, h);
        }
        // A picture takes its drawable's colour when colorOf finds one, otherwise light grey, and
        // gets a darker one-pixel border.
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            Integer c = colorOf(((ImageView) v).getDrawable(), v);
            g.setColor(c != null ? argb(c) : new Color(0xdd, 0xe3, 0xea));
            g.fillRect(x, y, w, h);
            g.setColor(new Color(0x9a, 0xa5, 0xb1));
            g.setStroke(new BasicStroke(1));
            g.drawRect(x, y, w - 1, h - 1);
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence text = tv.getText();
            int color = tv.getCurrentTextColor();
            // An empty field shows its hint in the hint colour. Hints and EditText contents appear
            // in brackets in the printed texts.
            if (text.length() == 0 && tv.getHint() != null) {
                text = tv.getHint();
                color = tv.getCurrentHintTextColor();
                texts.add("[" + text + "]");
            } else if (text.length() > 0) {
                texts.add((v instanceof EditText ? "[" : "") + text + (v instanceof EditText ? "]" : ""));
            }
            if (text.length() > 0) {
                g.setColor(argb(color));
                // getTextSize is in pixels. The font is at least 8 so that very small sizes stay
                // readable.
                g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(8, Math.round(tv.getTextSize()))));
                java.awt.FontMetrics fm = g.getFontMetrics();
                int left = x + tv.getPaddingLeft(), room = Math.max(1, w - tv.getPaddingLeft() - tv.getPaddingRight());
                ViewGroup.LayoutParams lp = tv.getLayoutParams();
                // A wrap_content width was measured without glyphs, so the text wraps at the
                // screen's right edge instead of at the view's edge.
                if (lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    room = Math.max(1, screenWidth - left);
                }
                List<String> lines = new ArrayList<>();
                for (String part : text.toString().split("\n")) {
                    StringBuilder line = new StringBuilder();
                    // A line breaks when adding the next character would exceed the room. A line
                    // always keeps at least one character, so a very narrow room cannot loop
                    // forever. For example, with room 50 and 12-pixel characters, four fit (48)
                    // and the fifth (60) starts a new line.
                    for (char c : part.toCharArray()) {
                        if (line.length() > 0 && fm.stringWidth(line.toString() + c) > room) {
                            lines.add(line.toString());
                            line.setLength(0);
                        }
                        line.append(c);
                    }
                    // Each newline-separated part adds at least one line, even when it is empty.
                    lines.add(line.toString());
                }
                int gravity = tv.getGravity();
                int ty = y + tv.getPaddingTop() + fm.getAscent();
                if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                    // The block of lines is centred in the view. For example, h 48 with two lines
                    // of height 16 puts the first baseline at y + 8 + ascent.
                    ty = y + (h - lines.size() * fm.getHeight()) / 2 + fm.getAscent();
                }
                java.awt.Shape clip = g.getClip();
                // The clip is at least the wrapping room wide and one line high, so text in a box
                // measured too small is not cut off. The old clip is restored afterwards.
                g.clipRect(x, y, Math.max(w, room + tv.getPaddingLeft()), Math.max(h, fm.getHeight()));
                for (String line : lines) {
                    int lw = fm.stringWidth(line);
                    // A line is centred only when it fits within the view's width; otherwise it
                    // starts at the left padding.
                    int tx = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL && lw <= w ? x + (w - lw) / 2 : left;
                    g.drawString(line, tx, ty);
                    ty += fm.getHeight();
                }
                g.setClip(clip);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                draw(g, group.getChildAt(i), ox, oy, screenWidth, texts);
            }
        }
    }

    private static Integer colorOf(Drawable d, View v) {
        if (d instanceof DrawableContainer) {
            // A container such as a state list is set to the view's state first, so that its
            // current child matches what the view shows.
            d.setState(v.getDrawableState());
            return colorOf(d.getCurrent(), v);
        }
        if (d instanceof ColorDrawable) {
            return ((ColorDrawable) d).getColor();
        }
        if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) {
            // Gives the colour for the view's state; 0, transparent, when no state matches.
            return ((GradientDrawable) d).getColor().getColorForState(v.getDrawableState(), 0);
        }
        if (d instanceof InsetDrawable) {
            return colorOf(((InsetDrawable) d).getDrawable(), v);
        }
        if (d instanceof LayerDrawable && ((LayerDrawable) d).getNumberOfLayers() > 0) {
            // Only the bottom layer decides the colour.
            return colorOf(((LayerDrawable) d).getDrawable(0), v);
        }
        // null means no single colour, so draw() leaves the background unpainted and gives a
        // picture box the grey fill.
        return null;
    }

    private static Color argb(int c) {
        // The true flag keeps the alpha from the top byte, so Android ARGB ints map across
        // unchanged.
        return new Color(c, true);
    }
}
