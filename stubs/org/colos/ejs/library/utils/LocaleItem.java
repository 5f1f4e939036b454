package org.colos.ejs.library.utils;

import java.util.Locale;

/** Stand-in for the simulation library's locale item. */
public class LocaleItem {
	public final Locale locale;

	private LocaleItem(Locale locale) {
		this.locale = locale;
	}

	public static LocaleItem getLocaleItem(String tag) {
		String[] parts = tag.split("_");
		return new LocaleItem(new Locale(parts[0], parts.length > 1 ? parts[1] : ""));
	}
}
