// Stand-in for Firestore's EventListener (snapshot listener callback).
package com.google.firebase.firestore;

import unnamed.StoreException;

public interface EventListener<T> {
    void onEvent(T value, StoreException error);
}
