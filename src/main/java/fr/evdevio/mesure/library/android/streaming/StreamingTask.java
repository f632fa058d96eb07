package fr.evdevio.mesure.library.android.streaming;

import java.util.TimerTask;

/**
 * Base task for scheduling player state requests and progression requests
 */
public abstract class StreamingTask extends TimerTask {

	/** the streaming session for the task */
	protected StreamingTagImpl session;

	/** whether the player was last seen playing */
	protected boolean playing = false;
}
