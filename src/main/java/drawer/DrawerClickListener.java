/*
 * Click handler for views in DrawerFragment. Index 1 reports COIN_VIEW_TAPPED through the
 * fragment's view model with null as the second argument, and index 0 and every other index call
 * showMainFragment.
 */
package drawer;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.allatia.horizon.features.drawer.DrawerFragment;
import com.allatia.horizon.features.drawer.DrawerViewModel;

public final class DrawerClickListener implements View.OnClickListener {
    public final int index;
    public final DrawerFragment fragment;

    public DrawerClickListener(DrawerFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        DrawerFragment drawerFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = DrawerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
                drawerFragment.showMainFragment();
                return;
            case 1:
                int i3 = DrawerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
                DrawerViewModel viewModel = drawerFragment.getViewModel();
                viewModel.getClass();
                // This branch only records the event; nothing is shown or navigated.
                viewModel.trackEvent(DrawerEvent.COIN_VIEW_TAPPED, null);
                return;
            default:
                Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
                int i4 = DrawerFragment.DEFAULT_FLAG;
                drawerFragment.showMainFragment();
                return;
        }
    }
}
