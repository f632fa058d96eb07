package fr.evdevio.mesure.library.android;

/**
 * Tags the audience of a media stream.
 */
public interface EstatStreamingTagger extends Tagger {

	/**
	 * Sending mode of the measures.
	 */
	enum SendingMode {
		/**
		 * See {@link SendingMode}.
		 */
		FULL, /**
		 * See {@link SendingMode}.
		 */
		COMPACT;
	}

	/**
	 * The type of streaming.
	 */
	enum StreamingType {

		/**
		 * Either a VOD or a catchup.
		 */
		REPLAY {
			// Only replay streams report playback positions; both live types return false.
			@Override
			public boolean shouldReportPositions() {
				return true;
			}
		},

		/**
		 * Live time shifting.
		 */
		LIVE_TIME_SHIFTING {
			@Override
			public boolean shouldReportPositions() {
				return false;
			}
		},

		/**
		 * Live stream.
		 */
		LIVE {
			@Override
			public boolean shouldReportPositions() {
				return false;
			}
		};

		/**
		 * Should positions be reported?
		 */
		public abstract boolean shouldReportPositions();
	}

	/**
	 * Playback events with their wire codes; each constant lists which events may follow it.
	 */
	enum StreamingEvent {

		/**
		 * You should send this event to indicate that the stream has been
		 * started.
		 */
		PLAY(5) {

			@Override
			public boolean isNextEventValid(final StreamingEvent next) {
				// After PLAY only PAUSE or STOP is valid; PLAY twice in a row is rejected.
				return next == PAUSE || next == STOP;
			}
		},

		/**
		 * You should send this event to indicate that the stream has been
		 * paused.
		 */
		PAUSE(7) {

			@Override
			public boolean isNextEventValid(final StreamingEvent next) {
				// After PAUSE the stream may resume with PLAY or end with STOP.
				return next == PLAY || next == STOP;
			}
		},

		/**
		 * You should send this event to indicate that the stream has been
		 * stopped.
		 */
		STOP(12) {

			@Override
			public boolean isNextEventValid(final StreamingEvent next) {
				// After STOP only a new PLAY is valid; PAUSE or another STOP is rejected.
				return next == PLAY;
			}

			@Override
			public boolean shouldBypassThrottling() {
				// STOP is the only event that skips throttling, so the end of a stream is always
				// sent.
				return true;
			}

			@Override
			public boolean shouldRenewSession() {
				// STOP is also the only event that starts a new measurement session.
				return true;
			}
		};

		/**
		 * Get a
		 * {@link fr.evdevio.mesure.library.android.EstatStreamingTagger.StreamingEvent}
		 * from the integer code.
		 * 
		 * @param code
		 *            the integer code
		 * @return The matching
		 *         {@link fr.evdevio.mesure.library.android.EstatStreamingTagger.StreamingEvent}
		 *         , or null if no matching event has been found.
		 */
		public static StreamingEvent fromCode(final int code) {
			// Linear scan over three values; an unknown code such as 6 returns null, so callers
			// must check.
			for (final StreamingEvent value : StreamingEvent.values()) {
				if (value.getCode() == code) {
					return value;
				}
			}
			return null;
		}

		private int code;

		StreamingEvent(final int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Returns true if the next streaming event may follow this one.
		 * 
		 * @param next
		 *            the next event.
		 * @return true if the next streaming event is valid,
		 *         false otherwise.
		 */
		public abstract boolean isNextEventValid(StreamingEvent next);

		/**
		 * Gets whether this
		 * {@link fr.evdevio.mesure.library.android.EstatStreamingTagger.StreamingEvent}
		 * should bypass throttling.
		 * 
		 * @return true if the throttling should be bypassed, false otherwise.
		 */
		public boolean shouldBypassThrottling() {
			return false;
		};

		/**
		 * Gets whether this
		 * {@link fr.evdevio.mesure.library.android.EstatStreamingTagger.StreamingEvent}
		 * should refresh the measurement session.
		 * 
		 * @return true if the measurement session should be refreshed, false otherwise.
		 */
		public boolean shouldRenewSession() {
			return false;
		};
	}

	/**
	 * Implementation mode of the streaming tagging.
	 */
	enum Implementation {

		/**
		 * Default of StreamingConfig.
		 */
		MANUAL,

		AUTOMATIC;
	}

	/**
	 * Callback giving the current player state.
	 */
	public interface PlayerStateCallback {
		StreamingEvent getState();
	}

	/**
	 * Callback giving access to the current playing position the player.
	 * 
	 */
	public interface PositionCallback {
		/**
		 * @return The <b>current position</b> of the current playing item.
		 */
		public int getPosition();
	}

	/**
	 * Stream tagging configuration.
	 * 
	 */
	class StreamingConfig {

		/**
		 * Not set by default.
		 */
		private String customData;

		/**
		 * {@link Implementation#MANUAL} by default.
		 */
		private Implementation implementation = Implementation.MANUAL;

		/**
		 * Not set by default.
		 */
		private String level1;

		/**
		 * Not set by default.
		 */
		private String level2;

		/**
		 * Not set by default.
		 */
		private String level3;

		/**
		 * Not set by default.
		 */
		private String level4;

		/**
		 * Not set by default.
		 */
		private String level5;

		/**
		 * Not set by default.
		 */
		private String mediaGenre;

		private String mediaProvider;

		/**
		 * All fields stay null except implementation, which starts as MANUAL.
		 */
		public StreamingConfig() {
		}

		public String getCustomData() {
			return customData;
		}

		/**
		 * @return the implementation
		 */
		public Implementation getImplementation() {
			return implementation;
		}

		public String getLevel1() {
			return level1;
		}

		public String getLevel2() {
			return level2;
		}

		public String getLevel3() {
			return level3;
		}

		public String getLevel4() {
			return level4;
		}

		public String getLevel5() {
			return level5;
		}

		public String getMediaGenre() {
			return mediaGenre;
		}

		public String getMediaProvider() {
			return mediaProvider;
		}

		/**
		 * Defines custom data associated with this media content.
		 * 
		 * <p>
		 * Optional.
		 * </p>
		 * 
		 * @param customData
		 *            the customData to set
		 * @return the current configuration for method call chaining.
		 */
		public StreamingConfig setCustomData(final String customData) {
			this.customData = customData;
			return this;
		}

		/**
		 * Sets the implementation mode for the streaming type you chose.
		 * 
		 * <p>
		 * Manual by default.
		 * </p>
		 * 
		 * @param implementation
		 *            the implementation to set
		 * @see fr.evdevio.mesure.library.android.EstatStreamingTagger.Implementation
		 * @return the current configuration for method call chaining.
		 */
		public StreamingConfig setImplementation(final Implementation implementation) {
			// Null is stored as given; the MANUAL default is not restored.
			this.implementation = implementation;
			return this;
		}

		/**
		 * Sets the level1 label.
		 * 
		 * <p>
		 * Optional.
		 * </p>
		 * 
		 * @param level1
		 *            the level1 to set
		 * @return the current configuration for method call chaining.
		 */
		public StreamingConfig setLevel1(final String level1) {
			this.level1 = level1;
			return this;
		}

		/**
		 * Sets the level2 label.
		 * 
		 * <p>
		 * Optional.
		 * </p>
		 * 
		 * @param level2
		 *            the level2 to set
		 * @return the current configuration for method call chaining.
		 */
		public StreamingConfig setLevel2(final String level2) {
			this.level2 = level2;
			return this;
		}

		/**
		 * Sets the level3 label.
		 * 
		 * <p>
		 * Optional.
		 * </p>
		 * 
		 * @param level3
		 *            the level3 to set
		 * @return the current configuration for method call chaining.
		 */
		public StreamingConfig setLevel3(final String level3) {
			this.level3 = level3;
			return this;
		}

		/**
		 * Sets the level4 label.
		 * 
		 * <p>
		 * Optional.
		 * </p>
		 * 
		 * @param level4
		 *            the level4 to set
		 * @return the current configuration for method call chaining.
		 */
		public StreamingConfig setLevel4(final String level4) {
			this.level4 = level4;
			return this;
		}

		/**
		 * Sets the level5 label.
		 * 
		 * <p>
		 * Optional.
		 * </p>
		 * 
		 * @param level5
		 *            the level5 to set
		 * @return the current configuration for method call chaining.
		 */
		public StreamingConfig setLevel5(final String level5) {
			this.level5 = level5;
			return this;
		}

		/**
		 * Sets the media genre.
		 * 
		 * <p>
		 * Optional.
		 * </p>
		 * 
		 * @param mediaGenre
		 *            the mediaGenre to set
		 * @return the current configuration for method call chaining.
		 */
		public StreamingConfig setMediaGenre(final String mediaGenre) {
			this.mediaGenre = mediaGenre;
			return this;
		}

		/**
		 * Every setter returns this, so calls can be chained when building a config.
		 */
		public StreamingConfig setMediaProvider(final String mediaProvider) {
			this.mediaProvider = mediaProvider;
			return this;
		}
	}

	/**
	 * Level labels come from the StreamingConfig and are null when not set.
	 */
	String getLevel1();

	String getLevel2();

	String getLevel3();

	String getLevel4();

	String getLevel5();

	/**
	 * Gets the media genre.
	 * 
	 * @return the mediaGenre
	 */
	String getMediaGenre();

	/**
	 * Gets the media length.
	 * 
	 * @return the mediaLength
	 */
	int getMediaLength();

	/**
	 * Gets the media name.
	 * 
	 * @return the mediaName
	 */
	String getMediaName();

	/**
	 * Gets the media provider.
	 * 
	 * <p>
	 * Optional.
	 * </p>
	 * 
	 * @return the mediaProvider
	 */
	String getMediaProvider();

	/**
	 * Gets the media URL.
	 * 
	 * @return the mediaUrl
	 */
	String getMediaUrl();

	/**
	 * Gets the media volume.
	 * 
	 * @return the mediaVolume
	 */
	int getMediaVolume();

	/**
	 * Gets the {@link fr.evdevio.mesure.library.android.EstatStreamingTagger.PlayerStateCallback}, or <code>null</code> if
	 * not set.
	 * 
	 * @return the playerStateCallback
	 */
	PlayerStateCallback getPlayerStateCallback();

	/**
	 * Gets the
	 * {@link fr.evdevio.mesure.library.android.EstatStreamingTagger.PositionCallback}
	 * , or <code>null</code> if not set.
	 * 
	 * @return the positionCallback
	 */
	PositionCallback getPositionCallback();

	/**
	 * Gets the sending mode: compact or full.
	 * 
	 * @see SendingMode
	 * @return the sendingMode
	 */
	SendingMode getSendingMode();

	/**
	 * The {@link fr.evdevio.mesure.library.android.EstatStreamingTagger.StreamingType} that was specified at construction.
	 * 
	 * @return the streamingType
	 */
	StreamingType getStreamingType();

	/**
	 * Notifies new streaming event.
	 * 
	 * @param event
	 *            the event to notify
	 */
	void notifyEvent(StreamingEvent event);

	/**
	 * Notifies new streaming event.
	 * 
	 * @param event
	 *            the event to notify
	 * @param position
	 *            the position
	 */
	void notifyEvent(StreamingEvent event, int position);

	/**
	 * Notifies that the hosting activity is paused.
	 */
	void onActivityPause();

	/**
	 * Notifies that the hosting activity is resumed.
	 */
	void onActivityResume();

	/**
	 * This stream genre.
	 * 
	 * @param mediaGenre
	 *            the mediaGenre to set
	 */
	void setMediaGenre(String mediaGenre);

	/**
	 * @param mediaLength
	 *            the mediaLength to set
	 */
	void setMediaLength(int mediaLength);

	/**
	 * @param mediaProvider
	 *            the mediaProvider to set
	 */
	void setMediaProvider(String mediaProvider);

	/**
	 * @param mediaVolume
	 *            the mediaVolume to set
	 */
	void setMediaVolume(int mediaVolume);

	/**
	 * @param playerStateCallback
	 *            the playerStateCallback to set
	 */
	void setPlayerStateCallback(PlayerStateCallback playerStateCallback);

	/**
	 * @param positionCallback
	 *            the positionCallback to set
	 */
	void setPositionCallback(PositionCallback positionCallback);

	/**
	 * Sets the sending mode.
	 * 
	 * @param sendingMode
	 *            the sendingMode to set
	 */
	void setSendingMode(SendingMode sendingMode);

	/**
	 * Informs the library that a stream has ended.
	 */
	void stop();
}
