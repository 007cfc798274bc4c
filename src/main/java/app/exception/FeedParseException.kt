package app.exception

/**
 * A podcast feed that is not readable RSS.
 */
class FeedParseException(message: String, cause: Throwable? = null) : Exception(message, cause)
