// Stand-in for Firebase Instance ID (the served package needs an initialised FirebaseApp and
// Google's servers): the result a token request completes with.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
