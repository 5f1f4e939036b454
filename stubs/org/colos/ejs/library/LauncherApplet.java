package org.colos.ejs.library;

import java.awt.Frame;
import javax.swing.*;

/** Stand-in for the simulation library's applet. */
public abstract class LauncherApplet extends JApplet {
	public Model _model;
	public Simulation _simulation;
	public View _view;

	public abstract void _reset();

	public abstract void _initialize();

	public Frame getParentFrame() {
		return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
	}

	/** Shows the window's content in the applet. */
	public void captureWindow(Model model, String name) {
		setContentPane(((RootPaneContainer) model._getView().getConfigurableElement(name).visual).getContentPane());
	}
}
