/*
 * Subclasses the JPush common service without adding or overriding any behavior.
 */
package com.elrinex.monitor.activity.push;

import cn.jpush.android.service.JCommonService;

public class JCommService extends JCommonService {
}
