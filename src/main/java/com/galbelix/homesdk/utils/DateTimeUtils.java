package com.galbelix.homesdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.galbelix.homesdk.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

	/**
	 * These formats use the default time zone (the API and AppsFlyer ones Latin digits, the
	 * wishlist one the default locale) and are shared statics; SimpleDateFormat
	 * is not thread-safe, so concurrent use from several threads can corrupt results.
	 */
	public static final SimpleDateFormat wishlistDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	public static final SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
	public static final SimpleDateFormat appsFlyerDateFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.US);

	public static final SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	public static final SimpleDateFormat dMMMMyyyy = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
	public static final SimpleDateFormat MMMMyyyy = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
	public static final SimpleDateFormat EEEddMMMyyyy = new SimpleDateFormat("EEE dd MMM yyyy", Locale.getDefault());
	public static final SimpleDateFormat HHmm = new SimpleDateFormat("HH'h'mm", Locale.getDefault());
	public static final SimpleDateFormat yyyy = new SimpleDateFormat("yyyy", Locale.getDefault());
	public static final SimpleDateFormat ddMMyyyy = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
	/**
	 * A fixed 30-day month, so 60 days gives 2 MONTH while 29 days falls through to weeks (4
	 * WEEK).
	 */
	private static final long MONTH_IN_MILLIS = 86400000L * 30;


	@Nullable
	public static Date parse(String dateStr, SimpleDateFormat dateFormat) {
		if (TextUtils.isEmpty(dateStr)) {
			return null;
		}

		Date date = null;
		try {
			date = dateFormat.parse(dateStr);
		} catch (ParseException e) {
			// date stays null
			e.printStackTrace();
		}
		return date;
	}


	/**
	 * Units are tried largest first and truncated, so 400 days gives (1, YEAR) and 13 days gives
	 * (1, WEEK). Returns null when the difference is under one minute or negative, i.e. the date
	 * lies on the wrong side of now for the direction.
	 */
	protected static Pair<Integer, DURATION> getTimeDifference(Date date, CALCULATION_DIRECTION calculationDirection) {
		Date now = new Date();
		long duration;
		switch (calculationDirection) {
			// An unexpected direction falls back to BACKWARD, measuring time elapsed since the
			// date.
			default:
			case BACKWARD:
				duration = now.getTime() - date.getTime();
				break;
			case FORWARD:
				duration = date.getTime() - now.getTime();
				break;
		}

		// A year here is the platform's fixed YEAR_IN_MILLIS, not calendar years, so leap days are
		// not counted.
		int inYears = (int) (duration / DateUtils.YEAR_IN_MILLIS);

		if (inYears >= 1) {
			return new Pair<>(inYears, DURATION.YEAR);
		}

		int inMonths = (int) (duration / MONTH_IN_MILLIS);
		if (inMonths >= 1) {
			return new Pair<>(inMonths, DURATION.MONTH);
		}
		int inWeeks = (int) (duration / DateUtils.WEEK_IN_MILLIS);
		if (inWeeks >= 1) {
			return new Pair<>(inWeeks, DURATION.WEEK);
		}

		int inDays = (int) (duration / DateUtils.DAY_IN_MILLIS);
		if (inDays >= 1) {
			return new Pair<>(inDays, DURATION.DAY);
		}

		int inHour = (int) (duration / DateUtils.HOUR_IN_MILLIS);
		if (inHour >= 1) {
			return new Pair<>(inHour, DURATION.HOUR);
		}

		int inMin = (int) (duration / DateUtils.MINUTE_IN_MILLIS);
		if (inMin >= 1) {
			return new Pair<>(inMin, DURATION.MIN);
		}

		return null;
	}

	public static Pair<Integer, DURATION> getRemainingTimeTo(Date date) {
		return getTimeDifference(date, CALCULATION_DIRECTION.FORWARD);
	}

	public static Pair<Integer, DURATION> getElapsedTimeSince(Date date) {
		return getTimeDifference(date, CALCULATION_DIRECTION.BACKWARD);
	}

	/**
	 * Throws if timeSince is null, which getElapsedTimeSince returns for differences under one
	 * minute or dates in the future.
	 */
	public static String getElapsedTimeStr(Context context, Pair<Integer, DURATION> timeSince) {
		int stringResId = R.plurals.since_X_year;

		switch (timeSince.second) {
			case YEAR:
				stringResId = R.plurals.since_X_year;
				break;
			case MONTH:
				stringResId = R.plurals.since_X_month;
				break;
			case WEEK:
				stringResId = R.plurals.since_X_week;
				break;
			case DAY:
				stringResId = R.plurals.since_X_day;
				break;
			case HOUR:
				stringResId = R.plurals.since_X_hour;
				break;
			case MIN:
				stringResId = R.plurals.since_X_min;
				break;
			default:
				return "";
		}

        // The count is passed twice: once to pick the plural form and once as the format argument.
        return context.getResources().getQuantityString(stringResId, timeSince.first, timeSince.first);
	}

	public static String getElapsedTimeSinceStr(Context context, Date date) {
		Pair<Integer, DURATION> timeSince = getElapsedTimeSince(date);
		return timeSince == null ? "" : getElapsedTimeStr(context, timeSince);
	}

	/**
	 * Throws if timeSince is null, which getRemainingTimeTo returns for dates under one minute
	 * ahead or already past.
	 */
	public static String getRemainingTimeStr(Context context, Pair<Integer, DURATION> timeSince) {
		int stringResId;

		switch (timeSince.second) {
			case YEAR:
				stringResId = R.plurals.in_X_year;
				break;
			case MONTH:
				stringResId = R.plurals.in_X_month;
				break;
			case WEEK:
				stringResId = R.plurals.in_X_week;
				break;
			case DAY:
				stringResId = R.plurals.in_X_day;
				break;
			case HOUR:
				stringResId = R.plurals.in_X_hour;
				break;
			case MIN:
				stringResId = R.plurals.in_X_min;
				break;
			default:
				return "";

		}

		return context.getResources().getQuantityString(stringResId, timeSince.first, timeSince.first);
	}

	public static String getRemainingTimeSinceStr(Context context, Date date) {
		Pair<Integer, DURATION> timeTo = getRemainingTimeTo(date);
		return timeTo == null ? "" : getRemainingTimeStr(context, timeTo);
	}

	/**
	 * <p>
	 * Checks if a date is after a day and ignores the time part.
	 * </p>
	 *
	 * @param date the date, not null
	 * @param day  the day, not null
	 * @return true if date is on a later day than day, ignoring time
	 * @throws IllegalArgumentException if a date is <code>null</code>
	 */
	public static boolean isAfterDay(Date date, Date day) {
		if (date == null || day == null) {
			throw new IllegalArgumentException("The dates must not be null");
		}

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(day);
		return isAfterDay(cal1, cal2);
	}

	/**
	 * <p>
	 * Checks if a calendar date is after a reference and ignores the time part.
	 * </p>
	 *
	 * @param date      the date, not null
	 * @param reference the day, not null
	 * @return true if date is on a later day than reference, ignoring time
	 * @throws IllegalArgumentException if a date is <code>null</code>
	 */
	public static boolean isAfterDay(Calendar date, Calendar reference) {
		if (date == null || reference == null) {
			throw new IllegalArgumentException("The dates must not be null");
		}

		// Compares era, then year, then day of year, so hours and minutes never affect the result;
		// equal days return false.
		if (date.get(Calendar.ERA) < reference.get(Calendar.ERA)) {
			return false;
		}
		if (date.get(Calendar.ERA) > reference.get(Calendar.ERA)) {
			return true;
		}
		if (date.get(Calendar.YEAR) < reference.get(Calendar.YEAR)) {
			return false;
		}
		if (date.get(Calendar.YEAR) > reference.get(Calendar.YEAR)) {
			return true;
		}
		return date.get(Calendar.DAY_OF_YEAR) > reference.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * <p>
	 * Checks if a date is within a number of future days and ignores the time part.
	 * </p>
	 *
	 * @param date the date, not null
	 * @param days the day limit
	 * @return true if date is after today and not after today plus days, ignoring time
	 * @throws IllegalArgumentException if the date is <code>null</code>
	 */
	public static boolean isWithinDaysFuture(Date date, int days) {
		if (date == null) {
			throw new IllegalArgumentException("The date must not be null");
		}

		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date);
		return isWithinDaysFuture(cal1,days);
	}

	/**
	 * <p>
	 * Checks if a calendar date is within a number of future days and ignores the time part.
	 * </p>
	 *
	 * @param date the date, not null
	 * @param days the day limit
	 * @return true if date is after today and not after today plus days, ignoring time
	 * @throws IllegalArgumentException if the date is <code>null</code>
	 */
	public static boolean isWithinDaysFuture(Calendar date, int days) {
		if (date == null) {
			throw new IllegalArgumentException("The date must not be null");
		}

		// Both references use the current time; only their day parts matter since isAfterDay
		// ignores time.
		Calendar cal1 = Calendar.getInstance(); // now
		Calendar cal2 = Calendar.getInstance(); // now + days
		cal2.add(Calendar.DAY_OF_YEAR,days);

		// True only for days strictly after today and up to today plus days inclusive; with days 0
		// or less it is always false.
		return isAfterDay(date, cal1) && !isAfterDay(date,cal2);
	}


	/**
	 * Both bounds are exclusive: a start or end exactly equal to now returns false.
	 */
	public static boolean isAiringNow(long startMillis, long endMillis) {
		Date now = new Date();
		return now.getTime() > startMillis && now.getTime() < endMillis;
	}

	/**
	 * True only when the start falls on the calendar day after today.
	 */
	public static boolean isAiringTomorrow(long startMillis) {
		return DateTimeUtils.isWithinDaysFuture(new Date(startMillis),1);
	}

	public static int getDiffYears(Date first, Date last) {
		Calendar a = getCalendar(first);
		Calendar b = getCalendar(last);
		int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
		// Subtracts one year when the anniversary in the last year has not been reached, e.g.
		// 2000-06-15 to 2010-06-14 gives 9.
		if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
				(a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
			diff--;
		}
		return diff;
	}

	public static Calendar getCalendar(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}

	public static boolean isToday(Date date) {
		// Uses a truncated millisecond difference, so any date less than 24 hours before or after
		// now counts as today, even across midnight.
		return DateTimeUtils.getDiffDay(date) == 0;
	}

	public static int getDiffDay(Date endDate) {
		return (int) DateTimeUtils.msToDays(endDate.getTime() - (new Date()).getTime());
	}

	public static long msToDays(long ms) {
		return ms / DateUtils.DAY_IN_MILLIS;
	}



	public enum CALCULATION_DIRECTION {
		FORWARD,
		BACKWARD
	}

	public enum DURATION {
		YEAR,
		MONTH,
		WEEK,
		DAY,
		HOUR,
		MIN
	}


}
