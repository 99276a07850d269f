/*
 * Keeps the list of active external-device monitors and passes each call on to every one of them.
 * startAutoConnect replaces the list, creating and connecting one monitor for each type that
 * MonitorType.createMonitor supports. bindData and writeFile then forward to each monitor, and
 * stopAllMonitor stops and clears them. Only BoDevice types produce monitors, so getBoData reads
 * from the blood-oxygen one.
 */
package com.elrinex.sdk.manage;

import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.model.bo.BoData;

import java.util.ArrayList;
import java.util.List;

public class OtherMonitorManage {
    private List<Monitor> mMonitors;


    public OtherMonitorManage(){
        mMonitors = new ArrayList<>();
    }


    /**
     * 开始自动连接多个类,重新配对数据
     * */
    public void startAutoConnect(List<MonitorType> types ){
        // Stops and drops the monitors from any earlier call, so their connect threads end before
        // new ones start.
        stopAllMonitor();
        for (MonitorType type : types) {
            Monitor m = MonitorType.createMonitor(type);
            if (m == null)
                continue;
            mMonitors.add(m);
            m.connect();
        }
    }

    /**
     * 进行绑定测量项目数据
     * */
    public void bindData(long startTime, String path,String userId){
        for (Monitor monitor : mMonitors) {
            monitor.bindData(startTime,path,userId);
        }
    }

    /**
     * 将测量数据写入文件
     * */
    public void writeFile(int curRR){
        for (Monitor monitor : mMonitors) {
            monitor.writeFile(curRR);
        }
    }


    /**
     * 停止指定测量项目
     * */
    public void stopMonitor(MonitorType type){
        for (Monitor monitor : mMonitors) {
            // MonitorType does not override equals, so only the same instance given to
            // startAutoConnect matches; the stopped monitor stays in the list and still receives
            // bindData and writeFile.
            if (monitor.getType().equals(type))
                monitor.stop();
        }

    }

    /**
     * 停止所有测量
     * */
    public void stopAllMonitor(){
        for (Monitor monitor : mMonitors) {
            monitor.stop();
        }
        mMonitors.clear();
    }

    /**
     * Returns the data of the first BoDevice-type monitor, or null when there is none.
     */
    public BoData getBoData(){
        for (Monitor monitor : mMonitors) {
            if (monitor.getType().type== DfthDevice.BoDevice){
                return (BoData) monitor.getData();
            }
        }
        return null;
    }
}
