package org.colos.ejs.library;

import java.util.*;

/** Stand-in for the simulation library's model. */
public abstract class Model {
	static final Map<String, String[]> htmlPages = new HashMap<>();

	public static void _addHtmlPageInfo(String page, String locale, String title, String path) {
		htmlPages.put(page + locale, new String[] { title, path });
	}

	public Simulation getSimulation() {
		return _getSimulation();
	}

	public abstract Simulation _getSimulation();

	public abstract View _getView();

	public abstract LauncherApplet _getApplet();

	protected abstract void resetVariables();

	protected abstract void initializeState();

	protected abstract void step();

	protected abstract void stepBack();
}
