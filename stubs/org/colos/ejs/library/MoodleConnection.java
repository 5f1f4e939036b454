package org.colos.ejs.library;

import java.util.*;

/** Stand-in for the Moodle server's connection: keeps the page's parameters; no network. */
public class MoodleConnection {
	public final Map<String, String> parameters = new HashMap<>();

	public MoodleConnection(LauncherApplet applet, Simulation simulation) {
		for (String name : "moodle_upload_file ejsapp_id user_id context_id language username".split(" ")) parameters.put(name, applet.getParameter(name));
	}
}
