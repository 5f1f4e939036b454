/*
 * Opens the applet through the host viewer before each test and drives it as a user would, by
 * clicking named controls and calling the view's drag, then checks the model's state. Positions
 * follow s = 0.1 + 2.45 t² on the default plane, and one forward click covers 0.05 s. Run-control
 * clicks go through invokeAndWait, so they happen on the Swing event thread.
 */
package PSC.Leo.AL1_1_Queda_livre.AEV_Queda_livre_EN_pkg;

import static PSC.Leo.AL1_1_Queda_livre.AEV_Queda_livre_EN_pkg.AEV_Queda_livre_EN.*;
import static org.junit.Assert.*;

import java.awt.*;
import java.util.*;
import javax.swing.*;
import org.junit.*;

/** On the 30 degree plane s = 0.1 + 2.45 t^2. */
public class AEV_Queda_livre_ENTest {
	AEV_Queda_livre_ENApplet applet;
	AEV_Queda_livre_EN m;

	@Before
	public void open() throws Exception {
		open("locale=en_US");
	}

	void open(String parameters) throws Exception {
		applet = (AEV_Queda_livre_ENApplet) host.AppletViewer.open((AEV_Queda_livre_ENApplet.class.getName() + " width=800 height=648 " + parameters).split(" "));
		m = (AEV_Queda_livre_EN) applet._model;
	}

	<T> T get(String name) {
		// Unchecked cast: a wrong type fails only where the caller uses the result.
		return (T) m._view.getConfigurableElement(name).visual;
	}

	void click(String... names) {
		for (String name : names) ((AbstractButton) get(name)).doClick();
	}

	double frames(int count) {
		while (count-- > 0) click("fowards_button");
		return m.x[S];
	}

	@Test
	public void start() throws Exception {
		assertEquals("VEA Free Fall", ((Frame) get("Mainframe")).getTitle());
		assertEquals(Locale.US, m._simulation.getLocaleItem().locale);
		open("");
		assertEquals(Locale.getDefault(), m._simulation.getLocaleItem().locale);
	}

	@Test
	public void run() throws Exception {
		SwingUtilities.invokeAndWait(() -> click("play_pause"));
		assertEquals("Pause", ((JButton) get("play_pause")).getText());
		SwingUtilities.invokeAndWait(() -> click("play_pause", "repeat__bottom", "fowards_button", "backwards_button", "fowards_button"));
		// Back then forward lands on one click's state: 0.1 + 2.45 × 0.05².
		assertEquals(0.106125, m.x[S], 1e-12);
		SwingUtilities.invokeAndWait(() -> {
			click("play_pause");
			frames(12);
		});
		// Twelve more clicks reach t = 0.65 s, past the foot at about 0.61 s, where the model
		// clamps and pauses.
		assertFalse(m._simulation.isPlaying() || m.x[S] < 1);
	}

	@Test
	public void pageCalls() {
		click("air", "fowards_button", "Exp_materials");
		applet._initialize();
		assertEquals(0, m.x[T], 0);
		applet._reset();
		assertFalse(m.on("air"));
		applet.stop();
		assertFalse(((Window) get("Experimental_materials")).isDisplayable());
	}

	@Test
	public void windows() {
		click("Exp_materials", "activities");
		assertTrue(((Window) get("Experimental_materials")).isVisible());
		assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> f.isVisible() && ((JFrame) f).getContentPane() instanceof JTabbedPane));
		click("activities");
	}

	@Test
	public void moodle() throws Exception {
		String page = "moodle_upload_file=f ejsapp_id=1 user_id=2 context_id=3 language=en";
		open(page + " username=ana");
		assertEquals("ana", m._simulation.moodle.parameters.get("username"));
		open(page);
		assertNull(m._simulation.moodle);
	}

	@Test
	public void bodies() {
		click("fowards_button", "block_2", "mass_1", "car2", "car2");
		assertFalse(((JCheckBox) get("block_2")).isSelected());
		// block_2 is dropped and the second car2 click keeps the car, giving 0.25 + 0.05 kg, while
		// the restart sets t to 0.
		assertEquals(0.3, m.mass() + m.x[T], 1e-12);
	}

	@Test
	public void freeFall() {
		m._view.drag("vertical_sliding_arrow", 0, 2);
		m._view.drag("horizontal_sliding_arrow", 0, 0.7);
		// θ becomes 90 degrees and s0 becomes 0.3 m, so one click falls 4.9 × 0.05² = 0.01225 m.
		assertEquals(0.31225, frames(1), 1e-12);
	}

	@Test
	public void air() {
		click("air");
		double light = frames(10);
		click("car2");
		// Drag slows the 0.1 kg block more than the 0.25 kg car, and both fall short of the
		// airless 0.7125 m at 0.5 s.
		assertTrue(light < frames(10) && m.x[S] < 0.7125);
	}

	@Test
	public void friction() {
		click("frictional_force");
		// Kinetic friction gives a = 4.9 - 0.2 × 9.8 × cos 30 ≈ 3.203, so s = 0.1040032 after one
		// click.
		assertEquals(0.1040032, frames(1), 1e-7);
		((JSlider) get("static_coefficient")).setValue(60);
		// μs 0.6 gives 0.6 × 0.849 N, which exceeds the 0.49 N pull, so the block stays put and
		// friction equals W/2.
		assertEquals(0.1, frames(1), 0);
		assertEquals(m.weight() / 2, m.friction(), 1e-12);
	}

	@Test
	public void sensorModes() {
		click("sensor_1_Button3", "sensor_2_AB");
		// Moves gate 0 to 0.5 m from the top.
		m._view.drag("sensor", -0.433, 0.25);
		frames(12);
		assertEquals(0.0101023, m.x[SHOWN], 1e-6);
		// The front edge goes from 0.4 to 0.8 m: √(0.69/2.45) - √(0.29/2.45).
		assertEquals(0.1866452, m.x[PULSE], 1e-6);
		click("flag2");
		frames(12);
		// Choosing sensor_2_AB dropped sensor_1_Button3. Without the flag no beam is cut, so the
		// pulse time stays 0 after the restart.
		assertFalse(m.on("sensor_1_Button3") || m.x[PULSE] > 0);
	}

	@Test
	public void instruments() {
		m._view.drag("cursor1", 0.1, 0.1);
		m._view.drag("cursor21", -0.3, 0.4);
		// atan2(0.1, 0.1) gives π/4.
		assertEquals(Math.PI / 4, m.protractor[0], 1e-12);
		// cursor21 moves only the first end of the ruler.
		assertArrayEquals(new double[] { -0.3, 0.4, 0, 0 }, m.ruler, 0);
	}
}
