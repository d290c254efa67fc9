package source

/** What a load brought: the type of its data. */
class MediaLoadData(val dataType: Int)
