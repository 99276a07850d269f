/*
 * Builds one network record per request in two steps that must alternate. requestStart snapshots
 * device, network and process state plus the request details into one shared static record and
 * notes the start time. resquestEnd adds the outcome and speed, serializes the record into a
 * PointModel, hands it to PointFile for storage, and clears the record. Overlapping requests share
 * that record, so a second start overwrites the first.
 */
package com.elrinex.point;

import android.util.Log;

import com.google.gson.Gson;

public class DfthPointManager {
    private static DfthPoint networkPoint;
    private static long startTime;

    public static void requestStart(String userId, long requestBodySize, String url, String body) {
        if (!PointSdk.isOpen()) return;
        // A record left by a start with no matching end is reused and overwritten field by field.
        if (networkPoint == null) {
            networkPoint = new DfthPoint();
        }
        startTime = System.currentTimeMillis();
        networkPoint.userId = userId;
        networkPoint.operators = NetworkUtils.getProvider();
        networkPoint.networkType = NetworkUtils.getNetworkType();
        networkPoint.networkRssi = NetworkUtils.getNetworkSignalRssi();
        networkPoint.location = NetworkUtils.LOCATION;
        networkPoint.systemVersion = AndroidUtils.getSystemVersion();
        networkPoint.model = AndroidUtils.getSystemModel();
        networkPoint.manufacturer = AndroidUtils.getDeviceBrand();
        networkPoint.cpuUsage = CpuManager.getManager().cpuUsage();
        networkPoint.memoryUsage = CpuManager.getManager().memoryUsage();
        networkPoint.pId = CpuManager.getManager().processId();
        networkPoint.remainStorage = CpuManager.getManager().getRemaindStorage();
        networkPoint.ip = NetworkUtils.getIp();

        networkPoint.requestStartTime = Utils.getStandardTime();
        //requestBodySize
        networkPoint.requestBodySize = requestBodySize;
        //url
        networkPoint.url = url;
        networkPoint.dns = NetworkUtils.getDns();
        //请求体 body
        networkPoint.body = body;
    }

    /**
     * Requires a preceding requestStart, since it dereferences the shared record.
     */
    public static void resquestEnd(boolean success, int code, String responseBody) {
        if (!PointSdk.isOpen()) return;
        Log.e("DfthPoint", "打点成功-->success->" + false + "---code--" + code + "---reponse--" + responseBody);
        networkPoint.networkStatus = NetworkUtils.ping();
        networkPoint.code = code;
        networkPoint.responseBody = responseBody;
        networkPoint.requestEndTime = Utils.getStandardTime();
        long time = System.currentTimeMillis();
        // Speed is requestBodySize per second of elapsed time, with elapsed clamped to at least 1
        // ms; e.g. 2048 over 500 ms gives 2048 / 0.5 = 4096.
        networkPoint.requestSpeed = (long) (networkPoint.requestBodySize / (((float) Math.max(1L, time - startTime)) / 1000));
        //存储到本地
        PointModel model = new PointModel();
        model.pointName = PointName.NETWORK_POINT;
        model.time = System.currentTimeMillis();
        model.content = new Gson().toJson(networkPoint);
        PointFile.addPoint(model);
        networkPoint = null;
    }
}
