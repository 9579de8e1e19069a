/*
 * Navigation bar item view that hands NavigationBarItemView the bottom-navigation item layout and
 * default margin resource ids through these two overrides.
 */
package unnamed;

import android.content.Context;

import com.google.android.material.navigation.NavigationBarItemView;
import com.jalrenix.yggdrasil.R;

public final class BottomNavigationItemConfig extends NavigationBarItemView {
    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }

    public BottomNavigationItemConfig(Context context) {
        super(context);
    }
}
