/*
 * Handles results delivered back to MainActivity from launched activities, and index, fixed at
 * construction, picks which of two behaviours runs. Index 0 does not read the result: it opens a
 * postcode bottom sheet configured from the system locale's country and then selects the community
 * tab. Any other index looks for a challengeId extra in the returned Intent, starts
 * ChallengeAcceptInviteBaseActivity with it when present, and logs the result code in every case.
 */
package app.main3;

import android.content.Intent;
import android.content.res.Resources;
import android.os.LocaleList;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import com.allatia.horizon.features.challenges.acceptinvite.ChallengeAcceptInviteBaseActivity;
import com.allatia.horizon.main.MainActivity;

import java.util.Collections;

import logging.CrashLogger;
import postcode.PostcodeFragment;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int index;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int index) {
        this.index = index;
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        int i = this.index;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                int i2 = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.getViewModel().getClass();
                // The locales come from Resources.getSystem(), the device-wide configuration, not
                // the app's own resources, so an app-level locale override does not change the
                // country chosen here.
                LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
                Intrinsics.checkNotNullExpressionValue(locales, "getSystem().configuration.locales");
                String country;
                // Falls back to GB when no usable two-letter country code is available.
                if (locales.isEmpty() || (country = locales.get(0).getCountry()) == null || country.length() != 2) {
                    country = "GB";
                }
                // The comparison is exact and case-sensitive, so "US" gives true while "GB" and
                // the GB fallback above give false.
                boolean countryNotGb = !Collections.singleton("GB").contains(country);
                Fragment postcodeFragment = new PostcodeFragment(countryNotGb);
                postcodeFragment.setArguments(BundleKt.bundleOf());
                mainActivity.showSheetFragment(postcodeFragment, false, MainActivity.SheetPosition.BOTTOM);
                mainActivity.selectTab(Tab.COMMUNITY, false);
                return;
            default:
                ActivityResult activityResult2 = (ActivityResult) obj;
                int i3 = MainActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(activityResult2, "result");
                // A missing result Intent or a missing challengeId skips navigation, but execution
                // still reaches the log line below, so every result code is recorded.
                Intent data = activityResult2.getData();
                if (data != null) {
                    String stringExtra = data.getStringExtra("challengeId");
                    if (stringExtra != null) {
                        Intent intent = new Intent(mainActivity, ChallengeAcceptInviteBaseActivity.class);
                        intent.putExtra("challengeId", stringExtra);
                        mainActivity.startActivity(intent);
                    }
                }
                // The code is appended with no separator, so a result code of 0 logs as
                // "...finished with result0".
                CrashLogger.log("Dynamic link invite callback finished with result" + activityResult2.getResultCode());
                return;
        }
    }
}
