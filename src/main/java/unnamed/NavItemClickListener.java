/*
 * Handles taps on navigation bar items by running the tapped item's action through the host's menu
 * with its presenter, then updating the host's checked item when needed.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuPresenter;

import com.google.android.material.navigation.NavigationBarItemView;

public final class NavItemClickListener implements View.OnClickListener {
    public final MenuHostView presenter;

    public NavItemClickListener(MenuHostView presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        NavigationBarItemView itemView = (NavigationBarItemView) view;
        MenuItem item = itemView.getItemData();

        MenuHostView presenterRef = this.presenter;
        MenuWrapper menu = presenterRef.menuWrapper;
        MenuPresenter callback = presenterRef.itemPresenter;
        boolean performed = menu.menu.performItemAction(item, callback, 0);

        // A checkable item becomes checked when the action was not performed, or when performing
        // it left the item checked; null or non-checkable items never change the checked item.
        if (item != null && item.isCheckable()) {
            if (!performed || item.isChecked()) {
                presenterRef.setCheckedItem(item);
            }
        }
    }
}
