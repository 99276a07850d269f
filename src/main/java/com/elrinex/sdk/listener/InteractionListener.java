/*
 * Abstract base whose default getCurrentFileUser delegates to FileUser.getFileUser(userId);
 * subclasses may override it.
 */
package com.elrinex.sdk.listener;

import androidx.annotation.NonNull;

import com.elrinex.sdk.user.FileUser;

public abstract class InteractionListener {

    /**
     * Overrides must honour the NonNull contract for any userId.
     */
    @NonNull
    public FileUser getCurrentFileUser(String userId) {
        return FileUser.getFileUser(userId);
    }
}
