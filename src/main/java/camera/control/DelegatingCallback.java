package camera.control;

import analytics.firebase.TrackableScreen;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.util.Size;
import android.view.Surface;

import androidx.camera.lifecycle.d_2;
import androidx.lifecycle.MutableLiveData;

import app.obnetix.CollectionPointEvent;
import app.obnetix.CollectionPointMapViewModel;
import app.obnetix.map.CollectionPointMapMarker;
import app.obnetix.map.MapEvent;

import camerax.CameraLog;
import camerax.CameraRuntime;

import chains.ChainedFuture;
import chains.FutureCallbacks;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.internal.k_2;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.allatia.horizon.model.obnetix.CollectionPoint;
import com.allatia.horizon.model.product.Product;

import dynamic.WrappedObjects;

import encoding.PayloadEncoding;

import feature.scan.BarcodeScannedMutation;
import feature.scan.ResetStateMutation;
import feature.scan.ScanIdleMutation;
import feature.scan.ScanViewModel;

import kotlin.jvm.functions.Function1;

import futures.FutureAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import livedata.LiveDataExtensions;

import logging.CrashLogger;

import mapping.MapUtils;

import maps.MapHandle;

import markers.MapMarker;

import metrics.DroppedEventLog;

import storage.EventStore;

import surface.SizedSurfaceFuture;

import sync.SyncGuard;

import com.google.android.gms.tasks.OnFailureListener;

import threading.ExecutorSource;

import transport.EventContext;

import tuples.KeyValuePair;

import uploads.EventUploader;

/**
 * One class serves many callback interfaces. kind selects the behaviour, and first and second hold
 * that kind's two operands, cast per branch. A kind paired with operands of the wrong types fails
 * with ClassCastException.
 */
public final class DelegatingCallback
  implements FutureAdapter.Attacher, SyncGuard.Section, EventStore.Query, FirebaseInAppMessagingDisplay, MapHandle.InfoWindowClickCallback, OnFailureListener
{
  public final int kind;
  public final Object first;
  public final Object second;
  
  public DelegatingCallback(int kind, Object first, Object second)
  {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }
  
  /**
   * Reports whether any event row exists for the context. It returns FALSE when the context has no
   * id, and otherwise the result of a LIMIT 1 query on that id.
   */
  @Override
  public final Object apply(Object value)
  {
    EventStore store = (EventStore)first;
    EventContext context = (EventContext)second;
    SQLiteDatabase database = (SQLiteDatabase)value;
    PayloadEncoding encoding = EventStore.DEFAULT_ENCODING;
    Long contextId = EventStore.getContextId(database, context);
    return contextId == null ? Boolean.FALSE
      : (Boolean)EventStore.readCursor(store.getDatabase()
        .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[] { contextId.toString() }), new k_2(7));
  }
  
  /**
   * kind chooses what the completer is attached to. The returned string describes that attachment.
   */
  @Override
  public final String attach(FutureAdapter.Completion completer)
  {
    switch (kind)
    {
    case 1: 
      {
        SizedSurfaceFuture future = (SizedSurfaceFuture)first;
        Size size = (Size)second;
        // The future keeps the completer for later completion.
        future.completer = completer;
        return "SettableFuture size: " + size + " hashCode: " + future.hashCode();
      }
    case 2: 
      {
        d_2 provider = (d_2)first;
        CameraRuntime cameraRuntime = (CameraRuntime)second;
        // Chaining happens under the provider's lock. Direct executors run the transform and
        // callbacks on the completing thread.
        synchronized (provider.a)
        {
          FutureCallbacks.add(ChainedFuture.from(provider.c).transform(new androidx.camera.lifecycle.b_2(cameraRuntime), ExecutorSource.direct()),
            new androidx.camera.lifecycle.c_2(cameraRuntime, completer), ExecutorSource.direct());
          return "ProcessCameraProvider-initializeCameraX";
        }
      }
    default: 
      {
        androidx.camera.view.e view = (androidx.camera.view.e)first;
        Surface surface = (Surface)second;
        CameraLog.debug("TextureViewImpl", "Surface set on Preview.");
        // The completer is completed with whatever result the surface request reports.
        view.h.a(surface, ExecutorSource.direct(), result -> completer.complete(result));
        return "provideSurface[request=" + view.h + " surface=" + surface + "]";
      }
    }
  }
  
  /**
   * Kinds 4 and 5 are store operations for an uploader. Every other kind records dropped-event
   * counts.
   */
  @Override
  public final Object execute()
  {
    int kind = this.kind;
    Object second = this.second;
    Object first = this.first;
    switch (kind)
    {
    case 4: 
      {
        EventUploader uploader = (EventUploader)first;
        EventContext context = (EventContext)second;
        return uploader.store.hasPendingEventsFor(context);
      }
    case 5: 
      {
        EventUploader uploader = (EventUploader)first;
        Iterable events = (Iterable)second;
        uploader.store.recordSuccess(events);
        return null;
      }
    default: 
      {
        EventUploader uploader = (EventUploader)first;
        Map counts = (Map)second;
        // Unchecked casts: a key that is not a String or a value that is not an Integer throws
        // ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>)counts.entrySet())
        {
          // Each Integer count is widened to long and recorded under its key with reason
          // INVALID_PAYLOD.
          long count = ((Integer)entry.getValue()).intValue();
          DroppedEventLog.Reason reason = DroppedEventLog.Reason.INVALID_PAYLOD;
          String key = (String)entry.getKey();
          uploader.healthMetrics.recordDropped(count, reason, key);
        }
        return null;
      }
    }
  }
  
  /**
   * Forwards the message and callbacks to the display's static helper, together with the held
   * activity.
   */
  @Override
  public final void displayMessage(InAppMessage message, FirebaseInAppMessagingDisplayCallbacks callbacks)
  {
    com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay.a((com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay)first,
      (Activity)second, message, callbacks);
  }
  
  /**
   * Acts only on markers whose tag unwraps to a CollectionPointMapMarker with a non-null
   * collection point id. Other taps are ignored. A RemoteException from reading the tag is
   * rethrown unchecked.
   */
  @Override
  public final void onInfoWindowClick(MapMarker marker)
  {
    Function1 onEvent = (Function1)first;
    CollectionPointMapViewModel viewModel = (CollectionPointMapViewModel)second;
    Object tag;
    try
    {
      tag = WrappedObjects.unwrap(marker.delegate.getTag());
    }
    catch (RemoteException e)
    {
      throw new RuntimeRemoteException(e);
    }
    CollectionPointMapMarker mapMarker;
    if (tag instanceof CollectionPointMapMarker) {
      mapMarker = (CollectionPointMapMarker)tag;
    } else {
      mapMarker = null;
    }
    if (mapMarker != null)
    {
      CollectionPoint collectionPoint = mapMarker.collectionPoint;
      if (collectionPoint.getId() != null)
      {
        String id = collectionPoint.getId();
        // The event is sent before the full-screen view is tracked.
        onEvent.invoke(new MapEvent.DidTapCollectionPointMarker(id));
        viewModel.trackEvent(CollectionPointEvent.DID_SHOW_COLLECTION_POINT_FULL_SCREEN, null);
      }
    }
  }
  
  /**
   * Kind 10 handles a failed product save. Any other kind tracks PRODUCT_NOT_FOUND for the barcode
   * and re-emits it as a BarcodeScannedMutation.
   */
  @Override
  public final void onFailure(Exception exception)
  {
    int kind = this.kind;
    Object second = this.second;
    Object first = this.first;
    switch (kind)
    {
    case 10: 
      {
        ScanViewModel viewModel = (ScanViewModel)first;
        Product product = (Product)second;
        Object[] args = new Object[0];
        CrashLogger.logger.e("Did fail to save user product", args);
        product.getBarcode();
        MutableLiveData<ScanViewModel.Mutation> mutations = viewModel.mutations;
        // Order: the idle mutation first, then analytics, then the reset mutation. The saveFailed
        // flag is posted last.
        LiveDataExtensions.mutation(mutations, ScanIdleMutation.INSTANCE);
        viewModel.trackEvent(ScanViewModel.AnalyticsEvent.PRODUCT_LOOKUP_FAILED, null);
        LiveDataExtensions.mutation(mutations, ResetStateMutation.INSTANCE);
        viewModel.saveFailed.postValue(Boolean.TRUE);
        return;
      }
    default: 
      {
        ScanViewModel viewModel = (ScanViewModel)first;
        String barcode = (String)second;
        HashMap params = MapUtils.hashMapOf(new KeyValuePair<>("barcode", barcode));
        TrackableScreen.DefaultImpls.trackEnumWithParams(viewModel, ScanViewModel.AnalyticsEvent.PRODUCT_NOT_FOUND, params);
        LiveDataExtensions.mutation(viewModel.mutations, new BarcodeScannedMutation(barcode));
        return;
      }
    }
  }
}
