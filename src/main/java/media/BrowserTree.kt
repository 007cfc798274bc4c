/*
 * Reads the allowed package names into a set once, at construction, and answers each browse
 * request from that set.
 */
package media

import android.content.Context
import android.os.Process
import androidx.annotation.XmlRes
import org.xmlpull.v1.XmlPullParser

/**
 * Who may browse the media service: the app itself and the packages of the allowed-callers XML
 * (`<caller package="..."/>` elements).
 */
class BrowserTree(private val context: Context, @XmlRes allowedCallers: Int) {

    private val allowedPackages: Set<String> = readPackages(allowedCallers)

    /**
     * Any one of the three checks is enough: the caller runs under this process's uid, names this
     * app's package, or is listed.
     */
    fun isAllowed(clientPackageName: String, clientUid: Int): Boolean =
        clientUid == Process.myUid() || clientPackageName == context.packageName || clientPackageName in allowedPackages

    private fun readPackages(xmlRes: Int): Set<String> {
        val packages = HashSet<String>()
        // use closes the parser even when reading throws.
        context.resources.getXml(xmlRes).use { parser ->
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "caller") {
                    // A caller element without a package attribute is skipped, and repeated
                    // packages collapse into one set entry.
                    parser.getAttributeValue(null, "package")?.let { packages.add(it) }
                }
            }
        }
        return packages
    }
}
