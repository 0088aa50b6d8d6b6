/*
 * One class serves as both a map info-window click listener and a task failure listener. What
 * `first` and `second` hold depends on the callback and, for failures, on `kind`. For an
 * info-window click, `first` is an event function and `second` a collection point map view model.
 * For a failure with kind 10, they are a `ScanViewModel` and a `Product` whose save failed. For
 * any other kind, they are a `ScanViewModel` and a barcode string that was not found.
 */
package camera.control;

import androidx.lifecycle.MutableLiveData;

import app.obnetix.CollectionPointEvent;
import app.obnetix.CollectionPointMapViewModel;
import app.obnetix.map.CollectionPointMapMarker;
import app.obnetix.map.MapEvent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.allatia.horizon.model.obnetix.CollectionPoint;
import com.allatia.horizon.model.product.Product;

import feature.scan.BarcodeScannedMutation;
import feature.scan.ResetStateMutation;
import feature.scan.ScanIdleMutation;
import feature.scan.ScanViewModel;

import kotlin.jvm.functions.Function1;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import livedata.LiveDataExtensions;

import logging.CrashLogger;

import com.google.android.gms.tasks.OnFailureListener;


public final class DelegatingCallback
  implements GoogleMap.OnInfoWindowClickListener, OnFailureListener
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
  
  @Override
  public final void onInfoWindowClick(Marker marker)
  {
    Function1 onEvent = (Function1)first;
    CollectionPointMapViewModel viewModel = (CollectionPointMapViewModel)second;
    Object tag = marker.getTag();
    CollectionPointMapMarker mapMarker;
    // A null tag or one of another type fails this test, and the click is then ignored.
    if (tag instanceof CollectionPointMapMarker) {
      mapMarker = (CollectionPointMapMarker)tag;
    } else {
      mapMarker = null;
    }
    if (mapMarker != null)
    {
      CollectionPoint collectionPoint = mapMarker.collectionPoint;
      // A collection point without an id sends no event and tracks nothing.
      if (collectionPoint.getId() != null)
      {
        String id = collectionPoint.getId();
        onEvent.invoke(new MapEvent.DidTapCollectionPointMarker(id));
        // The full-screen tracking event is sent only after the tap event.
        viewModel.trackEvent(CollectionPointEvent.DID_SHOW_COLLECTION_POINT_FULL_SCREEN, null);
      }
    }
  }
  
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
        // The message has no format arguments.
        CrashLogger.logger.e("Did fail to save user product", args);
        // The barcode is read and then discarded.
        product.getBarcode();
        MutableLiveData<ScanViewModel.ScanState> mutations = viewModel.getState();
        // The order is idle mutation, lookup-failure event, reset mutation, then `TRUE` posted to
        // `saveFailed`. `postValue` delivers that last step asynchronously on the main thread.
        LiveDataExtensions.mutation(mutations, ScanIdleMutation.INSTANCE);
        viewModel.trackEvent(ScanViewModel.ScanEvent.PRODUCT_LOOKUP_FAILED, null);
        LiveDataExtensions.mutation(mutations, ResetStateMutation.INSTANCE);
        viewModel.getSaveFailed().postValue(Boolean.TRUE);
        return;
      }
    // Every kind other than 10 takes this branch.
    default: 
      {
        ScanViewModel viewModel = (ScanViewModel)first;
        String barcode = (String)second;
        // For barcode "123" the map holds the single entry barcode → "123", and it is sent with
        // `PRODUCT_NOT_FOUND`.
        HashMap params = MapsKt.hashMapOf(new Pair<>("barcode", barcode));
        viewModel.trackEnumWithParams(ScanViewModel.ScanEvent.PRODUCT_NOT_FOUND, params);
        // The scanned-barcode mutation is applied after tracking.
        LiveDataExtensions.mutation(viewModel.getState(), new BarcodeScannedMutation(barcode));
        return;
      }
    }
  }
}
