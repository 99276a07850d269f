/*
 * Plain record of one network request, filled by DfthPointManager and serialized by Gson into the
 * pointContent string; the field names become the JSON keys.
 */
package com.elrinex.point;

// 网络点扫结构
class DfthPoint {
     String userId;
     boolean networkStatus;
     String networkType;
     String networkRssi;
     String operators;
     long requestSpeed;
     String ip;
     String dns;
     String location;
     String requestStartTime;
     String requestEndTime;
     String url;
     long requestBodySize;
     String body;
     int successCount;
     String systemVersion;
     String model;
     String manufacturer;
     String cpuUsage;
     String memoryUsage;
     int pId;
     String remainStorage;
     int code;
     String responseBody;
}
