/*
 * Binder interface with one remote call that takes a callback, returns a RemoteResult and may
 * throw RemoteException.
 */
package app.records;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallbackService extends IInterface {
	RemoteResult execute(c9.c_2 wrapper, RemoteCallback fereturncallback) throws RemoteException;
}
