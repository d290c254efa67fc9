package player;

import mediacommon.Period;
import mediacommon.Timeline;

/** A timeline made of its child timelines, one for each media source of the playlist. */
public final class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline... timelines) {
        this.timelines = timelines;
    }

    @Override
    public boolean isEmpty() {
        for (Timeline timeline : timelines) {
            if (!timeline.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Period getPeriodByUid(Object uid, Period period) {
        for (Timeline timeline : timelines) {
            if (timeline.getPeriodByUid(uid, period) != null) {
                return period;
            }
        }
        return null;
    }
}
