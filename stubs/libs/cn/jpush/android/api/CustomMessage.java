package cn.jpush.android.api;

import java.io.Serializable;

/**
 * Stand-in for the JPush SDK (vendor push service, not served): a custom (in-app) message.
 */
public class CustomMessage implements Serializable {
}
