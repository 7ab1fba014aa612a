// Stand-in for the QuickBlox SDK (not served by the registry): a request against the in-memory
// chat store, answered at once on the caller's thread.
package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.exception.QBResponseException;

public class Performer<T> {
    public interface Work<T> {
        T run() throws QBResponseException;
    }

    private final Work<T> work;

    public Performer(Work<T> work) {
        this.work = work;
    }

    public void performAsync(QBEntityCallback<T> callback) {
        T result;
        try {
            result = work.run();
        } catch (QBResponseException e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(result, new Bundle());
    }
}
