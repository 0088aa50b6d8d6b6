package drawer;

import androidx.lifecycle.Observer;

import functions.l_2;

import bj.j_2;

import com.allatia.horizon.features.drawer.DrawerFragment;
import com.allatia.horizon.features.register.RegisterActivity;
import com.allatia.horizon.main.MainActivity;

import app.article.ArticleFragment;
import app.editproduct.ProductEditBottomSheet;
import app.challenge.listeners.EditProfileFragment;
import app.selnerex.AuthorityOverviewFragment;
import postcode.PostcodeFragment;
import screen.ScreenDefaults;

import p.y_2;

/**
 * This forwards each observed value to target, and kind decides how target is read. For kinds 0 to
 * 9, target must be an l_2, which is invoked with the value. For any other kind, target must be a
 * y_2.a_2, which receives the value through setValue.
 */
public final class CallbackObserver implements Observer {
    public final int kind;
    public final Object target;

    public CallbackObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // A target of the wrong type for its kind is not caught at construction. It fails with
        // ClassCastException on the first change.
        switch (i) {
            case 0:
                l_2 function1 = (l_2) obj2;
                // Cases 0 to 9 differ only in which screen constant they read, so they forward the
                // value the same way.
                int i2 = DrawerFragment.DEFAULT_FLAG;
                j_2.f(function1, "$tmp0");
                function1.invoke(obj);
                return;
            case 1:
                l_2 function12 = (l_2) obj2;
                int i3 = RegisterActivity.DEFAULT_VALUE;
                j_2.f(function12, "$tmp0");
                function12.invoke(obj);
                return;
            case 2:
                l_2 function13 = (l_2) obj2;
                int i4 = ArticleFragment.DEFAULT_FLAGS;
                j_2.f(function13, "$tmp0");
                function13.invoke(obj);
                return;
            case 3:
                l_2 function14 = (l_2) obj2;
                int i5 = AuthorityOverviewFragment.UNSET_FLAG;
                j_2.f(function14, "$tmp0");
                function14.invoke(obj);
                return;
            case 4:
                l_2 function15 = (l_2) obj2;
                int i6 = AuthorityOverviewFragment.UNSET_FLAG;
                j_2.f(function15, "$tmp0");
                function15.invoke(obj);
                return;
            case 5:
                l_2 function16 = (l_2) obj2;
                int i7 = EditProfileFragment.NO_FLAGS;
                j_2.f(function16, "$tmp0");
                function16.invoke(obj);
                return;
            case 6:
                l_2 function17 = (l_2) obj2;
                int i8 = PostcodeFragment.DEFAULT_MODE;
                j_2.f(function17, "$tmp0");
                function17.invoke(obj);
                return;
            case 7:
                l_2 function18 = (l_2) obj2;
                int i9 = ScreenDefaults.DEFAULT_FLAG;
                j_2.f(function18, "$tmp0");
                function18.invoke(obj);
                return;
            case 8:
                l_2 function19 = (l_2) obj2;
                int i10 = ProductEditBottomSheet.DEFAULT_FLAG;
                j_2.f(function19, "$tmp0");
                function19.invoke(obj);
                return;
            case 9:
                l_2 function110 = (l_2) obj2;
                int i11 = MainActivity.INITIAL_INDEX;
                j_2.f(function110, "$tmp0");
                function110.invoke(obj);
                return;
            default:
                ((y_2.a_2) obj2).setValue(obj);
                return;
        }
    }
}
