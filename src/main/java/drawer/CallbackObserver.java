/*
 * Bridges androidx.lifecycle observation to callbacks in many screens with one Observer class, so
 * each registration site picks its branch by kind instead of defining its own observer. Kinds 0 to
 * 9 differ only in which class's static int they read before the same null check and invocation.
 */
package drawer;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.allatia.horizon.features.drawer.DrawerFragment;
import com.allatia.horizon.features.register.RegisterActivity;
import com.allatia.horizon.main.MainActivity;

import app.article.ArticleFragment;
import app.editproduct.ProductEditBottomSheet;
import app.challenge.listeners.EditProfileFragment;
import app.selnerex.AuthorityOverviewFragment;
import postcode.PostcodeFragment;
import screen.ScreenDefaults;

import androidx.compose.runtime.MutableState;

/**
 * This forwards each observed value to target, and kind decides how target is read. For kinds 0 to
 * 9, target must be a Function1, which is invoked with the value. For any other kind, target must be a
 * MutableState, which receives the value through setValue.
 */
public final class CallbackObserver implements Observer {
    /**
     * Every value outside 0 to 9 takes the MutableState branch, including negative values such as
     * -1 and values such as 10.
     */
    public final int kind;
    /**
     * Pairing target with the wrong kind is not caught here; it fails with ClassCastException on
     * the first change.
     */
    public final Object target;

    public CallbackObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Function1 function1 = (Function1) obj2;
                int i2 = DrawerFragment.DEFAULT_FLAG;
                // A null Function1 throws NullPointerException here on the first change; in the
                // default branch a null target also fails, when setValue is called on it.
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                // The observed value is forwarded as is, null included, because obj is never
                // checked.
                function1.invoke(obj);
                return;
            case 1:
                Function1 function12 = (Function1) obj2;
                int i3 = RegisterActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                function12.invoke(obj);
                return;
            case 2:
                Function1 function13 = (Function1) obj2;
                int i4 = ArticleFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(function13, "$tmp0");
                function13.invoke(obj);
                return;
            case 3:
                Function1 function14 = (Function1) obj2;
                int i5 = AuthorityOverviewFragment.UNSET_FLAG;
                Intrinsics.checkNotNullParameter(function14, "$tmp0");
                function14.invoke(obj);
                return;
            case 4:
                Function1 function15 = (Function1) obj2;
                int i6 = AuthorityOverviewFragment.UNSET_FLAG;
                Intrinsics.checkNotNullParameter(function15, "$tmp0");
                function15.invoke(obj);
                return;
            case 5:
                Function1 function16 = (Function1) obj2;
                int i7 = EditProfileFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(function16, "$tmp0");
                function16.invoke(obj);
                return;
            case 6:
                Function1 function17 = (Function1) obj2;
                int i8 = PostcodeFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(function17, "$tmp0");
                function17.invoke(obj);
                return;
            case 7:
                Function1 function18 = (Function1) obj2;
                int i9 = ScreenDefaults.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(function18, "$tmp0");
                function18.invoke(obj);
                return;
            case 8:
                Function1 function19 = (Function1) obj2;
                int i10 = ProductEditBottomSheet.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(function19, "$tmp0");
                function19.invoke(obj);
                return;
            case 9:
                Function1 function110 = (Function1) obj2;
                int i11 = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(function110, "$tmp0");
                function110.invoke(obj);
                return;
            default:
                ((MutableState) obj2).setValue(obj);
                return;
        }
    }
}
