/*
 * Starts AppletHostExample in this JVM and checks that the hosted AppletMainFrame shows the
 * program's main panel inside a JFrame that IOConfigurator reports as its main frame. It loads an
 * MCU through CommandLineManager, waits for the peripheral tree, then opens and closes Help >
 * About with clicks queued by clickLater. FinderFixture's find, onEdt, run and waitFor locate
 * components and run checks on the event thread. The host window is disposed in finally so later
 * tests in the JVM don't find it.
 */
package com.st.microxplorer.maingui;

import static com.st.microxplorer.mcuselector.FinderFixture.clickLater;
import static com.st.microxplorer.mcuselector.FinderFixture.find;
import static com.st.microxplorer.mcuselector.FinderFixture.onEdt;
import static com.st.microxplorer.mcuselector.FinderFixture.run;
import static com.st.microxplorer.mcuselector.FinderFixture.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.peripheralpanel.PeripheralTree;
import com.st.microxplorer.util.CommandLineManager;

import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class AppletHostExampleTest {

	@Test
	public void theMainPanelRunsInTheApplet() throws Exception {
		// Saved so they can be restored after init redirects them, keeping later output on the
		// console.
		PrintStream out = System.out;
		PrintStream err = System.err;
		try {
			// init sends the output to the program's log as well
			run(new AppletHostExample());
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		// The predicate accepts any AppletMainFrame; the test relies on just one being on screen.
		AppletMainFrame applet = find(AppletMainFrame.class, a -> true);
		JFrame host = (JFrame) SwingUtilities.getWindowAncestor(applet);
		try {
			assertSame(host, IOConfigurator.getMainFrame());
			assertSame(applet.getMainPanel(), applet.getContentPane());
			assertNotNull(find(applet, JButton.class, b -> "New Project".equals(b.getText())));
			// runCommand returns true when the command succeeds, the same status the script
			// interpreter reports as OK.
			assertTrue(CommandLineManager.runCommand("load STM32X130K8Tx"));
			// Checked on the event thread, where Swing updates the panel state and component tree.
			assertTrue(onEdt(() -> applet.getMainPanel().isConfigLoaded() && find(applet, PeripheralTree.class, t -> true) != null));
			// Help > About, the menus being File, Window and Help
			clickLater(applet.getMxpMenuBar().getMenu(2).getItem(1));
			// The click is delivered later on the event thread, so waitFor polls until the About
			// dialog can be found.
			About about = waitFor(() -> find(About.class, d -> true));
			clickLater(find(about, JButton.class, b -> "Close".equals(b.getText())));
			waitFor(() -> !about.isShowing());
		} finally {
			run(host::dispose);
		}
	}
}
