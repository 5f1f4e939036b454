package org.colos.ejs.library.utils;

/** Stand-in for the simulation library's video tool, unused here. */
public class VideoUtil {
}
