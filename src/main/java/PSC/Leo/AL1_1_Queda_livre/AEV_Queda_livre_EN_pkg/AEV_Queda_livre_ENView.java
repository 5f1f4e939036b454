/*
 * Builds the main window with run buttons and physics switches, a menu window of collapsible
 * checkbox groups, and a friction window pairing sliders with μ readouts. Every control writes
 * into the model and then restarts the run or redraws, and update() copies the model back into the
 * checkboxes, sliders and play text. The drawing is painted in pixels from the model's angle,
 * position, forces, gates and instruments. Each paint also records where the draggable dots are.
 * Moving the mouse picks the dot under the pointer, and dragging turns pixels into metres and
 * hands them to drag, which edits the model.
 */
package PSC.Leo.AL1_1_Queda_livre.AEV_Queda_livre_EN_pkg;

import static PSC.Leo.AL1_1_Queda_livre.AEV_Queda_livre_EN_pkg.AEV_Queda_livre_EN.*;

import java.awt.*;
import java.awt.event.*;
import java.util.*;
import java.util.List;
import java.util.function.Consumer;
import javax.swing.*;
import org.colos.ejs.library.View;
import org.opensourcephysics.tools.ResourceLoader;

/** The main window, the MENU window and the coefficients window. */
class AEV_Queda_livre_ENView extends View {
	/** Foot of the plane on screen; pixels per metre. */
	private static final int X0 = 640, Y0 = 520, SCALE = 480;
	/**
	 * The position in this list is the gate index in m.gates and in the x slots.
	 */
	private static final List<String> GATES = Arrays.asList("sensor", "sensor_1", "sensor_2");
	private final AEV_Queda_livre_ENSimulation simulation;
	private final AEV_Queda_livre_EN m;
	/**
	 * Checkboxes whose ticks mirror m.on through their component name.
	 */
	private final List<JCheckBox> bound = new ArrayList<>();
	/**
	 * Rebuilt on every paint, so only instruments that are drawn can be dragged.
	 */
	private final Map<String, Point> handles = new HashMap<>();
	private final Map<String, Image> images = new HashMap<>();
	private final JSlider[] sliders = new JSlider[2];
	private final JTextField[] fields = new JTextField[2];
	private final JButton play;
	private String dragged;
	private final JComponent drawing = new JComponent() {
		@Override
		protected void paintComponent(Graphics g) {
			draw((Graphics2D) g);
		}
	};

	AEV_Queda_livre_ENView(AEV_Queda_livre_ENSimulation simulation, String viewName, Frame parent) {
		this.simulation = simulation;
		m = (AEV_Queda_livre_EN) simulation.getModel();
		// Drawing parts get elements with no visual, so their imageFile property can be looked up
		// by name.
		for (String name : "block1_image block2_image P Pt Pn Rn Fa3 FT".split(" ")) add(name, null);
		Frame main = add("Mainframe", "Mainframe".equals(viewName) && parent != null ? parent : new JFrame());
		JPanel controls = new JPanel();
		main.add(drawing);
		main.add(controls, BorderLayout.SOUTH);
		play = button("play_pause", controls, () -> {
			if (simulation.isPlaying()) simulation.pause();
			else simulation.play();
		});
		button("backwards_button", controls, simulation::stepBack);
		button("fowards_button", controls, simulation::step);
		button("repeat__bottom", controls, m::_initialize);
		button("resert_button", controls, m::_reset);
		bind(controls, "air", "frictional_force");
		JFrame menu = add("Experimental_materials", new JFrame()), coefficients = add("friction_coefficient", new JFrame());
		check("Exp_materials", controls, menu::setVisible);
		check("friction_coefficients", controls, coefficients::setVisible);
		check("activities", controls, simulation::setDescriptionVisible);
		menu.setLayout(new FlowLayout());
		section(menu, "button", "sensor_1_Button3", "sensor_2_Button3", "sensor_2_AB");
		section(menu, "button2", "protractor", "scale2");
		section(menu, "button3", "Block", "block_2", "flag2", "car2", "mass_1", "mass_2", "mass_3", "mass_4", "mass_5");
		Box text = Box.createVerticalBox(), values = Box.createVerticalBox();
		coefficients.add(add("splitPanel3", new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, text, values)));
		for (int i = 0; i < 2; i++) {
			int k = i;
			text.add(fields[i] = new JTextField(8));
			values.add(sliders[i] = add(i == 0 ? "static_coefficient" : "kinetic_coefficient", new JSlider()));
			sliders[i].addChangeListener(e -> {
				// update() also moves the slider when μ changes, for example on reset; this
				// equality test stops that from restarting the run again. A slider value of 60
				// gives μ 0.6.
				if (sliders[k].getValue() / 100.0 != m.mu[k]) {
					m.mu[k] = sliders[k].getValue() / 100.0;
					m._initialize();
				}
			});
		}
		drawing.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				// The dot within 10 px of the pointer is picked; if several are that close,
				// whichever the map visits last wins.
				dragged = null;
				handles.forEach((name, at) -> {
					if (at.distance(e.getPoint()) < 10) dragged = name;
				});
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				// Converts pixels to metres from the foot with y up: pixel (688, 472) gives (0.1,
				// 0.1).
				if (dragged != null) drag(dragged, (e.getX() - X0) / (double) SCALE, (Y0 - e.getY()) / (double) SCALE);
			}
		});
	}

	private JButton button(String name, Container parent, Runnable action) {
		JButton button = add(name, new JButton());
		button.addActionListener(e -> action.run());
		parent.add(button);
		return button;
	}

	private JCheckBox check(String name, Container parent, Consumer<Boolean> action) {
		JCheckBox box = add(name, new JCheckBox());
		// The name lets update() find this box's switch in m.on.
		box.setName(name);
		box.addActionListener(e -> action.accept(box.isSelected()));
		parent.add(box);
		return box;
	}

	private void bind(Container parent, String... names) {
		for (String name : names) bound.add(check(name, parent, on -> m._set(name, on)));
	}

	private void section(Container menu, String header, String... names) {
		Box section = Box.createVerticalBox(), box = Box.createVerticalBox();
		button(header, section, () -> box.setVisible(!box.isVisible()));
		bind(box, names);
		section.add(box);
		menu.add(section);
	}

	/** (x, y) in metres from the foot. */
	void drag(String name, double x, double y) {
		// Distance from the top of the point's projection onto the plane, clamped to 0..1, using
		// the current θ. At 30 degrees, (-0.433, 0.25) gives 1 - 0.375 - 0.125 = 0.5.
		double along = Math.max(0, Math.min(1, 1 + x * Math.cos(m.theta) - y * Math.sin(m.theta)));
		// Names ending in 1 drive the first protractor arm or ruler end; all others drive the
		// second.
		int i = name.endsWith("1") ? 0 : 1;
		// With L = 1 the top's height is sinθ, so a drag to height y sets θ = asin(y), kept within
		// 0..90 degrees.
		if (name.startsWith("vertical")) m.theta = Math.asin(Math.max(0, Math.min(1, y)));
		// The release point stays at least 0.1 m above the foot.
		if (name.startsWith("horizontal")) m.s0 = Math.min(0.9, along);
		if (name.startsWith("sensor")) m.gates[GATES.indexOf(name)] = along;
		// y below 0 counts as 0, which keeps the arm's angle within 0..π.
		if (name.matches("cursor12?")) m.protractor[i] = Math.atan2(Math.max(y, 0), x);
		if (name.startsWith("cursor2")) {
			m.ruler[2 * i] = x;
			m.ruler[2 * i + 1] = y;
		}
		// Moving the plane or the release point restarts the run.
		if (name.contains("sliding")) m._initialize();
		simulation.update();
	}

	@Override
	public void update() {
		// The button shows textOff, for example Pause, while the run is going.
		play.setText(getConfigurableElement("play_pause").getProperty(simulation.isPlaying() ? "textOff" : "textOn"));
		for (JCheckBox box : bound) box.setSelected(m.on(box.getName()));
		for (int i = 0; i < 2; i++) {
			sliders[i].setValue((int) Math.round(m.mu[i] * 100));
			fields[i].setText(String.format("\u03bc%s = %.2f", i == 0 ? "s" : "k", m.mu[i]));
		}
		drawing.repaint();
	}

	private Point screen(double x, double y) {
		return new Point((int) (X0 + SCALE * x), (int) (Y0 - SCALE * y));
	}

	/** s from the top of the plane, up out of it. */
	private Point onPlane(double s, double up) {
		// s = 0 gives the top, (-cosθ, sinθ) m from the foot, which is pixel (224, 280) at 30
		// degrees; up moves away from the surface.
		return screen((s - L) * Math.cos(m.theta) + up * Math.sin(m.theta), (L - s) * Math.sin(m.theta) + up * Math.cos(m.theta));
	}

	private Point arrow(Graphics2D g, Point from, double dx, double dy) {
		Point to = new Point(from.x + (int) dx, from.y + (int) dy);
		g.drawLine(from.x, from.y, to.x, to.y);
		// Two 8 px strokes at ±0.4 rad from the shaft, skipped when the arrow has no length. The
		// tip is returned so that calls can chain.
		for (double side = -0.4; side < 0.5 && !to.equals(from); side += 0.8) {
			double angle = Math.atan2(dy, dx) + side;
			g.drawLine(to.x, to.y, to.x - (int) (8 * Math.cos(angle)), to.y - (int) (8 * Math.sin(angle)));
		}
		return to;
	}

	private Point vector(Graphics2D g, Color color, String label, double dx, double dy) {
		g.setColor(color);
		// All forces start from the same point near the body's centre, in the rotated body frame.
		Point to = arrow(g, new Point(0, -12), dx, dy);
		image(g, label, to.x, to.y, 16, 16);
		return to;
	}

	private void image(Graphics2D g, String name, int x, int y, int width, int height) {
		// Each image is loaded once per name from its element's imageFile property and then
		// cached.
		g.drawImage(images.computeIfAbsent(name, n -> new ImageIcon(ResourceLoader.getResource(getConfigurableElement(n).getProperty("imageFile"))).getImage()), x, y, width, height, null);
	}

	private void dot(Graphics2D g, String name, Point at) {
		g.fillOval(at.x - 5, at.y - 5, 10, 10);
		handles.put(name, at);
	}

	private void display(Graphics2D g, int slot, double time, Point gate) {
		g.setColor(Color.BLACK);
		// Each slot's box sits 38 px above the previous slot's on the left, and a line joins it to
		// its gate.
		g.drawLine(gate.x, gate.y, 126, 505 - 38 * slot);
		g.fillRect(16, 490 - 38 * slot, 110, 30);
		g.setColor(Color.GREEN);
		g.drawString(String.format("%.4f", time), 50, 510 - 38 * slot);
	}

	private void draw(Graphics2D g) {
		handles.clear();
		// Forces are drawn at 48 px per newton, so 0.1 kg gives a 47 px weight arrow.
		double sin = Math.sin(m.theta), cos = Math.cos(m.theta), weight = m.weight() * 48;
		Point foot = screen(0, 0), top = onPlane(0, 0), release = onPlane(m.s0, -0.04), at = onPlane(m.x[S], 0);
		// A right triangle: the top, the foot, and the ground point under the top.
		Polygon plane = new Polygon(new int[] { top.x, foot.x, top.x }, new int[] { top.y, foot.y, foot.y }, 3);
		g.setColor(new Color(170, 120, 60));
		g.fill(plane);
		g.draw(plane);
		g.setColor(Color.BLACK);
		g.drawLine(0, foot.y, 800, foot.y);
		// The inner call returns its tip, so each handle gets a two-headed arrow: 20 px one way,
		// then 40 px back.
		arrow(g, arrow(g, top, 0, 20), 0, -40);
		arrow(g, arrow(g, release, 20 * cos, 20 * sin), -40 * cos, -40 * sin);
		dot(g, "vertical_sliding_arrow", top);
		dot(g, "horizontal_sliding_arrow", release);

		Graphics2D body = (Graphics2D) g.create();
		body.translate(at.x, at.y);
		// After these two transforms, body x runs down the slope and negative y points out of the
		// surface.
		body.rotate(m.theta);
		if (m.on("car2")) {
			body.setColor(Color.BLUE);
			body.fillRect(-30, -24, 60, 14);
			body.drawLine(-30, -26, 30, -26);
			body.setColor(Color.DARK_GRAY);
			body.fillOval(-24, -12, 12, 12);
			body.fillOval(12, -12, 12, 12);
			// Mass i fills a 10 px slot at x = -41 + 12i, that is from -29 to 19.
			for (int i = 1; i <= 5; i++) if (m.on("mass_" + i)) body.fillRect(-41 + 12 * i, -34, 10, 8);
		}
		else {
			boolean red = m.on("block_2");
			image(body, red ? "block2_image" : "block1_image", -20, -24, 40, 24);
			body.setColor(red ? new Color(220, 0, 0, 170) : new Color(255, 140, 0, 170));
			body.fillRect(-20, -24, 40, 24);
		}
		body.setColor(Color.BLACK);
		if (m.on("flag2")) {
			body.drawLine(0, -24, 0, -72);
			body.fillRect(-5, -72, 10, 12);
		}
		body.fillOval(-3, -15, 6, 6);
		arrow(body, new Point(0, -80), m.x[V] * 48, 0);
		// Weight P splits into Pt along the slope and Pn into it; Rn is drawn equal and opposite
		// to Pn.
		Point p = vector(body, Color.BLUE, "P", weight * sin, weight * cos), pt = vector(body, Color.BLUE, "Pt", weight * sin, 0), pn = vector(body, Color.BLUE, "Pn", 0, weight * cos);
		vector(body, Color.GREEN, "Rn", 0, -weight * cos);
		if (m.friction() != 0) vector(body, Color.RED, "Fa3", -m.friction() * 48, 0);
		// Net force m·a along the slope, equal to Pt minus friction minus drag.
		vector(body, Color.MAGENTA, "FT", m.mass() * m.acceleration() * 48, 0);
		body.setColor(Color.GRAY);
		body.setStroke(new BasicStroke(1, 0, 0, 1, new float[] { 4 }, 0));
		// The dashed lines complete the parallelogram of P, Pt and Pn.
		body.drawLine(p.x, p.y, pt.x, pt.y);
		body.drawLine(p.x, p.y, pn.x, pn.y);

		// Gate 0 is drawn in sensor_1 mode, and gates 1 and 2 in either sensor_2 mode.
		boolean gate = m.on("sensor_1_Button3"), both = m.on("sensor_2_AB"), pulse = both || m.on("sensor_2_Button3");
		for (int i = 0; i < 3; i++) if (i == 0 ? gate : pulse) {
			Point beam = onPlane(m.gates[i], 0), head = onPlane(m.gates[i], 0.16);
			g.setColor(Color.RED);
			g.drawLine(head.x, head.y, beam.x, beam.y);
			dot(g, GATES.get(i), head);
			// Slot 0 holds gate 0's blocking time or the pulse time from gate 1 to gate 2; AB mode
			// adds the blocking times of gates 1 and 2 in slots 1 and 2.
			display(g, 0, m.x[i == 0 ? SHOWN : PULSE], head);
			if (both && i > 0) display(g, i, m.x[SHOWN + i], head);
		}

		g.setColor(Color.BLUE);
		if (m.on("protractor")) {
			Graphics2D scale = (Graphics2D) g.create();
			scale.translate(foot.x, foot.y);
			scale.drawArc(-144, -144, 288, 288, 0, 180);
			// Nineteen ticks 10 degrees apart, each drawn pointing left and then rotated by π/18;
			// every third tick is longer.
			for (int degrees = 0; degrees <= 180; degrees += 10, scale.rotate(Math.PI / 18)) scale.drawLine(degrees % 30 == 0 ? -124 : -134, 0, -144, 0);
			// Arm angles run counterclockwise from the ground to the right; both arms start at π,
			// pointing left.
			for (int i = 0; i < 2; i++) dot(g, i == 0 ? "cursor1" : "cursor12", arrow(g, foot, 144 * Math.cos(m.protractor[i]), -144 * Math.sin(m.protractor[i])));
			// Arms at π/4 and π read 135.0°.
			g.drawString(String.format("%.1f\u00b0", Math.toDegrees(Math.abs(m.protractor[0] - m.protractor[1]))), foot.x - 20, foot.y - 160);
		}
		if (m.on("scale2")) {
			Point zero = screen(-1, 0), a = screen(m.ruler[0], m.ruler[1]), b = screen(m.ruler[2], m.ruler[3]);
			// Eleven ticks 48 px, or 0.1 m, apart, starting 1 m left of the foot; every fifth tick
			// is longer.
			for (int i = 0, x = zero.x; i <= 10; i++, x += SCALE / 10) g.drawLine(x, zero.y, x, zero.y + (i % 5 == 0 ? 14 : 8));
			g.drawLine(a.x, a.y, b.x, b.y);
			dot(g, "cursor21", a);
			dot(g, "cursor22", b);
			// The default ends (-1, 0) and (0, 0) read 1.000 m.
			g.drawString(String.format("%.3f m", Math.hypot(m.ruler[0] - m.ruler[2], m.ruler[1] - m.ruler[3])), (a.x + b.x) / 2, (a.y + b.y) / 2 - 10);
		}
	}
}
