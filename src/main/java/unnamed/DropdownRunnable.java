/*
 * Runnable that brings the host's open flag and skip flag back in line with the popup's actual
 * visibility.
 */
package unnamed;

/**
 * Takes the menu's open state from whether its popup is showing.
 */
public final class DropdownRunnable implements Runnable {
    public final DropdownMenuEndIconDelegate host;
    public final int id;

    public DropdownRunnable(DropdownMenuEndIconDelegate host, int id) {
        this.host = host;
        this.id = id;
    }

    @Override
    public final void run() {
        boolean showing = host.dropdown.isPopupShowing();
        host.setDropdownOpen(showing);
        // While the popup shows, the next tap is to be skipped; once it is hidden, taps act again.
        host.skipNextTap = showing;
    }
}
