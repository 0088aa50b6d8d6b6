/*
 * Routes callbacks from activity results, Play services tasks, map marker clicks and preference
 * clicks to a single held object. An integer chosen at construction picks which action runs. The
 * constructor fixes both kind and target, and each interface method then casts target to the type
 * it expects for that kind. Marker and preference clicks ignore kind. Activity results and task
 * failures branch on a few kinds with a default case, and task successes pass the result to a
 * function for kinds 0 to 10.
 */
package callback;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;
import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.State;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.allatia.horizon.R;
import com.allatia.horizon.features.drawer.DrawerFragment;
import com.allatia.horizon.features.drawer.DrawerViewModel;
import com.allatia.horizon.model.network.HorizonFunctionsErrorCode;
import com.allatia.horizon.model.network.HorizonFunctionsException;

import livedata.LiveDataExtensions;

import app.challenge.ui.ChallengeDetailViewModel;
import app.challenge.ui.DoneStateMutation;
import app.challenge.ui.IdleMutation;
import app.challenge.ui.PassiveMutation;
import app.challenge.ui.QuietMutation;
import app.challenge.ui.ResetLoadingFlag;
import app.challenge.ui.SilentMutation;

import addproduct.AddProductFailedMutation;
import addproduct.AddProductViewModel;

import app.editproduct.ApplySaveError;
import app.editproduct.EditProductViewModel;

import app.obnetix.CollectionPointEvent;
import app.obnetix.CollectionPointMapViewModel;

import confirmreturn.ConfirmReturnViewModel;
import confirmreturn.ErrorMessage;

import app.settings.SettingsFragment;

import logging.CrashLogger;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Implements many callback interfaces at once; {@link #kind} selects which action runs on {@link #target}.
 */
public final class CallbackDispatcher
        implements ActivityResultCallback,
        OnFailureListener,
        GoogleMap.OnMarkerClickListener,
        Preference.OnPreferenceClickListener,
        OnSuccessListener {

    /**
     * Kind values are reused across interfaces. A kind has meaning only together with the method
     * that is called. Any kind without its own case falls to that method's default branch, and
     * target must match the cast there or a ClassCastException is thrown.
     */
    public final int kind;
    /**
     * Receives every action. Its runtime type must fit the cast that the called method makes for
     * kind, or that method throws ClassCastException before doing any work.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a mismatched kind and target fails only when a
     * callback fires.
     */
    public CallbackDispatcher(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind and the marker itself, so a click on any marker records the same summary-shown
     * event with no extra data.
     */
    @Override
    public final boolean onMarkerClick(final Marker marker) {
        final var collectionPointMapViewModel = (CollectionPointMapViewModel) target;
        final var didShowCollectionPointSummary = CollectionPointEvent.DID_SHOW_COLLECTION_POINT_SUMMARY;
        collectionPointMapViewModel.trackEvent(didShowCollectionPointSummary, null);
        // Returning false lets the map still run its default click handling, which centres on the
        // marker and opens its info window.
        return false;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        final var fragment = (SettingsFragment) target;
        final var defaultFlags = SettingsFragment.defaultFlags;
        // Fails fast if the fragment is null, before any intent is built.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Uri uri = Uri.parse("https://www.sample-company.example/terms");
        Intrinsics.checkNotNullExpressionValue(uri, "parse(url)");
        // A generic view intent lets the system choose an app, such as a browser, to open the
        // fixed terms page.
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        fragment.startActivity(intent);
        // True marks the click as handled, so the preference does nothing further.
        return true;
    }

    @Override
    public final void onActivityResult(Object o) {
        final var other = this.target;
        switch (this.kind) {
            // Every kind except 0 treats the result as a Boolean, the shape a single permission
            // request returns. Unboxing throws if o is null.
            default: {
                final var drawerFragment = (DrawerFragment) other;
                final boolean booleanValue = (Boolean) o;
                final var defaultFlag = DrawerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
                // On grant, the push token is fetched and set on the user.
                if (booleanValue) {
                    CrashLogger.log("#### Permission granted");
                    final DrawerViewModel viewModel = drawerFragment.getViewModel();
                    final Context context = drawerFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // The work runs in the view model's scope, so it is cancelled when that view
                    // model is cleared.
                    viewModel.pushNotificationTokenRepository.getNotificationTokenAndSetOnUser(ViewModelKt.getViewModelScope(viewModel), context);
                } else {
                    // On denial, the code only logs and shows a short toast, where duration 0 is
                    // the short length. It makes no retry.
                    CrashLogger.log("#### Permission denied");
                    Toast.makeText(drawerFragment.requireContext(), drawerFragment.requireContext().getString(R.string.error_push_notifications_denied), 0).show();
                }

                return;
            }
            // Kind 0 reads the callback from the held Compose state when the result arrives, so a
            // lambda that replaced the original after registration still receives the result.
            case 0: {
                final var currentOnResult = (State) other;
                Intrinsics.checkNotNullParameter(currentOnResult, "$currentOnResult");
                ((Function1) currentOnResult.getValue()).invoke(o);
                return;
            }
        }
    }

    @Override
    public final void onFailure(final Exception e) {
        // Set to 1 only when the challenge case maps an exception that carries a non-null error
        // code. It decides whether the fallback DoneStateMutation runs.
        int handled = 0;
        final var client = this.target;
        switch (this.kind) {
            // Kinds other than 21, 22 and 25 mark an edit-product save as failed. The exception's
            // content is not inspected.
            default: {
                final var editProductViewModel = (EditProductViewModel) client;
                Intrinsics.checkNotNullParameter(editProductViewModel, "this$0");
                Intrinsics.checkNotNullParameter(e, "it");
                LiveDataExtensions.mutation(
                        editProductViewModel.getStateData(),
                        ApplySaveError.INSTANCE
                );
                return;
            }
            // Kind 25 applies the add-product failure mutation to the screen state and ignores
            // which exception occurred.
            case 25: {
                final var addProductViewModel = (AddProductViewModel) client;
                Intrinsics.checkNotNullParameter(addProductViewModel, "this$0");
                Intrinsics.checkNotNullParameter(e, "it");
                LiveDataExtensions.mutation(
                        addProductViewModel.stateLiveData,
                        AddProductFailedMutation.INSTANCE
                );
                return;
            }
            // Kind 22 shows the same generic message whatever the exception was.
            case 22: {
                final var confirmReturnViewModel = (ConfirmReturnViewModel) client;
                Intrinsics.checkNotNullParameter(confirmReturnViewModel, "this$0");
                Intrinsics.checkNotNullParameter(e, "it");
                confirmReturnViewModel.errorMessage.postValue(ErrorMessage.GENERIC_ERROR);
                return;
            }
            // Kind 21 always clears the loading flag first, then picks a further state from the
            // error, so the loading indicator is reset on every path.
            case 21: {
                final var challengeDetailViewModel = (ChallengeDetailViewModel) client;
                Intrinsics.checkNotNullParameter(challengeDetailViewModel, "this$0");
                Intrinsics.checkNotNullParameter(e, "it");
                final var stateLiveData = challengeDetailViewModel.stateLiveData;
                LiveDataExtensions.mutation(
                        stateLiveData,
                        ResetLoadingFlag.INSTANCE
                );
                HorizonFunctionsException horizonException;
                // Only this exception type carries an error code. Any other exception leads to
                // DoneStateMutation below.
                if (e instanceof HorizonFunctionsException) {
                    horizonException = (HorizonFunctionsException) e;
                }
                else {
                    horizonException = null;
                }

                if (horizonException != null) {
                    final var horizonFunctionsErrorCode = horizonException.horizonFunctionsErrorCode();
                    // A null code is treated like an unrelated exception and also falls through to
                    // DoneStateMutation.
                    if (horizonFunctionsErrorCode != null) {
                        handled = 1;
                        // Example: JOIN_CHALLENGE_NOT_OPEN yields PassiveMutation, and a code
                        // other than the three listed yields SilentMutation. Exactly one of the
                        // four mutations is applied here.
                        LiveDataExtensions.mutation(
                                stateLiveData,
                                (horizonFunctionsErrorCode == HorizonFunctionsErrorCode.JOIN_CHALLENGE_DOES_NOT_EXIST) ?
                                        IdleMutation.INSTANCE :
                                        (horizonFunctionsErrorCode == HorizonFunctionsErrorCode.JOIN_CHALLENGE_NOT_OPEN) ?
                                                PassiveMutation.INSTANCE :
                                                horizonFunctionsErrorCode == HorizonFunctionsErrorCode.JOIN_CHALLENGE_IS_PRIVATE ?
                                                        QuietMutation.INSTANCE :
                                                        SilentMutation.INSTANCE);
                    }
                }

                // Reached with handled still 0 for a non-matching exception type or a null code.
                if (handled == 0) {
                    LiveDataExtensions.mutation(stateLiveData, DoneStateMutation.INSTANCE);
                    return;
                }

                return;
            }
        }
    }

    @Override
    public final void onSuccess(final Object o) {
        // Kinds 0 to 10 all hand the task result to target as a one-argument function and discard
        // its return value. Any other kind matches no case and returns without acting.
        switch (this.kind) {
            // Each of these cases checks target for null before invoking it, so a null target
            // fails at the check rather than inside the call.
            case 10: {
                final Function1 function1 = (Function1) target;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 9: {
                final Function1 function2 = (Function1) target;
                Intrinsics.checkNotNullParameter(function2, "$tmp0");
                function2.invoke(o);
                return;
            }
            case 8: {
                final Function1 function3 = (Function1) target;
                Intrinsics.checkNotNullParameter(function3, "$tmp0");
                function3.invoke(o);
                return;
            }
            case 7: {
                final Function1 function4 = (Function1) target;
                Intrinsics.checkNotNullParameter(function4, "$tmp0");
                function4.invoke(o);
                return;
            }
            case 6: {
                final Function1 function5 = (Function1) target;
                Intrinsics.checkNotNullParameter(function5, "$tmp0");
                function5.invoke(o);
                return;
            }
            case 5: {
                final Function1 function6 = (Function1) target;
                Intrinsics.checkNotNullParameter(function6, "$tmp0");
                function6.invoke(o);
                return;
            }
            // Kind 4 skips the null check, so a null target throws on the invoke itself. A
            // non-function target throws ClassCastException as in the other cases.
            case 4: {
                ((Function1) target).invoke(o);
                return;
            }
            case 3: {
                final Function1 function7 = (Function1) target;
                Intrinsics.checkNotNullParameter(function7, "$tmp0");
                function7.invoke(o);
                return;
            }
            case 2: {
                final Function1 function8 = (Function1) target;
                Intrinsics.checkNotNullParameter(function8, "$tmp0");
                function8.invoke(o);
                return;
            }
            case 1: {
                final Function1 function9 = (Function1) target;
                Intrinsics.checkNotNullParameter(function9, "$tmp0");
                function9.invoke(o);
                return;
            }
            // Kind 0 here expects a function, while kind 0 in onActivityResult expects a Compose
            // state, so the same instance cannot serve both callbacks.
            case 0: {
                final Function1 function10 = (Function1) target;
                Intrinsics.checkNotNullParameter(function10, "$tmp0");
                function10.invoke(o);
                return;
            }
        }
    }
}
