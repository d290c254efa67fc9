/*
 * Holds the current PlaybackInfo, the source holders, the masking window and the listener set.
 * updatePlaybackInfo replaces the info, and on a position discontinuity it sends event 11,
 * carrying the reason and position, to every listener.
 */
package player;

import analytics.AnalyticsCollector;

import android.util.Pair;

import callbacks.ListenerCallback;

import events.ListenerSet;

import java.util.ArrayList;
import java.util.List;

import mediacommon.Period;
import mediacommon.Timeline;
import mediacommon.VideoSize;

/** The player's state on the application thread, and the listeners told when it changes. */
public class PlayerImpl {
    public int pendingOperationAcks;
    public int discontinuityReason;
    public boolean pendingDiscontinuity;
    public int playWhenReadyChangeReason;
    public PlaybackInfo playbackInfo;
    public int maskingWindowIndex = -1;
    public long maskingWindowPositionMs;
    public final List<MediaSourceHolder> mediaSourceHolders = new ArrayList<>();
    public final Period period = new Period();
    public VideoSize videoSize;
    public final ListenerSet listeners = new ListenerSet();
    public AnalyticsCollector analyticsCollector;

    public PlayerImpl(PlaybackInfo playbackInfo) {
        this.playbackInfo = playbackInfo;
    }

    public Timeline getCurrentTimeline() {
        // Returns the timeline of the latest PlaybackInfo; DefaultEventCollector falls back to
        // this when the tracker has no timeline for a period.
        return playbackInfo.timeline;
    }

    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs, int last) {
        // The info is replaced before listeners are told, so a listener reading playbackInfo sees
        // the new state.
        playbackInfo = info;
        if (positionDiscontinuity) {
            // The same value serves as sendEvent's flag and as the callback's kind; the Pair boxes
            // the reason and the position.
            listeners.sendEvent(11, new ListenerCallback(11, Pair.create(discontinuityReason, discontinuityPositionUs)));
        }
    }
}
