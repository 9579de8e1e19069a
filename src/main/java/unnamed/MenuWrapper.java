/*
 * A mutable holder for one MenuBuilder reference.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Holds the menu whose items a MenuHostView shows.
 */
public final class MenuWrapper {
    public MenuBuilder menu;
}
