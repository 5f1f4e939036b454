package org.opensourcephysics.display;

/** Stand-in for the simulation library's runtime switches. */
public class OSPRuntime {
	public static boolean loadTranslatorTool, loadVideoTool, loadDataTool, loadExportTool;
}
