package com.st.microxplorer.mcuselector;

import com.st.microxplorer.mcufinder.StandaloneMcuFinder;
import com.st.microxplorer.util.FilesUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts the finder once per JVM as its main does, with an empty download folder and the
 * automatic refresh of data and documents on. The maker's hosts are played by a local HTTP
 * server that the JVM proxy settings point at; it answers any URL. Files and links handed to the
 * desktop are recorded instead of being opened.
 */
public class FinderFixture {
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	public static final List<Object> desktop = Collections.synchronizedList(new ArrayList<Object>());
	public static volatile String featuresJson;
	public static int port;
	private static JFrame finder;

	public static synchronized JFrame finder() throws Exception {
		if (finder == null) {
			// MouseEvent's first initialisation takes the AWT lock: done here, before any window
			// shows, it cannot deadlock with the X event thread creating one for a pointer crossing.
			Class.forName(MouseEvent.class.getName());
			File repository = new File(System.getProperty("user.home"), ".stmcufinder/repository");
			repository.mkdirs();
			FileUtils.cleanDirectory(repository);
			Preferences preferences = Preferences.userRoot().node("stm_microxplorer");
			preferences.clear();
			preferences.put("updater.refreshtype", "2");
			FilesUtils.validProxy = FilesUtils.PROXY_NOT_CHECKED;
			featuresJson = resource("mcusFeaturesAndDescription.json");
			serve();
			recordDesktop();
			try {
				StandaloneMcuFinder.main(new String[0]);
				finder = (JFrame) waitFor(() -> find(Frame.class, f -> "STMCUFinder".equals(f.getTitle()) && f.isShowing()));
			} finally {
				preferences.remove("updater.refreshtype");
			}
		}
		return finder;
	}

	/** Closes the finder and takes back the settings it was started with, for the tests that follow. */
	public static synchronized void stop() throws Exception {
		if (finder != null)
			run(finder::dispose);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		FilesUtils.validProxy = FilesUtils.PROXY_NOT_CHECKED;
	}

	static String resource(String name) throws Exception {
		return IOUtils.toString(FinderFixture.class.getResource("/db/plugins/mcufinder/mcu/" + name), StandardCharsets.UTF_8);
	}

	private static void serve() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String url = exchange.getRequestURI().toString();
			requests.add(url);
			byte[] body;
			try {
				body = url.contains("getMCUsForMCUFinderPC") ? featuresJson.getBytes(StandardCharsets.UTF_8)
						: url.contains("getFiles.php") ? resource("mcusDocs.json").getBytes(StandardCharsets.UTF_8)
						: url.contains("getAd.php") ? resource("mcusAds.json").getBytes(StandardCharsets.UTF_8)
						: url.matches(".*\\.(png|jpg)") ? png.toByteArray() : ("%PDF-1.4 " + url).getBytes(StandardCharsets.UTF_8);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
	}

	/** Swaps the desktop's platform peer for one that records the files and URIs it is given. */
	public static void recordDesktop() throws Exception {
		Class<?> peer = Class.forName("java.awt.peer.DesktopPeer");
		Object recorder = Proxy.newProxyInstance(FinderFixture.class.getClassLoader(), new Class<?>[] {peer}, (p, m, args) -> {
			if (m.getName().equals("isSupported"))
				return true;
			desktop.add(args[0]);
			return null;
		});
		Field theUnsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object unsafe = theUnsafe.get(null);
		long offset = (Long) unsafe.getClass().getMethod("objectFieldOffset", Field.class).invoke(unsafe, Desktop.class.getDeclaredField("peer"));
		unsafe.getClass().getMethod("putObject", Object.class, long.class, Object.class).invoke(unsafe, Desktop.getDesktop(), offset, recorder);
	}

	public static <T> T onEdt(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> error = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	public static void run(Runnable task) throws Exception {
		onEdt(() -> {
			task.run();
			return null;
		});
	}

	/** Clicks later, for buttons that open a modal dialog. */
	public static void clickLater(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Polls on the event thread until the result is non-null and not false. */
	public static <T> T waitFor(Callable<T> probe) throws Exception {
		for (int i = 0; i < 200; i++) {
			T result = onEdt(probe);
			if (result != null && !Boolean.FALSE.equals(result))
				return result;
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	/** First component of the type that matches, in the showing windows. */
	public static <T extends Component> T find(Class<T> type, Predicate<T> match) {
		for (Window window : Window.getWindows()) {
			T found = window.isShowing() ? find(window, type, match) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> match) {
		if (type.isInstance(root) && match.test((T) root))
			return (T) root;
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, match);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Button whose text, name or tool tip is the given one. */
	public static <T extends AbstractButton> T button(Class<T> type, String text) {
		return find(type, b -> text.equals(b.getText()) || text.equals(b.getName()) || text.equals(b.getToolTipText()));
	}

	public static <T extends AbstractButton> T button(Component root, Class<T> type, String text) {
		return find(root, type, b -> text.equals(b.getText()) || text.equals(b.getName()) || text.equals(b.getToolTipText()));
	}
}
