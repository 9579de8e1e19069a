/*
 * Holds a menu wrapper and an item presenter, and leaves to subclasses how an item becomes
 * checked.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Presents a menu's items as views; a click on one performs the item's action through the menu.
 */
public abstract class MenuHostView {
    public MenuWrapper menuWrapper;
    public MenuPresenter itemPresenter;

    public abstract void setCheckedItem(MenuItem item);
}
