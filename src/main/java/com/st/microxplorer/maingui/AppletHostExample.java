package com.st.microxplorer.maingui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Example of the applet host's part for AppletMainFrame: a frame that holds the applet, calls its
 * init and start, and its stop and destroy when the frame is closed.
 */
public class AppletHostExample implements Runnable {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new AppletHostExample());
	}

	@Override
	public void run() {
		JFrame frame = new JFrame("STM32CubeMX");
		final AppletMainFrame applet = new AppletMainFrame();
		// The applet is in the frame before init, which takes this frame as the program's frame.
		frame.add(applet);
		applet.init();
		applet.start();
		// The applet's resize and maximize handlers.
		applet.addComponentListener(applet);
		frame.addWindowStateListener(applet);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		frame.setSize(1024, 768);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
