/*
 * Upload reply body; PointUpload treats a result of zero as accepted.
 */
package com.elrinex.point;

class BaseResponse {
    public int result;
}
