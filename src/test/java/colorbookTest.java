/*
 * Exercises the colorbook applet end to end. Each test copies the example page and picture into a
 * fresh temporary directory, optionally rewriting page text first, and opens it through
 * AppletViewer, which runs init and start and returns the applet. Events then go through send or
 * click on AWT's event thread. Results are read from the applet's pixels array, the bounds of its
 * palet component, or an off-screen image taken by shown; brushBox combines the last with the
 * applet's brush position fields.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import org.junit.Test;

/** Opens a copy of the example page in the stand-in host and drives the applet as clicks do. */
public class colorbookTest {
    /**
     * ARGB values with full alpha, compared directly with getRGB results and pixels entries, so
     * any alpha difference fails an assertion.
     */
    static final int WHITE = 0xFFFFFFFF, BLACK = 0xFF000000, ORANGE = 0xFFFF8000, GREEN = 0xFF00C000;

    /** Opens the example page with each pair of swaps (text, replacement) made in it. */
    static colorbook open(String... swaps) throws Exception {
        // A new directory per call keeps each rewritten page apart from other tests, and lets
        // Files.copy succeed, since it throws if the target already exists.
        Path dir = Files.createTempDirectory("colorbook");
        String page = Files.readString(Path.of("example/colorbook.html"));
        // Swaps are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException;
        // String.replace changes every occurrence, not just the first.
        for (int k = 0; k < swaps.length; k += 2) page = page.replace(swaps[k], swaps[k + 1]);
        Files.writeString(dir.resolve("colorbook.html"), page);
        Files.copy(Path.of("example/picture.png"), dir.resolve("picture.png"));
        return (colorbook) AppletViewer.open(dir.resolve("colorbook.html").toString());
    }

    /** Hands the event to its component on AWT's thread, where the window's paints run too. */
    static void send(AWTEvent e) throws Exception {
        // invokeAndWait blocks until dispatch returns, so assertions after send see what the
        // handler changed.
        EventQueue.invokeAndWait(() -> ((Component) e.getSource()).dispatchEvent(e));
    }

    static void click(Component c, int x, int y) throws Exception {
        // Only a press with button 1 is sent, with no release or click event, so tests depend on
        // the applet reacting to the press alone.
        send(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** What the component draws when AWT updates it. */
    static BufferedImage shown(Component c) throws Exception {
        // The image is prefilled with the component's background and given a black drawing colour
        // before update runs on the event thread, so painting cannot race the event handlers.
        BufferedImage shot = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = shot.getGraphics();
        g.setColor(c.getBackground());
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        g.setColor(Color.black);
        EventQueue.invokeAndWait(() -> c.update(g));
        return shot;
    }

    static int brushBox(colorbook cb) throws Exception {
        // Samples the palette's rendering 30 pixels right of and 20 below the brush colour
        // position.
        return shown(cb.palet).getRGB(cb.brushcolorposx + 30, cb.brushcolorposy + 20);
    }

    @Test
    public void startLoadsPictureAndPlacesPalette() throws Exception {
        colorbook cb = open();
        BufferedImage picture = ImageIO.read(new File("example/picture.png"));
        // The picture must be 240 by 180; getRGB with scansize 240 gives a row-major array,
        // compared element by element with pixels.
        assertArrayEquals(picture.getRGB(0, 0, 240, 180, null, 0, 240), cb.pixels);
        assertEquals(new Rectangle(240, 0, 120, 180), cb.palet.getBounds());
        // Changing the quoted value moves the palette from right of the picture (x 240) to below
        // it (y 180); renaming the parameter restores the right-hand placement.
        cb = open("\"vertical\"", "\"horizontal\"");
        assertEquals(new Rectangle(0, 180, 240, 180), cb.palet.getBounds());
        cb = open("name=\"paletteposition\"", "name=\"unused\"");
        assertEquals(new Rectangle(240, 0, 120, 180), cb.palet.getBounds());
    }

    @Test
    public void paintShowsPictureOnlyForExactInfo() throws Exception {
        assertEquals(BLACK, shown(open()).getRGB(60, 20));
        for (colorbook cb : new colorbook[] {open("name=\"info\"", "name=\"note\""),
                open("drawings.example\"", "drawings.example.\"")}) {
            BufferedImage shot = shown(cb);
            assertEquals(WHITE, shot.getRGB(60, 20));
            boolean warning = false;
            // Any black pixel in the band x 20 to 219, y 66 to 83 counts as the warning text being
            // drawn.
            for (int x = 20; x < 220; x++) for (int y = 66; y < 84; y++) warning |= shot.getRGB(x, y) == BLACK;
            assertTrue(warning);
        }
    }

    @Test
    public void clickFillsExactlyTheClickedShape() throws Exception {
        colorbook cb = open();
        int[] before = cb.pixels.clone();
        click(cb, 60, 50);
        for (int y = 0; y < 180; y++)
            for (int x = 0; x < 240; x++) {
                // Strict bounds keep rows 20 and 80 and columns 20 and 100 out of the filled area;
                // the index y * 240 + x matches the row-major layout.
                boolean inside = x > 20 && x < 100 && y > 20 && y < 80;
                assertEquals(inside ? ORANGE : before[y * 240 + x], cb.pixels[y * 240 + x]);
            }
        assertEquals(ORANGE, shown(cb).getRGB(60, 50));
        int[] filled = cb.pixels.clone();
        // Clicking the outline at x 20, then the already filled shape again with the same colour,
        // must leave every pixel unchanged.
        click(cb, 20, 50);
        click(cb, 60, 50);
        assertArrayEquals(filled, cb.pixels);
    }

    @Test
    public void fillReachesThePictureEdgesAndStopsAtOutlines() throws Exception {
        colorbook cb = open();
        click(cb, 5, 5);
        // These indices are the four corners: 0, 239, 42960 and 42999.
        for (int p : new int[] {0, 239, 179 * 240, 179 * 240 + 239}) assertEquals(ORANGE, cb.pixels[p]);
        assertEquals(WHITE, cb.pixels[50 * 240 + 60]);
        assertEquals(BLACK, cb.pixels[20 * 240 + 60]);
    }

    @Test
    public void swatchClickChoosesBrushColour() throws Exception {
        colorbook cb = open();
        assertEquals(ORANGE, brushBox(cb));
        click(cb.palet, 50, 15);
        assertEquals(GREEN, brushBox(cb));
        click(cb, 60, 50);
        assertEquals(GREEN, cb.pixels[50 * 240 + 60]);
    }

    @Test
    public void swatchGridAndColourRules() throws Exception {
        // Makes one swatch's colour text unparseable, so the later clicks test how the palette
        // grid handles it.
        colorbook cb = open("\"00FFFF\"", "\"sky\"");
        click(cb.palet, 25, 40);
        assertEquals(0xFFFFFF00, brushBox(cb));
        click(cb.palet, 25, 35);
        assertEquals(0xFFFF0000, brushBox(cb));
        click(cb.palet, 110, 170);
        assertEquals(0xFFFF0000, brushBox(cb));
        click(cb.palet, 75, 40);
        assertEquals(WHITE, brushBox(cb));
    }

    @Test
    public void clearRestoresThePicture() throws Exception {
        colorbook cb = open();
        int[] original = cb.pixels.clone();
        click(cb, 60, 50);
        click(cb, 5, 5);
        assertEquals(ORANGE, shown(cb).getRGB(60, 50));
        // Clear is triggered by an action event whose source is the palette's b1 component.
        send(new ActionEvent(cb.palet.b1, ActionEvent.ACTION_PERFORMED, "Clear"));
        assertArrayEquals(original, cb.pixels);
        assertEquals(WHITE, shown(cb).getRGB(60, 50));
        click(cb, 190, 140);
        assertEquals(WHITE, cb.pixels[50 * 240 + 60]);
    }

    @Test
    public void statusLineShowsUnregisteredNotice() throws Exception {
        colorbook cb = open();
        java.awt.Label status = ((AppletViewer) cb.getAppletContext()).status;
        send(new MouseEvent(cb, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
        assertTrue(status.getText().contains("Unregistered"));
        send(new MouseEvent(cb, MouseEvent.MOUSE_EXITED, 0, 0, 5, 5, 0, false));
        assertEquals("", status.getText());
    }

    @Test
    public void fiParsesInRadixOrGivesDefault() {
        colorbook cb = new colorbook();
        // "1A" in radix 16 is 1 * 16 + 10 = 26; null and "x" fall back to the given default.
        assertEquals(26, cb.fi("1A", 16, 0));
        assertEquals(5, cb.fi(null, 10, 5));
        assertEquals(7, cb.fi("x", 10, 7));
    }
}
