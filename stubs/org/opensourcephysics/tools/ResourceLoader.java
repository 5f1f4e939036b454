package org.opensourcephysics.tools;

import java.io.File;
import java.net.URL;
import java.util.*;

/** Stand-in for the simulation library's resource look-up. */
public class ResourceLoader {
	private static final List<String> searchPaths = new ArrayList<>();

	public static void addAppletSearchPath(String classpathFolder) {
		searchPaths.add(classpathFolder);
	}

	public static void addSearchPath(String folderOrUrl) {
		searchPaths.add(folderOrUrl);
	}

	/** A name starting with / is on the classpath; others are tried under each search path in order. */
	public static URL getResource(String name) {
		for (String path : name.startsWith("/") ? Arrays.asList("") : searchPaths) {
			try {
				String full = path + name.replaceFirst("^\\./", "");
				URL url = full.startsWith("/") ? ResourceLoader.class.getResource(full) : full.contains(":") ? new URL(full) : new File(full).toURI().toURL();
				url.openStream().close();
				return url;
			}
			catch (Exception notThere) {
			}
		}
		return null;
	}
}
