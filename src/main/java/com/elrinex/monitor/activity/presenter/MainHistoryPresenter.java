/*
 * Presenter for the history screen that loads one day's ECG records from the server page by page
 * and, on the first page, adds records held only in the local SDK database, sorted newest first.
 * It also checks an order's payment state and places a purchase order, which either finishes
 * directly when free or is handed to WeChat pay. attachView must run before any request, because
 * it creates the Gson and database handle that the requests and getLocalData use. Results reach
 * the view only while mView is non-null.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.MainHistoryContract;
import com.elrinex.monitor.activity.util.PayUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.google.gson.Gson;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.ToastUtils;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainHistoryPresenter extends BasePresenter<MainHistoryContract.View> implements MainHistoryContract.Presenter {

    /**
     * Both fields stay null until attachView sets them, so calling a request method earlier fails
     * when it reaches them.
     */
    private Gson mGson;
    private DfthLocalDatabase mDBManager;

    @Override
    public void attachView(MainHistoryContract.View view) {
        super.attachView(view);
        mGson = new Gson();
        mDBManager = DfthSDKManager.getManager().getDatabase();
    }

    @Override
    public void requestHistoryList(String time, int pageNum) {
        // The map is serialized to a JSON body, so pageNum is sent as a string, for example "1"
        // rather than 1.
        HashMap<String, String> map = new HashMap<>();
        map.put("mid", UserUtil.getMID());
        map.put("time", time);
        map.put("pageNum", pageNum + "");
        addDisposable(RemoteRepository.getInstance().creat()
                .postHistoryList(UserUtil.getToken(), RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                        mGson.toJson(map)))
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<ECGDataBean>>() {
                    @Override
                    protected void onSuccess(List<ECGDataBean> remoteList) {
                        // Every server record gets upload state 2, while local records copy their
                        // state from ECGResult.getPost() in getLocalData.
                        for (ECGDataBean bean : remoteList) {
                            bean.setUploadState(2);
                        }
                        // Only page 1 is merged with local data, so local-only records appear
                        // once, at the top of the paging, and later pages pass through unchanged.
                        if (pageNum == 1) {
                            List<ECGDataBean> localList = getLocalData(time);
                            if (!localList.isEmpty()) {
                                List<ECGDataBean> mergeList = mergeData(localList, remoteList);
                                if (mView != null) {
                                    mView.receivedHistoryList(mergeList);
                                }
                            } else {
                                if (mView != null) {
                                    mView.receivedHistoryList(remoteList);
                                }
                            }
                        } else {
                            if (mView != null) {
                                mView.receivedHistoryList(remoteList);
                            }
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        // On failure, local data is read only for page 1; later pages fall back to
                        // an empty list.
                        List<ECGDataBean> mLocalList;
                        if (pageNum == 1) {
                            mLocalList = getLocalData(time);
                        } else {
                            mLocalList = new ArrayList<>();
                        }
                        // With code 901, the view always gets a list, which is empty when nothing
                        // is stored locally. With any other code, the error message is shown only
                        // when there is no local data to fall back on.
                        if (code == 901) {
                            if (mLocalList.isEmpty()) {
                                if (mView != null) {
                                    mView.receivedHistoryList(new ArrayList<>());
                                }
                            } else {
                                if (mView != null) {
                                    mView.receivedHistoryList(mLocalList);
                                }
                            }
                        } else {
                            if (mLocalList.isEmpty()) {
                                if (mView != null) {
                                    mView.showError(msg);
                                }
                            } else {
                                if (mView != null) {
                                    mView.receivedHistoryList(mLocalList);
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void requestCheckPayment(String orderNo, ECGDataBean bean) {
        addDisposable(RemoteRepository.getInstance().creat()
                .postWhetherPay(UserUtil.getToken(), orderNo)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (mView != null) {
                            // The bean passed in is returned with the result, so the view knows
                            // which record the payment state belongs to.
                            mView.receivePaymentState(result, bean);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        ToastUtils.show(msg);
                    }
                }));
    }

    @Override
    public void requestPayment(boolean isFree, String doctorId, PayUtil mPayUtil) {
        // The doctor id is sent along with two fixed string arguments that are the same on every
        // call.
        addDisposable(RemoteRepository.getInstance().creat()
                .postPurchaseDoctorOrReport(UserUtil.getToken(), doctorId,
                        "4", "1")
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<OrderPayBean>() {
                    @Override
                    protected void onSuccess(OrderPayBean bean) {
                        LogUtils.i("postPurchaseVipOrder - onSuccess");
                        // When free, the returned order is not used: a long toast is shown and the
                        // view is told to complete. Otherwise the order bean is passed to mPayUtil
                        // for WeChat payment.
                        if (isFree) {
                            ToastUtils.showLong("兑换成功，请耐心等待医师分析完成");
                            if (mView != null) {
                                mView.complete();
                            }
                        } else {
                            mPayUtil.payWeiXin(bean);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        LogUtils.i("onError - code:" + code + " - msg:" + msg);
                        ToastUtils.show(msg);
                    }
                }));
    }

    /**
     * Converts the date into a [start, end] pair and queries the database up to the end time. Each
     * surviving ECGResult is copied into an ECGDataBean, with numeric heart values turned into
     * strings by concatenation, and the original result is kept on the bean.
     */
    public List<ECGDataBean> getLocalData(String date) {
        long[] timestamp = convertToTimestamp(date);
        // The newest local records up to the end of the day (23:59:59.999 local time); those that
        // began before the day are skipped below, so other days' records stay on their own day.
        List<ECGResult> mList = mDBManager.getSingleResultNums(UserUtil.getMID(), timestamp[1], 5);
        if (mList.isEmpty()) {
            LogUtils.i("getLocalData - isEmpty");
            return new ArrayList<>();
        }
        LogUtils.i("getLocalData - mDataList:" + mList.size());
        List<ECGDataBean> mDataList = new ArrayList<>();
        for (ECGResult mBean : mList) {
            // A record that started before midnight is dropped even if it ended inside the
            // requested day, so each record is listed only under its start day.
            if (mBean.getMeasureStartTime() < timestamp[0]) {
                continue;
            }
            ECGDataBean mBean2 = new ECGDataBean();
            mBean2.setId(mBean.getEid());
            mBean2.setMid(mBean.getUserId());
            mBean2.setMeasuringBegin(mBean.getMeasureStartTime());
            mBean2.setMeasuringEnd(mBean.getMeasureEndTime());
            mBean2.setHeartBeatCount(mBean.getBeatCount() + "");
            mBean2.setHeartRateMax(mBean.getMaxHr() + "");
            mBean2.setHeartRateMin(mBean.getMinHr() + "");
            mBean2.setHeartRateAvg(mBean.getAverHr() + "");
            mBean2.setMac(mBean.getMacAddress());
            // The upload state comes from the stored post flag, which separates these records from
            // server ones marked 2.
            mBean2.setUploadState(mBean.getPost());
            mBean2.setEcgResult(mBean);
            mBean2.setIsRead(-10);//本地数据没有判读状态，用 -10 标记
            mDataList.add(mBean2);
        }
        LogUtils.i("getLocalData - size:" + mDataList.size());
        return mDataList;
    }

    /**
     * 将指定日期转换为该天的开始和结束时间戳（毫秒）
     *
     * @param dateString 格式为 yyyy-MM-dd 的日期字符串
     * @return 返回长度为2的long数组，[0]为开始时间戳，[1]为结束时间戳
     */
    public long[] convertToTimestamp(String dateString) {
        // 解析日期字符串
        LocalDate date = LocalDate.parse(dateString, DateTimeFormatter.ISO_LOCAL_DATE);
        // 使用系统默认时区
        ZoneId zoneId = ZoneId.systemDefault();
        // 计算开始时间（当天00:00:00.000）
        ZonedDateTime startOfDay = date.atStartOfDay().atZone(zoneId);
        // LocalDate.parse throws DateTimeParseException if the string is not yyyy-MM-dd. On a day
        // without a clock change, the end is 86,399,999 ms after the start; in a UTC+8 zone, the
        // start is the instant 8 hours before UTC midnight of that date.
        long startTimestamp = startOfDay.toInstant().toEpochMilli();
        // 计算结束时间（当天23:59:59.999）
        ZonedDateTime endOfDay = date.atTime(LocalTime.of(23, 59, 59, 999_000_000))
                .atZone(zoneId);
        long endTimestamp = endOfDay.toInstant().toEpochMilli();
        return new long[]{startTimestamp, endTimestamp};
    }

    /**
     * Builds the result from all remote items plus the local items whose id is not a remote id, so
     * the server copy wins on a clash. For example, local ids A and B with remote ids B and C give
     * B (remote copy), C and A, which are then ordered by measuringBegin.
     */
    public List<ECGDataBean> mergeData(List<ECGDataBean> localList, List<ECGDataBean> remoteList) {
        Map<String, ECGDataBean> remoteMap = new HashMap<>();
        for (ECGDataBean remoteItem : remoteList) {
            // If two remote items share an id, the map keeps the later one, but both still go into
            // the result, because remoteList is added whole.
            remoteMap.put(remoteItem.getId(), remoteItem);
        }
        List<ECGDataBean> newData = new ArrayList<>();
        for (ECGDataBean localItem : localList) {
            if (!remoteMap.containsKey(localItem.getId())) {
                LogUtils.i("mergeData - 本地新增数据 - Eid:" + localItem.getId());
                newData.add(localItem);
            }
        }
        LogUtils.i("mergeData - newData size:" + newData.size());
        // 合并远程数据和新数据
        List<ECGDataBean> mergedList = new ArrayList<>();
        mergedList.addAll(remoteList);
        mergedList.addAll(newData);
        // 按时间从大到小排序
        mergedList.sort((o1, o2) -> Long.compare(o2.getMeasuringBegin(), o1.getMeasuringBegin()));
        return mergedList;
    }

    /**
     * Only delegates to the base class; mGson and mDBManager keep their values after detaching.
     */
    @Override
    public void detachView() {
        super.detachView();
    }

}
