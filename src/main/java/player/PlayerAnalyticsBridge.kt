package player

import analytics.AnalyticsCollector

/** Reports the player's queue changes to its event collector. */
class PlayerAnalyticsBridge(val eventCollector: AnalyticsCollector)
