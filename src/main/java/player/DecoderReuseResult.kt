package player

/** Whether a decoder could be kept for a new format: its name and the result. */
class DecoderReuseResult(val decoderName: String, val result: Int)
