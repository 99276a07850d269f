/*
 * Unchecked exception carrying a permission string; its message is empty, so callers must read
 * getPermission.
 */
package com.elrinex.sdk.permission;

/**
 * @description 权限异常
 */
public class DfthPermissionException extends RuntimeException {
    private String mPermission;

    public DfthPermissionException(String permission) {
        super("");
        this.mPermission = permission;
    }

    public String getPermission() {
        return mPermission;
    }
}
