/*
 * Empty base for the app's services that adds nothing to Service.
 */
package com.pellefen.common.base;

import android.app.Service;

public abstract class BaseService extends Service {
}
