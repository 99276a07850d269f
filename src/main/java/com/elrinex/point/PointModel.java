/*
 * Upload unit: a point name, its creation time in milliseconds, and JSON content.
 */
package com.elrinex.point;

import com.google.gson.annotations.SerializedName;

class PointModel {
     public String pointName;

     @SerializedName("pointTime")
     public long time;

     @SerializedName("pointContent")
     public String content;
}
