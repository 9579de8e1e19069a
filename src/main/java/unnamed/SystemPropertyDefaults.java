package unnamed;

/**
 * Version of the system-property defaults that getLongProperty reads against.
 */
public abstract class SystemPropertyDefaults {
    public static final int VERSION = 1;
}
