package analytics

import media.TrackFormat
import player.DecoderReuseResult

/** A renderer's input format changed; kind is 1 for audio and 0 for video. */
class FormatChangedEvent(val eventTime: EventTime, val format: TrackFormat?, val evaluation: DecoderReuseResult?, val kind: Int)
