/*
 * Adds no separator, so format(status, ": expired") on a LicenseStatus yields "LicenseStatus:
 * expired".
 */
package uniffi.yggdrasil_mobile;

/**
 * Prefixes a message with the simple class name of the object it is about.
 */
final class MessageFormatter {
    private MessageFormatter() {
    }

    static String format(Object obj, String message) {
        return obj.getClass().getSimpleName() + message;
    }
}
