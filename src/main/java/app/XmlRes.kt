/*
 * Holds the ids of two XML resources, allowed_callers and preferences.
 */
package app

/**
 * The app's XML resources.
 */
object XmlRes {
    const val ALLOWED_CALLERS = R.xml.allowed_callers
    const val preferences = R.xml.preferences
}
