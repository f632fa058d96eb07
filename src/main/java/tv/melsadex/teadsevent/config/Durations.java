package tv.melsadex.teadsevent.config;

public class Durations {

	/** Default timeout for event calls, in milliseconds. */
	private static final Integer defaultTimeoutValue = 15000;

	/**
	 * Unit-free count.
	 */
	public static final Integer retryCount = 5;

    /** Timeout of event calls, in milliseconds. */
    public static Integer timeout = defaultTimeoutValue;

	/**
	* Duration of an event's lifetime, used to compute its max sending date.
	*/
    public static long eventLifetime = 259200000L;

    /**
     * Delays below are milliseconds: 30 s retry, 2 min send, and 5, 10 and 30 minutes.
     */
    public static long retryDelay = 30000L;

    public static long sendDelay = 120000L;

	public static long shortDelay = 300000L;
    public static long mediumDelay = 600000L;
    
    public static long longDelay = 1800000L;
}
