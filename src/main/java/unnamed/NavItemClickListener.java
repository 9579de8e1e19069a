package unnamed;

import android.view.MenuItem;
import android.view.View;

public final class NavItemClickListener implements View.OnClickListener {
    public final NavigationHostView presenter;

    public NavItemClickListener(NavigationHostView presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        BaseMenuItemView itemView = (BaseMenuItemView) view;
        MenuItem item = itemView.getItemData();

        MenuHostView presenterRef = this.presenter;
        MenuWrapper menu = presenterRef.menuWrapper;
        ItemPresenter callback = presenterRef.itemPresenter;
        boolean performed = menu.menu.performItemAction(item, callback, 0);

        if (item != null && item.isCheckable()) {
            // A checkable item becomes the checked item when performItemAction reports nothing was
            // done, or when the item is checked afterwards.
            if (!performed || item.isChecked()) {
                presenterRef.setCheckedItem(item);
            }
        }
    }
}
