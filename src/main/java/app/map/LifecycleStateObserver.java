/*
 * Forwards lifecycle events to the map view's lifecycle helper, using the androidx
 * `Lifecycle.Event` order: create, start, resume, pause, stop, destroy. Create, start and resume
 * are queued through `runWhenReady` as operation objects. Pause, stop and destroy call the remote
 * delegate directly when it exists, and otherwise go to `trimOperations`. Each handled event is
 * stored in `previousState`, which the create branch reads the next time an event arrives.
 */
package app.map;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import dynamic.AvailabilityPrompt;
import dynamic.CreateOperation;
import dynamic.ResumeOperation;
import dynamic.StartOperation;

import maps.MapContainerView;
import maps.MapLifecycleHelper;
import maps.MapViewDelegateHolder;

import runtime.MutableValueState;

public final class LifecycleStateObserver
  implements LifecycleEventObserver
{
  public final MutableValueState previousState;
  public final MapContainerView mapView;
  
  public LifecycleStateObserver(MutableValueState previousState, MapContainerView mapView)
  {
    this.previousState = previousState;
    this.mapView = mapView;
  }
  
  @Override
  public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event)
  {
    // The target state is computed and then discarded.
    event.getTargetState();
    int ordinal = event.ordinal();
    MapLifecycleHelper helper = mapView.lifecycleHelper;
    switch (ordinal)
    {
    case 0: 
      // No new create pass while the last event was ON_STOP.
      if (previousState.getValue() != Lifecycle.Event.ON_STOP)
      {
        Bundle bundle = new Bundle();
        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
        // Creation runs with a permissive thread policy, restored afterwards.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build());
        try
        {
          helper.runWhenReady(bundle, new CreateOperation(helper, bundle));
          // If no delegate exists after the create attempt, the availability prompt is shown on
          // the map view.
          if (helper.delegate == null) {
            AvailabilityPrompt.show(mapView);
          }
        }
        finally
        {
          StrictMode.setThreadPolicy(threadPolicy);
        }
      }
      break;
    case 1: 
      helper.runWhenReady(null, new StartOperation(helper));
      break;
    case 2: 
      helper.runWhenReady(null, new ResumeOperation(helper));
      break;
    case 3: 
      {
        MapViewDelegateHolder holder = helper.delegate;
        if (holder != null)
        {
          try
          {
            holder.remote.onPause();
            // This `break` skips `trimOperations`, which runs only when there is no delegate.
            break;
          }
          catch (RemoteException e)
          {
            // The checked `RemoteException` is rethrown unchecked. The event is then never
            // recorded in `previousState`.
            throw new RuntimeRemoteException(e);
          }
        }
        helper.trimOperations(5);
        break;
      }
    case 4: 
      {
        MapViewDelegateHolder holder = helper.delegate;
        if (holder != null)
        {
          try
          {
            holder.remote.onStop();
            break;
          }
          catch (RemoteException e)
          {
            throw new RuntimeRemoteException(e);
          }
        }
        helper.trimOperations(4);
        break;
      }
    case 5: 
      {
        MapViewDelegateHolder holder = helper.delegate;
        if (holder != null)
        {
          try
          {
            holder.remote.onDestroy();
            break;
          }
          catch (RemoteException e)
          {
            throw new RuntimeRemoteException(e);
          }
        }
        helper.trimOperations(1);
        break;
      }
    default: 
      // `ON_ANY` and any other ordinal throw here and are never recorded.
      throw new IllegalStateException();
    }
    previousState.setValue(event);
  }
}
