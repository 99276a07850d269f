package com.idsmanager.doraemonlibrary.callback;

/** Stand-in (IDaaS sign-in SDK): result of an SDK call. */
public interface DoraemonCallback {

    void onFailure(Exception e);

    void onSuccess(Object o);
}
