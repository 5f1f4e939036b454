/*
 * Simulates a body sliding down a one-metre plane whose angle and release point the user sets,
 * advancing the state array x by dt with optional air drag and static or kinetic friction.
 * resetVariables loads the defaults, initializeState restarts the run from s0, and step or
 * stepBack move one step forward or back. Each step saves a copy of x first, so stepBack can pop
 * it. The shared set on records the chosen body, masses, sensor mode and switches; _set edits it,
 * then either restarts the run or only redraws. While the flag is carried, each step interpolates
 * when its edges cross the three light gates and stores the gate and pulse times.
 */
package PSC.Leo.AL1_1_Queda_livre.AEV_Queda_livre_EN_pkg;

import java.util.*;
import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;

/** A body on a plane hinged at its foot, with air, friction, light gates and instruments. */
public class AEV_Queda_livre_EN extends Model {
	/**
	 * L is 1 m, so s runs from 0 at the top to 1 at the foot; the flag's edges sit FLAG/2 either
	 * side of s.
	 */
	static final double g = 9.8, dt = 0.001, L = 1, FLAG = 0.02;
	/** State: time, position from the top, speed, when each beam was cut, each gate's time, pulse time. */
	static final int T = 0, S = 1, V = 2, CUT = 3, SHOWN = 6, PULSE = 9;
	private static final List<String> BODIES = Arrays.asList("Block", "block_2", "car2"), MODES = Arrays.asList("sensor_1_Button3", "sensor_2_Button3", "sensor_2_AB");
	public AEV_Queda_livre_ENSimulation _simulation;
	public AEV_Queda_livre_ENView _view;
	private final LauncherApplet applet;
	final Set<String> on = new HashSet<>();
	double theta, s0;
	double[] mu, gates, protractor, ruler, x;
	private final Deque<double[]> history = new ArrayDeque<>();

	public AEV_Queda_livre_EN(String viewName, java.awt.Frame parent, java.net.URL codeBase, LauncherApplet applet, String[] args, boolean interactive) {
		this.applet = applet;
		new AEV_Queda_livre_ENSimulation(this, viewName, parent, codeBase, true);
	}

	@Override
	public AEV_Queda_livre_ENSimulation _getSimulation() {
		return _simulation;
	}

	@Override
	public AEV_Queda_livre_ENView _getView() {
		return _view;
	}

	public boolean _isApplet() {
		return applet != null;
	}

	@Override
	public LauncherApplet _getApplet() {
		return applet;
	}

	public int _getPreferredStepsPerDisplay() {
		return 50;
	}

	public void _reset() {
		_simulation.reset();
	}

	public void _initialize() {
		_simulation.initialize();
	}

	@Override
	protected void resetVariables() {
		theta = Math.PI / 6;
		s0 = 0.1;
		mu = new double[] { 0.3, 0.2 };
		gates = new double[] { 0.6, 0.4, 0.8 };
		protractor = new double[] { Math.PI, Math.PI };
		ruler = new double[] { -1, 0, 0, 0 };
		on.clear();
		Collections.addAll(on, "Block", "flag2");
	}

	@Override
	protected void initializeState() {
		// Cut times start as NaN, so any time subtracted from them stays NaN until that gate's
		// front edge is recorded, and NaN >= 0 is false.
		x = new double[] { 0, s0, 0, Double.NaN, Double.NaN, Double.NaN, 0, 0, 0, 0 };
		history.clear();
	}

	/** One body, one sensor mode at a time; sensors and instruments do not restart. */
	public void _set(String name, boolean value) {
		// A true choice from BODIES or MODES clears its whole group first, so at most one of each
		// stays on.
		for (List<String> group : Arrays.asList(BODIES, MODES)) if (value && group.contains(name)) on.removeAll(group);
		// Bodies are re-added even when unticked, so ticking car2 twice leaves car2 on.
		if (value || BODIES.contains(name)) on.add(name);
		else on.remove(name);
		// Sensors and instruments only redraw while the run goes on; every other switch changes
		// the physics and restarts from s0, clearing history.
		if (name.matches("sensor.*|protractor|scale2")) _simulation.update();
		else _initialize();
	}

	boolean on(String name) {
		return on.contains(name);
	}

	double mass() {
		// car2 with mass_1 and mass_3 gives 0.25 + 2 × 0.05 = 0.35 kg; the extra masses count only
		// on the car.
		double mass = on("car2") ? 0.25 : on("block_2") ? 0.2 : 0.1;
		for (int i = 1; i <= 5 && on("car2"); i++) if (on("mass_" + i)) mass += 0.05;
		return mass;
	}

	double weight() {
		return mass() * g;
	}

	double friction() {
		double along = weight() * Math.sin(theta), normal = weight() * Math.cos(theta);
		// Static friction applies only at rest while the pull fits within μs·N, and then it
		// cancels the pull. For 0.1 kg at 30 degrees the pull is 0.49 N and N is 0.849 N, so μs
		// 0.3 gives 0.255 < 0.49 and kinetic 0.2 × 0.849 = 0.170 N applies.
		return !on("frictional_force") ? 0 : x[V] == 0 && along <= mu[0] * normal ? along : mu[1] * normal;
	}

	double acceleration() {
		return (weight() * Math.sin(theta) - friction() - (on("air") ? 0.0015 : 0) * x[V] * x[V]) / mass();
	}

	@Override
	protected void step() {
		// next is clamped at 0, so the body never runs back up the slope.
		double a = acceleration(), v = x[V], ds = v * dt + a * dt * dt / 2, next = Math.max(0, v + a * dt);
		// When the body is held by friction or stopped at the foot, the run pauses without saving
		// history.
		if (v == 0 && (a <= 0 || x[S] >= L)) {
			_simulation.pause();
			return;
		}
		// Saved before any change, so stepBack restores the state from before this step.
		history.push(x.clone());
		// Lands exactly on L with zero speed, so the next call pauses.
		if (x[S] + ds >= L) {
			ds = L - x[S];
			next = 0;
		}
		for (int i = 0; i < 3 && on("flag2"); i++) {
			// front is when the leading edge reaches gate i. gateTime is how long the flag blocks
			// gate i: the trailing-edge time minus the cut time. pulse is the time from the front
			// at gate 1 to the front at gate 2; gate 1 was handled earlier in this same loop.
			double front = crossing(x[S] + FLAG / 2, ds, gates[i]), gateTime = crossing(x[S] - FLAG / 2, ds, gates[i]) - x[CUT + i], pulse = front - x[CUT + 1];
			if (front >= 0) x[CUT + i] = front;
			if (gateTime >= 0) x[SHOWN + i] = gateTime;
			if (i == 2 && pulse >= 0) x[PULSE] = pulse;
		}
		x[S] += ds;
		x[V] = next;
		x[T] += dt;
	}

	private double crossing(double p, double ds, double gate) {
		// Linear interpolation: p 0.395, ds 0.01 and gate 0.4 give x[T] + dt/2. A ds of 0 fails
		// the test before the division.
		return p < gate && gate <= p + ds ? x[T] + dt * (gate - p) / ds : Double.NaN;
	}

	@Override
	protected void stepBack() {
		// With an empty history, stepping back leaves x as it is.
		if (!history.isEmpty()) x = history.pop();
	}
}
