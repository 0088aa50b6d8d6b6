package callback;

import responses.ResponseParser;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.o_2;
import androidx.lifecycle.ViewModelKt;
import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

import compose.UpdatedState;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers;
import com.google.firebase.inappmessaging.internal.RateLimitProto;
import com.google.firebase.inappmessaging.internal.RateLimiterClient;
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.allatia.horizon.R;
import com.allatia.horizon.features.drawer.DrawerFragment;
import com.allatia.horizon.features.drawer.DrawerViewModel;
import com.allatia.horizon.model.network.HorizonFunctionsErrorCode;
import com.allatia.horizon.model.network.HorizonFunctionsException;

import persistence.EventStore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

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

import camera.control.Camera2CameraControl;
import camera.config.CaptureRequestConfig;
import camera.pipeline.AePrecaptureCallback;
import camera.pipeline.MeteringControl;
import camera.pipeline.PipelineRunnable;
import camera.pipeline.StillCapturePipeline;
import camera.session.CaptureSessionWaiter;

import app.settings.SettingsFragment;

import logging.CrashLogger;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import transport.HttpTransportBackend;

import diagnostics.TransportLogging;

import futures.FutureAdapter;

import guard.SyncGuard;

import callbacks.Callback;

import functional.RxAction;
import functional.RxFunction;
import functional.RxPredicate;

import emitters.ResultEmitter;
import emitters.TriggerEmitter;

import maps.MapController;

import markers.MapMarker;

import campaigns.CampaignsResponse;

import upload.Uploader;

/**
 * Implements many callback interfaces at once; {@link #kind} selects which action runs on {@link #target}.
 */
public final class CallbackDispatcher
        implements ActivityResultCallback,
        FutureAdapter.Resolver,
        androidx.camera.core.h_2.g_2.b_2,
        o_2.e,
        Callback,
        SyncGuard.CriticalSection,
        EventStore.Function,
        Deferred.DeferredHandler,
        RxPredicate,
        RxAction,
        OnFailureListener,
        RxFunction,
        ProgramaticContextualTriggers.Listener,
        MapController.MarkerClickListener,
        Preference.d_2,
        OnSuccessListener {

    /**
     * Kind values are reused across interfaces: 10 is the HTTP send in apply but a plain callback
     * in onSuccess. A kind has meaning only together with the method that is called. Any kind
     * without its own case falls to that method's default branch, and target must match the cast
     * there or a ClassCastException is thrown.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object obj) {
        try {
            final var other = this.target;
            switch (this.kind) {
                default: return RateLimiterClient.g(
                        (RateLimiterClient) other,
                        (RateLimitProto.RateLimit) obj
                );
                // Cursor rows are grouped by event id in column 0, and columns 1 and 2 form one
                // metadata entry. Several rows with the same id add to one shared set. An empty
                // cursor leaves the map untouched.
                case 13: {
                    final var eventMetadata = (Map) other;
                    final var cursor = (Cursor) obj;
                    final var encoding = EventStore.DEFAULT_ENCODING;
                    while (cursor.moveToNext()) {
                        final long eventId = cursor.getLong(0);
                        // eventId is boxed to Long, so later lookups must use Long keys; an
                        // Integer key of the same number never matches.
                        Set metadata = (Set) eventMetadata.get(eventId);
                        if (metadata == null) {
                            metadata = new HashSet<>();
                            eventMetadata.put(eventId, metadata);
                        }
                        metadata.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;
                }
                case 10: {
                    final var backend = (HttpTransportBackend) other;
                    final var request = (HttpTransportBackend.HttpRequest) obj;
                    final URL url = request.url;
                    final String tag = TransportLogging.getTag("CctTransportBackend");
                    if (Log.isLoggable(tag, 4)) {
                        Log.i(tag, String.format("Making request to: %s", url));
                    }
                    final var connection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms, while the read timeout comes from
                    // the backend.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed automatically, so they reach the status check
                    // below as-is.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    // This declares the GZIPOutputStream wrapping below. The two must change
                    // together.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    final String apiKey = request.apiKey;
                    // The key header is sent only when the request carries a key. A null key omits
                    // the header.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The gzip stream closes before the outer stream, which writes the gzip
                    // trailer, and both close before getResponseCode sends the request. The socket
                    // is first opened here, so connection failures surface in this block.
                    try (OutputStream outputStream = connection.getOutputStream();
                         OutputStream stream = new GZIPOutputStream(outputStream)) {
                        backend.dataEncoder.encode(request.payload, new BufferedWriter(new OutputStreamWriter(stream)));
                    } catch (ConnectException | UnknownHostException e) {
                        TransportLogging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new HttpTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        TransportLogging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new HttpTransportBackend.HttpResponse(400, null, 0L);
                    }
                    final int responseCode = connection.getResponseCode();
                    final String statusTag = TransportLogging.getTag("CctTransportBackend");
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", responseCode));
                    }
                    TransportLogging.debug("CctTransportBackend", "Content-Type: %s",
                            connection.getHeaderField("Content-Type"));
                    TransportLogging.debug("CctTransportBackend", "Content-Encoding: %s",
                            connection.getHeaderField("Content-Encoding"));
                    // 301, 302 and 307 skip body parsing and return the Location header for the
                    // caller to follow. Any other non-200 code, such as 308 or 500, returns only
                    // its code with zero wait, and the body is never read.
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        if (responseCode != 200) {
                            return new HttpTransportBackend.HttpResponse(responseCode, null, 0L);
                        }
                        // The response is unzipped only when Content-Encoding is exactly "gzip".
                        // The comparison is case-sensitive, and any other value is read as plain
                        // text.
                        try (InputStream inputStream = connection.getInputStream();
                             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                     ? new GZIPInputStream(inputStream)
                                     : inputStream) {
                            final long nextRequestWaitMillis =
                                    ResponseParser.parse(new BufferedReader(new InputStreamReader(stream))).nextRequestWaitMillis;
                            return new HttpTransportBackend.HttpResponse(responseCode, null, nextRequestWaitMillis);
                        }
                    }
                    final String location = connection.getHeaderField("Location");
                    return new HttpTransportBackend.HttpResponse(responseCode, new URL(location), 0L);
                }
            }
        } catch (Throwable throwable) {
            // apply cannot declare checked exceptions, so an IOException from getResponseCode or
            // from reading the body is rethrown unchanged, not wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Each branch stores the completer or hands it to another object and returns a label used only
     * for identifying the future. Completion happens later, elsewhere.
     */
    @Override
    public final String attachCompleter(final FutureAdapter.Completer completer) {
        final var other = this.target;
        switch (this.kind) {
            default: {
                final var deferrableSurface = (DeferrableSurface) other;
                synchronized (deferrableSurface.a) {
                    deferrableSurface.d = completer;
                }

                return "DeferrableSurface-termination(" + deferrableSurface + ")";
            }
            case 7: {
                final var imageReader = (o_2) other;
                synchronized (imageReader.a) {
                    imageReader.k = completer;
                    return "ProcessingImageReader-close";
                }
            }
            case 4: {
                final var camera2CameraControl = (Camera2CameraControl) other;
                // Clearing runs as a PipelineRunnable on an executor instead of on the calling
                // thread, and the completer goes with it.
                camera2CameraControl.d.execute(new PipelineRunnable(8, camera2CameraControl, completer));
                return "clearCaptureRequestOptions";
            }
            case 3: {
                final var sessionWaiter = (CaptureSessionWaiter) other;
                // The completer is stored without a lock here, unlike the default and 7 branches.
                sessionWaiter.startCompleter = completer;
                return "WaitForRepeatingRequestStart[" + sessionWaiter + "]";
            }
            case 2: {
                ((StillCapturePipeline.TorchOnTask) other).cameraControl.torchControl.enableTorch(completer, true);
                return "TorchOn";
            }
            case 1: {
                final var preCaptureTask = (StillCapturePipeline.PreCaptureTask) other;
                final MeteringControl meteringControl = preCaptureTask.cameraControl.meteringControl;
                // An inactive metering control fails the completer at once. The triggered flag is
                // set in both branches, so it records that a precapture was attempted, not that it
                // ran.
                if (meteringControl.isActive) {
                    final var builder = new androidx.camera.core.impl.d_2.a_2();
                    builder.c = meteringControl.templateType;
                    builder.e = true;
                    final var options = androidx.camera.core.impl.m_2.E();
                    // The value 1 is CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START.
                    options.H(CaptureRequestConfig.captureRequestOption(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER), 1);
                    builder.c(new CaptureRequestConfig(androidx.camera.core.impl.n_2.D(options)));
                    // The completer is handed to this callback, so the returned future completes
                    // from the capture result, not here.
                    builder.b(new AePrecaptureCallback(completer));
                    // This submits exactly one request, built from the metering control's template
                    // type.
                    meteringControl.cameraControl.submitCaptureRequests(Collections.singletonList(builder.d()));
                    preCaptureTask.precaptureState.triggered = true;
                    return "AePreCapture";
                }
                else {
                    completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                    preCaptureTask.precaptureState.triggered = true;
                    return "AePreCapture";
                }
            }
        }
    }

    /**
     * This ignores both kind and marker. It only records the summary event and always returns
     * false.
     */
    @Override
    public final boolean onFilter(final MapMarker marker) {
        final var collectionPointMapViewModel = (CollectionPointMapViewModel) target;
        final var didShowCollectionPointSummary = CollectionPointEvent.DID_SHOW_COLLECTION_POINT_SUMMARY;
        collectionPointMapViewModel.trackEvent(didShowCollectionPointSummary, null);
        return false;
    }

    /**
     * This ignores kind and forwards every trigger string to the emitter.
     */
    @Override
    public final void onEventTrigger(String s) {
        ProgrammaticContextualTriggerFlowableModule.b(
                (TriggerEmitter) target,
                s
        );
    }

    /**
     * This ignores the preference argument and always opens the fixed terms page with ACTION_VIEW.
     * startActivity throws ActivityNotFoundException when no app can handle the intent.
     */
    @Override
    public final void c(Preference preference) {
        final var fragment = (SettingsFragment) target;
        final var defaultFlags = SettingsFragment.defaultFlags;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Uri uri = Uri.parse("https://www.sample-company.example/terms");
        Intrinsics.checkNotNullExpressionValue(uri, "parse(url)");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        fragment.startActivity(intent);
    }

    /**
     * This ignores kind, and the metrics store is reset on every call.
     */
    @Override
    public final Object call() {
        ((Uploader) target).metricsStore.reset();
        return null;
    }

    @Override
    public final void run() {
        DisplayCallbacksImpl.e((DisplayCallbacksImpl) target);
    }

    /**
     * The default branch expects a Boolean permission result. A null result fails when it is
     * unboxed.
     */
    @Override
    public final void onActivityResult(Object o) {
        final var other = this.target;
        switch (this.kind) {
            default: {
                final var drawerFragment = (DrawerFragment) other;
                final boolean booleanValue = (Boolean) o;
                final var defaultFlag = DrawerFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(drawerFragment, "this$0");
                if (booleanValue) {
                    CrashLogger.log("#### Permission granted");
                    final DrawerViewModel viewModel = drawerFragment.getViewModel();
                    final Context context = drawerFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // Registration runs in the view model's scope, so it is cancelled when the
                    // view model is cleared.
                    viewModel.pushNotificationTokenRepository.register(ViewModelKt.getViewModelScope(viewModel), context);
                } else {
                    CrashLogger.log("#### Permission denied");
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(drawerFragment.requireContext(), drawerFragment.requireContext().getString(R.string.error_push_notifications_denied), 0).show();
                }

                return;
            }
            case 0: {
                final var currentOnResult = (UpdatedState) other;
                Intrinsics.checkNotNullParameter(currentOnResult, "$currentOnResult");
                ((Function1) currentOnResult.getValue()).invoke(o);
                return;
            }
        }
    }

    /**
     * This ignores kind. The response must be a CampaignsResponse or the cast fails.
     */
    @Override
    public final boolean test(final Object o) {
        return CampaignCacheClient.c((CampaignCacheClient) target, (CampaignsResponse) o);
    }

    /**
     * Kind 14 routes to the Crashlytics proxy, and every other kind to the auth credentials
     * provider.
     */
    @Override
    public final void handle(final Provider provider) {
        switch (this.kind) {
            default: {
                FirebaseAuthCredentialsProvider.b((FirebaseAuthCredentialsProvider) target, provider);
                return;
            }
            case 14: {
                CrashlyticsNativeComponentDeferredProxy.a(
                        (CrashlyticsNativeComponentDeferredProxy) target,
                        provider
                );
                return;
            }
        }
    }

    /**
     * Only kind 21 inspects the exception. Every other branch maps any failure to one fixed state,
     * whatever the cause.
     */
    @Override
    public final void onFailure(final Exception e) {
        int handled = 0;
        final var client = this.target;
        switch (this.kind) {
            default: {
                final var editProductViewModel = (EditProductViewModel) client;
                Intrinsics.checkNotNullParameter(editProductViewModel, "this$0");
                Intrinsics.checkNotNullParameter(e, "it");
                LiveDataExtensions.mutation(
                        editProductViewModel.getStateLiveData(),
                        ApplySaveError.INSTANCE
                );
                return;
            }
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
            case 22: {
                final var confirmReturnViewModel = (ConfirmReturnViewModel) client;
                Intrinsics.checkNotNullParameter(confirmReturnViewModel, "this$0");
                Intrinsics.checkNotNullParameter(e, "it");
                confirmReturnViewModel.errorMessage.postValue(ErrorMessage.GENERIC_ERROR);
                return;
            }
            case 21: {
                final var challengeDetailViewModel = (ChallengeDetailViewModel) client;
                Intrinsics.checkNotNullParameter(challengeDetailViewModel, "this$0");
                Intrinsics.checkNotNullParameter(e, "it");
                // The loading flag is always reset first, and a second update follows. Exactly one
                // of the error-specific mutation or DoneStateMutation is then applied.
                final var stateLiveData = challengeDetailViewModel.stateLiveData;
                LiveDataExtensions.mutation(
                        stateLiveData,
                        ResetLoadingFlag.INSTANCE
                );
                HorizonFunctionsException horizonException;
                if (e instanceof HorizonFunctionsException) {
                    horizonException = (HorizonFunctionsException) e;
                }
                else {
                    horizonException = null;
                }

                if (horizonException != null) {
                    final var horizonFunctionsErrorCode = horizonException.horizonFunctionsErrorCode();
                    if (horizonFunctionsErrorCode != null) {
                        handled = 1;
                        // The three known join errors map to their own mutations. Any other
                        // non-null code falls to SilentMutation.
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

                // A non-HorizonFunctionsException, or one with a null code, ends here.
                if (handled == 0) {
                    LiveDataExtensions.mutation(stateLiveData, DoneStateMutation.INSTANCE);
                    return;
                }

                return;
            }
            case 18: {
                InAppMessageStreamManager.t((ResultEmitter) client, e);
                return;
            }
        }
    }

    /**
     * Kinds 0 to 10 forward the result unchanged to a Function1. Kind 4 skips the null check, so a
     * null target fails in invoke instead.
     */
    @Override
    public final void onSuccess(final Object o) {
        switch (this.kind) {
            default: {
                // The default branch expects a Long result, and any other type throws
                // ClassCastException.
                FirestoreClient.a((TaskCompletionSource) target, (Long) o);
                return;
            }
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
            case 0: {
                final Function1 function10 = (Function1) target;
                Intrinsics.checkNotNullParameter(function10, "$tmp0");
                function10.invoke(o);
                return;
            }
        }
    }

    /** Rethrows any throwable, including checked ones, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is erased, so nothing is checked at runtime. The return type lets callers write
        // throw sneakyThrow(t), although this never returns.
        throw (T) thrown;
    }
}
