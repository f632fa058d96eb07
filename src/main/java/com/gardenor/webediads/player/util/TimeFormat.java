/*
 * Lazily created singleton that holds GMT-zoned SimpleDateFormat instances and turns millisecond
 * durations into clock text. stringForTime computes the fields with arithmetic rather than through
 * these formatters.
 */
package com.gardenor.webediads.player.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormat {
	
	private static TimeFormat instance;
	
	public SimpleDateFormat sec = new SimpleDateFormat("s");
	public SimpleDateFormat minSec;
	public SimpleDateFormat hourMinSec;
	
	public static TimeFormat getInstance(){
		if(instance == null){
			instance = new TimeFormat();
		}
		return instance;
	}
	
	private TimeFormat () {
		sec.setTimeZone(TimeZone.getTimeZone("GMT"));
		minSec  = new SimpleDateFormat("mm:ss");
		minSec.setTimeZone(TimeZone.getTimeZone("GMT"));
		hourMinSec  = new SimpleDateFormat("hh:mm:ss");
		hourMinSec.setTimeZone(TimeZone.getTimeZone("GMT"));
	}
	
	/**
	 * Hours are not wrapped and are left out when zero. For example, 3725000 ms gives 3725 s,
	 * which becomes 1:02:05; 65000 ms gives 01:05.
	 */
	public String stringForTime(final long timeMs) {
		StringBuilder formatBuilder = new StringBuilder();
		Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
		
		  long totalSeconds = timeMs / 1000;

		  long seconds = totalSeconds % 60;
		  long minutes = (totalSeconds / 60) % 60;
		  long hours = totalSeconds / 3600;

		  formatBuilder.setLength(0);
		  if (hours > 0) {
		    return formatter.format("%d:%02d:%02d", hours, minutes, seconds)
		        .toString();
		  } else {
		    return formatter.format("%02d:%02d", minutes, seconds).toString();
		  }
	}
	
	public String stringForTime(final int timeMs){
		return stringForTime((long)timeMs);
	}
	
	/**
	 * Integer division truncates, so 1999 gives 1.
	 */
	public long millisecToSec(long milleSec){
		long uintSec = milleSec / 1000;
		return uintSec;
	}
	
	public Date hourMinSecFromString(final String dateStr) throws ParseException{
	    return hourMinSec.parse(dateStr);
	}
}
