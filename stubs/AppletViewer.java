// Stand-in for the applet host (a browser's applet plug-in or the JDK's appletviewer, neither of
// which can be had here). It does the host's part and no more: it reads the page's <applet> and
// <param> tags, loads the applet class from the class path, puts it in a window with a status
// line under it, calls init() and start(), then shows the window.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("removal")
public class AppletViewer implements AppletStub, AppletContext {
    static final Pattern TAG = Pattern.compile("<(applet|param)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");

    final Map<String, String> params = new HashMap<>();
    final Label status = new Label();
    URL page;

    public static void main(String[] args) throws Exception {
        open(args[0]);
    }

    /** Opens the page in a new window and hands back its started applet. */
    public static Applet open(String path) throws Exception {
        AppletViewer host = new AppletViewer();
        host.page = Path.of(path).toUri().toURL();
        Map<String, String> applet = new HashMap<>();
        Matcher tag = TAG.matcher(Files.readString(Path.of(path)));
        while (tag.find()) {
            Map<String, String> attrs = new HashMap<>();
            for (Matcher a = ATTR.matcher(tag.group(2)); a.find(); )
                attrs.put(a.group(1).toLowerCase(), a.group(2));
            if (tag.group(1).equalsIgnoreCase("applet")) applet = attrs;
            else host.params.put(attrs.get("name"), attrs.get("value"));
        }
        Applet a = (Applet) Class.forName(applet.get("code").replaceFirst("\\.class$", ""))
                .getDeclaredConstructor().newInstance();
        a.setStub(host);
        a.setPreferredSize(new Dimension(Integer.parseInt(applet.get("width")),
                Integer.parseInt(applet.get("height"))));
        Frame f = new Frame(path);
        f.add(a, BorderLayout.CENTER);
        f.add(host.status, BorderLayout.SOUTH);
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        f.pack();
        a.init();
        a.start();
        f.setVisible(true);
        return a;
    }

    public boolean isActive() { return true; }
    public URL getDocumentBase() { return page; }
    public URL getCodeBase() { return page; }
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) {}

    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
    public void showDocument(URL url) {}
    public void showDocument(URL url, String target) {}
    public void showStatus(String text) { status.setText(text); }
    public void setStream(String key, InputStream stream) {}
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
