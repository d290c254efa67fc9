package support

import dispatch.FontMetadataLoader

/** How the emoji font is loaded. */
class EmojiFontConfig(val metadataLoader: FontMetadataLoader)
