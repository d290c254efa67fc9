package plugin

import channel.MethodChannel

/** A plugin that calls the Dart side on its channel while one is attached. */
class ChannelPlugin(val channel: MethodChannel?)
