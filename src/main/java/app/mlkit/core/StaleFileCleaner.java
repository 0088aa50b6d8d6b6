/*
 * Object whose role depends on its payload: onSuccess treats it as a ModelFileStore, get as a
 * ResultSupplier, and getSource as a Lock. Only the no-argument constructor fixes the pair, source
 * 2 with a new Lock. As a success listener it receives a list of file names to keep and prunes the
 * store's other files.
 */
package app.mlkit.core;

import callbacks.Callback;
import listeners.CompletionListener;
import models.ModelFileStore;
import results.Result;
import results.ResultWrapper;
import suppliers.Consumer;
import suppliers.ResultSupplier;
import sync.Lock;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StaleFileCleaner implements CompletionListener, Callback, Consumer {

    public final int source;
    public final Object payload;

    public StaleFileCleaner(int source, Object payload) {
        this.source = source;
        this.payload = payload;
    }

    public final Lock getSource() {
        return (Lock) this.payload;
    }

    @Override
    public final void onSuccess(Object result) {
        ModelFileStore owner = (ModelFileStore) this.payload;
        List activeFiles = (List) result;
        // The store's current status is read once and every file is compared against that single
        // value.
        int activeStatus = owner.statusSource.getStatus();

        List<File> candidates = (ArrayList<File>) owner.getFiles();
        Iterator it = candidates.iterator();

        // Deletes every file that is not in the result list and whose status differs from the current one.
        while (true) {
            if (!it.hasNext()) {
                return;
            }

            Object current = it.next();
            File file = (File) current;

            // The list holds names, so files are matched by file.getName(), not by path.
            if (!activeFiles.contains(file.getName())) {
                int status = ModelFileStore.readStatus(file, true);

                // A file left off the list but whose status equals the current one is kept. For
                // example, with current status 3, an unlisted file reading 3 stays and one reading
                // 2 is deleted.
                if (status != activeStatus) {
                    ModelFileStore.delete(file);
                }
            }
        }
    }

    @Override
    public final Object get() {
        Object wrapper = ((ResultSupplier) this.payload).get();
        // Each call wraps the supplier's current result in a new ResultWrapper.
        return new ResultWrapper((Result) wrapper);
    }

    public StaleFileCleaner() {
        this.source = 2;
        this.payload = new Lock();
    }
}
