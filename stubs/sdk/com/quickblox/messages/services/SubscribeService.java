// Stand-in for the QuickBlox SDK (not served by the registry): push subscriptions; there is no
// push service here, so unsubscribing has nothing to undo.
package com.quickblox.messages.services;

import android.content.Context;

public final class SubscribeService {
    private SubscribeService() {
    }

    public static void unSubscribeFromPushes(Context context) {
    }
}
