/*
 * Abstract base whose only constructor passes null to AppUtils.
 */
package unnamed;

public abstract class SharedBaseActivityHolder extends AppUtils {
    protected SharedBaseActivityHolder() {
        super(null);
    }
}
