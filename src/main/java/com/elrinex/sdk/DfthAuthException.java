/*
 * Unchecked, so methods that throw it need not declare it.
 */
package com.elrinex.sdk;

/**
 * 未通过服务认证时抛出
 */
public class DfthAuthException extends RuntimeException {
    public DfthAuthException(String message) {
        super(message);
    }
}
