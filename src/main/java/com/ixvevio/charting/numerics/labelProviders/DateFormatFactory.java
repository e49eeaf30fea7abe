/*
 * Builds the SimpleDateFormat-backed formatters used for axis labels. createFormats maps each
 * pattern to one formatter through createFormat, so output index i always matches pattern index i.
 * Each formatter gets the caller's locale and time zone.
 */
package com.ixvevio.charting.numerics.labelProviders;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

abstract class DateFormatFactory {
	static LabelDateFormat[] createFormats(@NonNull final String[] patterns, @NonNull final Locale locale, @NonNull final TimeZone timeZone) {
		final LabelDateFormat[] formats = new LabelDateFormat[patterns.length];
		for (int i = 0; i < patterns.length; i++) {
			formats[i] = createFormat(patterns[i], locale, timeZone);
		}
		return formats;
	}
	
	static LabelDateFormat createFormat(@NonNull final String pattern, @NonNull final Locale locale, @NonNull final TimeZone timeZone) {
		final SimpleDateFormat sdf = createSimpleDateFormat(pattern, locale, timeZone);
		return new LabelDateFormat(sdf);
	}
	
	static SimpleDateFormat createSimpleDateFormat(@NonNull final String pattern, @NonNull final Locale locale, @NonNull final TimeZone timeZone) {
		final SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
		// Without this call SimpleDateFormat would use the JVM default zone, and labels would
		// disagree with the zone the caller asked for.
		sdf.setTimeZone(timeZone);
		return sdf;
	}
}
