/*
 * Keeps a set of disposable resources and disposes them all at most once. `add` stores resources
 * in an `OpenSet` that is created on first use. `remove` unlinks a resource through `delete` and
 * then disposes it. `dispose` detaches the set under the object's lock and disposes each entry
 * after the lock is released. The volatile `disposed` flag is read once without the lock as a fast
 * path and again inside it, so once disposal starts nothing new is stored.
 */
package app.disposable;

import androidx.compose.ui.platform.h0_2;

import disposal.ResourceContainer;

import io.reactivex.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.List;

import utils.Errors;
import utils.OpenSet;

public final class CompositeDisposable
  implements DisposableResource, ResourceContainer
{
  public OpenSet<DisposableResource> set;
  /**
   * Only `dispose` sets this to true, and nothing here clears it.
   */
  public volatile boolean disposed;
  
  @Override
  public final boolean remove(DisposableResource resource)
  {
    // The resource is disposed only when `delete` actually unlinked it; if it is absent, or the
    // container is disposed, this returns false and leaves it alone.
    if (delete(resource))
    {
      resource.dispose();
      return true;
    }
    return false;
  }
  
  @Override
  public final boolean add(DisposableResource resource)
  {
    if (!disposed) {
      synchronized (this)
      {
        if (!disposed)
        {
          OpenSet<DisposableResource> current = set;
          if (current == null)
          {
            current = new OpenSet<>();
            set = current;
          }
          current.add(resource);
          return true;
        }
      }
    }
    // Reached once the container is disposed, so a late resource is disposed at once instead of
    // being held.
    resource.dispose();
    return false;
  }
  
  @Override
  public final boolean delete(DisposableResource resource)
  {
    // A null resource is rejected before the disposed check, so it fails even after disposal.
    if (resource == null) {
      throw new NullPointerException("Disposable item is null");
    }
    if (disposed) {
      return false;
    }
    synchronized (this)
    {
      if (disposed) {
        return false;
      }
      OpenSet<DisposableResource> current = set;
      if (current != null)
      {
        Object[] keys = current.keys;
        int mask = current.mask;
        // Linear probing from the item's spread hash, as the set stores it.
        int hash = resource.hashCode() * -1640531527;
        int index = (hash ^ hash >>> 16) & mask;
        Object entry = keys[index];
        boolean removed = false;
        // Probing stops at the first empty slot; with mask 7, index 7 wraps to 0.
        while (entry != null)
        {
          if (entry.equals(resource))
          {
            current.removeEntry(index, mask, keys);
            removed = true;
            break;
          }
          index = index + 1 & mask;
          entry = keys[index];
        }
        if (removed) {
          return true;
        }
      }
      return false;
    }
  }
  
  @Override
  public final void dispose()
  {
    if (disposed) {
      return;
    }
    OpenSet current;
    List errors;
    synchronized (this)
    {
      if (disposed) {
        return;
      }
      disposed = true;
      current = set;
      errors = null;
      // Once `set` is cleared under the lock, later `add` calls see `disposed` and later `delete`
      // calls return false.
      set = null;
    }
    if (current != null)
    {
      // The raw key array holds null empty slots, and these fail the instanceof test.
      for (Object entry : current.keys) {
        if (entry instanceof DisposableResource) {
          try
          {
            ((DisposableResource)entry).dispose();
          }
          catch (Throwable error)
          {
            h0_2.M(error);
            if (errors == null) {
              errors = new ArrayList<>();
            }
            errors.add(error);
          }
        }
      }
      if (errors != null)
      {
        // A failure does not stop the loop, so every entry gets its dispose call first. One error
        // is rethrown through `Errors.wrapOrThrow`; two or more are grouped in a
        // `CompositeException`.
        if (errors.size() == 1) {
          throw Errors.wrapOrThrow((Throwable)errors.get(0));
        }
        throw new CompositeException(errors);
      }
    }
  }
}
