package host;

import java.applet.*;
import java.awt.Dimension;
import java.awt.event.*;
import java.net.URL;
import java.util.*;
import javax.swing.*;

/** Stand-in for the page hosting an applet: args are its class, then the tag's name=value parameters. */
public class AppletViewer {
	public static void main(String[] args) throws Exception {
		((JFrame) SwingUtilities.getWindowAncestor(open(args))).setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public static Applet open(String... args) throws Exception {
		Map<String, String> parameters = new HashMap<>();
		for (String arg : args) parameters.put(arg.split("=")[0], arg.replaceFirst(".*?=", ""));
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		URL codeBase = applet.getClass().getProtectionDomain().getCodeSource().getLocation();
		boolean[] active = { false };
		applet.setStub(new AppletStub() {
			// The Applet API marks an applet active just before start(); here it becomes active
			// only after start() returns.
			public boolean isActive() { return active[0]; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			public String getParameter(String name) { return parameters.get(name); }
			// Browsers supply an AppletContext; here it is null.
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		applet.init();
		applet.start();
		active[0] = true;
		JFrame frame = new JFrame(args[0]);
		applet.setPreferredSize(new Dimension(Integer.parseInt(parameters.get("width")), Integer.parseInt(parameters.get("height"))));
		frame.add(applet);
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
			}
		});
		frame.setVisible(true);
		return applet;
	}
}
