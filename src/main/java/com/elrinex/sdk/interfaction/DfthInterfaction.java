/*
 * Resolves the current FileUser for a user id. The InteractionListener fixed at construction is
 * used when given, and FileUser.getFileUser otherwise.
 */
package com.elrinex.sdk.interfaction;

import com.elrinex.sdk.listener.InteractionListener;
import com.elrinex.sdk.user.FileUser;

/**
 * SDK 向应用询问信息的入口；应用未给出 InteractionListener 时从本地库读取。
 */
public class DfthInterfaction {
    private final InteractionListener mListener;

    public DfthInterfaction(InteractionListener listener) {
        mListener = listener;
    }

    public FileUser getCurrentFileUser(String userId) {
        return mListener != null ? mListener.getCurrentFileUser(userId) : FileUser.getFileUser(userId);
    }
}
