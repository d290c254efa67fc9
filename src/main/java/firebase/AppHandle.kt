package firebase

/** An app known to the messaging plugins: its name and options. */
class AppHandle(val name: String, val options: Map<String, String>)
