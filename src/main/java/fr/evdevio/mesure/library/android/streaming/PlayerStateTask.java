package fr.evdevio.mesure.library.android.streaming;

import fr.evdevio.mesure.library.android.EstatStreamingTagger.StreamingEvent;
import fr.evdevio.mesure.library.android.internal.request.HitTypes.HitType;

/**
 * Report the current player state at regular interval. Sends STOP and PLAY requests when the player
 * leaves or enters the PLAY state
 * 
 */
public class PlayerStateTask extends StreamingTask {

	public PlayerStateTask(StreamingTagImpl tag) {
		this.session = tag;
	}

	@Override
	public void run() {

		// With no state callback, the task does nothing, and playing keeps its last value.
		if (session.getPlayerStateCallback() == null)
			return;

		StreamingEvent playerState = session.getPlayerStateCallback()
				.getState();

		// Only transitions are reported. Repeated PLAY readings send nothing, and any non-PLAY
		// state, such as PAUSE, counts as leaving play and is sent as STOP.
		if (playing && StreamingEvent.PLAY != playerState) {
			playing = false;
			session.dispatchEvent(StreamingEvent.STOP, HitType.EVENT);
			session.updatePolling(StreamingEvent.STOP);
		}
		else if (!playing && StreamingEvent.PLAY == playerState) {
			playing = true;
			session.dispatchEvent(StreamingEvent.PLAY, HitType.EVENT);
			session.updatePolling(StreamingEvent.PLAY);
		}

	}

}
