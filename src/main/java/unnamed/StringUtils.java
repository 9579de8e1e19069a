package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * String helpers: Kotlin's string functions (the int last argument of split and indexOf is the
 * mask of defaulted arguments, so ignoreCase is false and split has no limit) and the peer text
 * shown for a configured peer.
 */
public final class StringUtils {
    public static List<String> split(CharSequence s, String[] delimiters, int mask) {
        return StringsKt.split(s, delimiters, false, 0);
    }

    public static int indexOf(CharSequence s, String other, int startIndex, int mask) {
        return StringsKt.indexOf(s, other, startIndex, false);
    }

    public static int indexOf(CharSequence s, char c, int startIndex, int mask) {
        return StringsKt.indexOf(s, c, startIndex, false);
    }

    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }

    public static Integer toIntOrNull(String s) {
        return StringsKt.toIntOrNull(s);
    }

    /** A peer entry as it is passed to the node: without surrounding blanks. */
    public static String normalize(String peer) {
        return StringsKt.trim((CharSequence) peer).toString();
    }

    /** A configured peer as it is shown: without the "!" that marks it disabled. */
    public static String formatPeer(String peer) {
        return StringsKt.removePrefix(peer, "!");
    }
}
