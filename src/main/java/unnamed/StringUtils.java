/*
 * Two peer string helpers built on Kotlin's string functions.
 */
package unnamed;

import kotlin.text.StringsKt;

/**
 * The peer text of a configured peer, as passed to the node and as shown.
 */
public final class StringUtils {
    /** A peer entry as it is passed to the node: without surrounding blanks. */
    public static String normalize(String peer) {
        return StringsKt.trim(peer).toString();
    }

    /** A configured peer as it is shown: without the "!" that marks it disabled. */
    public static String formatPeer(String peer) {
        // Only one leading "!" is removed, so "!!x" becomes "!x". A peer without one is returned
        // unchanged.
        return StringsKt.removePrefix(peer, "!");
    }
}
