package com.st.microxplorer.mcufinder;

import static com.st.microxplorer.mcuselector.FinderFixture.find;
import static com.st.microxplorer.mcuselector.FinderFixture.onEdt;
import static com.st.microxplorer.mcuselector.FinderFixture.run;
import static com.st.microxplorer.mcuselector.FinderFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.mcuselector.McuFinderPanel;
import com.st.microxplorer.mcuselector.McuListTable;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.table.TableColumn;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The finder in its own JVM, started by its main with a new user folder: the Exit button and a
 * window close both end it after saving the configuration and the preferences, which the next
 * start restores.
 */
public class StandaloneMcuFinderTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	/** Runs main below in a new JVM and returns the state it printed. */
	private String start(String step) throws Exception {
		Process finder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home.getRoot(), "-cp",
				System.getProperty("java.class.path"), StandaloneMcuFinderTest.class.getName(), step).redirectErrorStream(true).start();
		String out = IOUtils.toString(finder.getInputStream(), StandardCharsets.UTF_8);
		assertTrue(finder.waitFor(60, TimeUnit.SECONDS));
		assertEquals(out, 0, finder.exitValue());
		Matcher state = Pattern.compile("STATE (.*)").matcher(out);
		assertTrue(out, state.find());
		return state.group(1);
	}

	@Test
	public void exitSavesThePreferencesThatTheNextStartRestores() throws Exception {
		String changed = start("exit");
		assertTrue(changed, changed.startsWith("STMCUFinder [Part No, Reference, Marketing Status, Unit Price for 10kU from US$, Package, RAM, IO, Freq., "));
		assertTrue(new File(home.getRoot(), ".stmcufinder/plugins/mcufinder/mcu/mcuFinder.mfd").isFile());
		assertEquals(changed, start("close"));
	}

	/**
	 * Starts the finder as the README does. "exit" hides the Flash column, widens the Reference
	 * one and presses Exit; "close" closes the window. Both print the title, the shown columns
	 * and their widths first.
	 */
	public static void main(String[] args) throws Exception {
		StandaloneMcuFinder.main(new String[0]);
		JFrame frame = (JFrame) waitFor(() -> find(Frame.class, f -> f.isShowing() && "STMCUFinder".equals(f.getTitle())));
		McuListTable table = ((McuFinderPanel) frame.getContentPane()).getM_clMcuMultiScan().getMcuTable();
		if (args[0].equals("exit")) {
			run(() -> {
				table.getColumnExt("Flash").setVisible(false);
				table.getColumnExt("Reference").setPreferredWidth(200);
				table.doLayout();
			});
		}
		System.out.println("STATE " + onEdt(() -> {
			List<String> names = new ArrayList<String>();
			List<Integer> widths = new ArrayList<Integer>();
			for (TableColumn column : table.getColumns()) {
				names.add(column.getHeaderValue().toString());
				widths.add(column.getWidth());
			}
			return frame.getTitle() + " " + names + " " + widths;
		}));
		if (args[0].equals("exit"))
			run(() -> find(frame, JButton.class, b -> "Exit".equals(b.getText())).doClick());
		else
			run(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	}
}
