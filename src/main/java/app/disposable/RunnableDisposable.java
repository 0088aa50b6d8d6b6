/*
 * Builds a `Disposable` on an `AtomicReference` whose mode is fixed by the constructor. The
 * `Runnable` constructor sets mode 0, where `dispose` runs the held `Runnable` at most once. The
 * no-argument constructor sets mode 1, where the reference holds a `Disposable` that `replace`
 * swaps and `DisposableHelper` disposes.
 */
package app.disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class RunnableDisposable
  extends AtomicReference
  implements Disposable
{
  // 0: runs the held Runnable on dispose; 1: holds a replaceable resource.
  public final int mode;
  
  public RunnableDisposable(Runnable runnable)
  {
    super(runnable);
    mode = 0;
  }
  
  public final boolean isDisposed()
  {
    switch (mode)
    {
    case 0: 
      // Mode 0 counts as disposed once the `Runnable` is cleared, or when null was passed in.
      return get() == null;
    default: 
      return DisposableHelper.isDisposed((Disposable)get());
    }
  }
  
  public final void replace(Disposable resource)
  {
    while (true)
    {
      Disposable current = (Disposable)get();
      // Once the `DISPOSED` sentinel is stored, the new resource is disposed below instead of
      // kept.
      if (current == DisposableHelper.DISPOSED) {
        break;
      }
      int swapped;
      while (true)
      {
        if (compareAndSet(current, resource))
        {
          swapped = 1;
          break;
        }
        // If another thread changed the value, the outer loop rereads it and checks for `DISPOSED`
        // again.
        if (get() != current)
        {
          swapped = 0;
          break;
        }
      }
      if (swapped != 0)
      {
        // The displaced resource is disposed after a successful swap.
        if (current != null) {
          current.dispose();
        }
        return;
      }
    }
    if (resource != null) {
      resource.dispose();
    }
  }
  
  @Override
  public final void dispose()
  {
    switch (mode)
    {
    case 0: 
      if (get() != null)
      {
        // `getAndSet` hands the `Runnable` to just one of several racing callers.
        Object previous = getAndSet(null);
        if (previous != null) {
          ((Runnable)previous).run();
        }
      }
      return;
    default: 
      DisposableHelper.dispose(this);
      return;
    }
  }
  
  @Override
  public final String toString()
  {
    switch (mode)
    {
    case 0: 
      return "RunnableDisposable(disposed=" + isDisposed() + ", " + String.valueOf((Object)get()) + ")";
    default: 
      return super.toString();
    }
  }
  
  public RunnableDisposable()
  {
    super();
    mode = 1;
  }
}
