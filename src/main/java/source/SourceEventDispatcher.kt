package source

/** Sends the events of a period of a window to source listeners. */
class SourceEventDispatcher(val windowIndex: Int, val periodId: MediaPeriodId?)
