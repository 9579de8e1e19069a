/*
 * Static helpers that each throw one exception type, with a message built by appending their
 * arguments in a fixed order and no separators. They are declared void but never return normally,
 * so callers follow them with throw null to end the branch for the compiler.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class ThrowHelper implements Marker {
    public static void throwClassCast() {
        // Thrown without a message.
        throw new ClassCastException();
    }

    public static void throwFragmentInstantiation(Object obj, Object obj2, Exception cause) {
        // The fixed text is followed directly by obj and obj2; for example, "Foo" and ": x" give
        // "Unable to instantiate fragment Foo: x".
        throw new Fragment.InstantiationException("Unable to instantiate fragment " + obj + obj2, cause);
    }

    public static void throwIllegalStateWithCause(Object fragment, Object viewGroup, Object msg, Throwable cause) {
        // Concatenates fragment, viewGroup and msg with no separator; a null argument appears as
        // "null".
        String str = "" + fragment + viewGroup + msg;
        throw new IllegalStateException(str, cause);
    }

    public static void throwIllegalStateFormatted(Object fragment, String prefix, Object suffix) {
        // prefix is written before fragment, even though fragment is the first parameter; for
        // example, "Fragment ", F and " not attached" give "Fragment F not attached".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(fragment);
        sb.append(suffix);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalArgument(String msg) {
        throw new IllegalArgumentException(msg);
    }

    public static void throwIllegalArgumentWithIndex(String msg, int index) {
        StringBuilder sb = new StringBuilder(msg);
        sb.append(index);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIndexOutOfBounds(String prefix, int index, Object mid, int suffix) {
        // For example, "index: ", 5, ", size: " and 3 give "index: 5, size: 3".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(index);
        sb.append(mid);
        sb.append(suffix);
        throw new IndexOutOfBoundsException(sb.toString());
    }

    public static void throwIllegalStateWithValue(String prefix, Object suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(suffix);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalArgumentWithValues(String prefix, Object first, Object second, Object third) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(second);
        sb.append(third);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalStateWithValues(String prefix, Object first, Object second, Object third, Object fourth) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwErrorWithCause(String prefix, Object first, Object second, Object third, Throwable cause) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(second);
        sb.append(third);
        // Throws Error rather than an Exception, so catch blocks for Exception do not stop it; the
        // cause is kept.
        throw new Error(sb.toString(), cause);
    }

    public static void throwIllegalArgumentFormatted(Object first, String middle, Object second) {
        // middle is written first, then first and second; for example, "a", "bad " and "!" give
        // "bad a!".
        StringBuilder sb = new StringBuilder(middle);
        sb.append(first);
        sb.append(second);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalState(String msg) {
        throw new IllegalStateException(msg);
    }

    public static void throwIllegalArgumentWithValue(String msg, Object value) {
        StringBuilder sb = new StringBuilder(msg);
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentValues3(String prefix, Object first, Object second, Object third) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(second);
        sb.append(third);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentValues4(String prefix, Object first, Object second, Object third, Object fourth) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalArgumentFormattedPair(Object first, String middle, Object second) {
        // Same ordering as throwIllegalArgumentFormatted: middle, then first, then second.
        StringBuilder sb = new StringBuilder(middle);
        sb.append(first);
        sb.append(second);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwRuntime(String msg) {
        // Unchecked, so callers need no throws clause.
        throw new RuntimeException(msg);
    }

    public static void throwIllegalStateWithString(String prefix, Object suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(suffix);
        // The second toString returns the same string, so the message equals prefix followed by
        // suffix.
        throw new IllegalStateException(sb.toString().toString());
    }

    public static void throwIllegalStateMessage(String prefix, Object suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(suffix);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalArgumentMessage(String msg, Object value) {
        StringBuilder sb = new StringBuilder(msg);
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }
}
