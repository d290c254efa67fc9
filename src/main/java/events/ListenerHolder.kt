package events

/** Holds a listener. */
class ListenerHolder(val listener: Any?)
