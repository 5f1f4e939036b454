package org.colos.ejs.library;

import java.awt.*;
import java.util.*;
import javax.swing.*;
import org.opensourcephysics.tools.ResourceLoader;

/** Stand-in for the simulation library's view. */
public abstract class View {
	private final Map<String, Element> elements = new HashMap<>();

	protected <T> T add(String name, T visual) {
		elements.put(name, new Element(visual));
		return visual;
	}

	public Element getConfigurableElement(String name) {
		return elements.get(name);
	}

	public abstract void update();

	/** A visual (null for a piece of the drawing) and its properties. */
	public static class Element {
		public final Object visual;
		private final Map<String, String> properties = new HashMap<>();

		Element(Object visual) {
			this.visual = visual;
		}

		public String getProperty(String name) {
			return properties.get(name);
		}

		public Element setProperty(String name, String value) {
			properties.put(name, value);
			// Only these five names change the visual in this stub; other names are just stored,
			// unlike the library's elements, which apply many more properties.
			switch (name) {
			case "title": ((Frame) visual).setTitle(value); break;
			case "size":
				String[] size = value.split(",");
				Dimension dimension = new Dimension(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
				if (visual instanceof Window) ((Window) visual).setSize(dimension);
				else ((JComponent) visual).setPreferredSize(dimension);
				break;
			case "text": ((AbstractButton) visual).setText(value); break;
			case "tooltip": ((JComponent) visual).setToolTipText(value); break;
			case "image": ((AbstractButton) visual).setIcon(new ImageIcon(ResourceLoader.getResource(value))); break;
			}
			return this;
		}
	}
}
