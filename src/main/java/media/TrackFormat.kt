package media

/** The format of a renderer's input. */
class TrackFormat(val sampleMimeType: String?)
