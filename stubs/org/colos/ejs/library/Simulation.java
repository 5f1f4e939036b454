package org.colos.ejs.library;

import java.awt.*;
import java.net.URL;
import java.util.*;
import java.util.List;
import javax.swing.*;
import javax.swing.Timer;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;
import org.opensourcephysics.tools.ResourceLoader;

/** Stand-in for the simulation library's run control. */
public abstract class Simulation {
	public VideoUtil videoUtil;
	public MoodleConnection moodle;
	private Model model;
	private View view;
	private final Timer timer = new Timer(50, e -> step());
	private int stepsPerDisplay;
	private boolean autoplay;
	private LocaleItem localeItem = LocaleItem.getLocaleItem(Locale.getDefault().toString());
	private final JTabbedPane pages = new JTabbedPane();
	private final JFrame descriptionWindow = new JFrame();

	public void setUnderEjs(boolean underEjs) {
	}

	public void setCodebase(URL codebase) {
	}

	public void setModel(Model model) {
		this.model = model;
	}

	public Model getModel() {
		return model;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void setFPS(int fps) {
		timer.setDelay(1000 / fps);
	}

	public void setStepsPerDisplay(int steps) {
		stepsPerDisplay = steps;
	}

	public void setAutoplay(boolean autoplay) {
		this.autoplay = autoplay;
	}

	public void play() {
		timer.start();
		update();
	}

	public void pause() {
		timer.stop();
		update();
	}

	public boolean isPlaying() {
		return timer.isRunning();
	}

	public void step() {
		for (int i = 0; i < stepsPerDisplay; i++) model.step();
		update();
	}

	public void stepBack() {
		for (int i = 0; i < stepsPerDisplay; i++) model.stepBack();
		update();
	}

	public void reset() {
		model.resetVariables();
		initialize();
		if (autoplay) play();
	}

	public void initialize() {
		timer.stop();
		model.initializeState();
		update();
	}

	public void update() {
		view.update();
	}

	public void addDescriptionPage(String name, int width, int height, boolean visible) {
		String[] page = Model.htmlPages.getOrDefault(name + localeItem.locale, Model.htmlPages.get(name + "_default_"));
		JEditorPane pane = new JEditorPane("text/html", "");
		pane.setPreferredSize(new Dimension(width, height));
		try {
			pane.read(ResourceLoader.getResource(page[1]).openStream(), null);
		}
		catch (java.io.IOException exc) {
			pane.setText(exc.toString());
		}
		if (visible) pages.addTab(page[0], new JScrollPane(pane));
	}

	public void recreateDescriptionPanel() {
		descriptionWindow.setContentPane(pages);
		descriptionWindow.pack();
	}

	public void setDescriptionVisible(boolean visible) {
		descriptionWindow.setVisible(visible);
	}

	public LocaleItem getLocaleItem() {
		return localeItem;
	}

	public void setLocaleItem(LocaleItem item, boolean unused) {
		localeItem = item;
		setViewLocale();
	}

	protected void setViewLocale() {
		update();
	}

	public LauncherApplet initMoodle() {
		return model._getApplet();
	}

	public void onExit() {
		pause();
		for (String name : getWindowsList()) ((Window) view.getConfigurableElement(name).visual).dispose();
	}

	public abstract List<String> getWindowsList();

	public abstract String getMainWindow();
}
