/*
 * Subclasses the push SDK's PushService with no changes, so all of its behaviour is inherited.
 */
package com.elrinex.push.service;

import com.igexin.sdk.PushService;

public class GetUService extends PushService {
}
