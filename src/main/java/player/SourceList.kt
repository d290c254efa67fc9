package player

import analytics.AnalyticsCollector

/** The player's list of media sources; it reports their events to the event collector. */
class SourceList(val eventCollector: AnalyticsCollector)
