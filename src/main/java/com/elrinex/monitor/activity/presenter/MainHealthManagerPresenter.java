/*
 * Loads the health management screen with two chained requests. The bound device list is fetched
 * first, and only after it succeeds is the health index list fetched; both then reach the view in
 * one receivedIndex call. Each request uses the same scheduler and result-unwrapping transformers
 * and is registered through addDisposable. A failure at either stage sends the error text to
 * showError and ends the chain, so if the device request fails the index request is never sent.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.bean.HealthIndexBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.MainHealthManagerConract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class MainHealthManagerPresenter extends BasePresenter<MainHealthManagerConract.View> implements MainHealthManagerConract.Presenter {

    @Override
    public void getIndexData() {

        // The device list delivered to this callback is captured by the inner subscriber, so it
        // can be handed to the view together with the indices.
        addDisposable(RemoteRepository.getInstance().creat().getBindDeviceList(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<DeviceBean>>() {
                    @Override
                    protected void onSuccess(List<DeviceBean> list) {

                        // This request is issued from inside the outer onSuccess, so the two
                        // requests run strictly one after the other. The inner subscription gets
                        // its own addDisposable entry.
                        addDisposable(RemoteRepository.getInstance().creat().postHealthNavBarData(UserUtil.getToken())
                                .compose(RemoteUtils.schedulerHelper())
                                .compose(RemoteUtils.handleResultList())
                                .subscribeWith(new RemoteSubcriber<List<HealthIndexBean>>() {
                                    @Override
                                    public void onSuccess(List<HealthIndexBean> indexBeanList) {

                                        // 只显示状态为“1”的
                                        List<HealthIndexBean> tmpList = indexBeanList.stream()
                                                .filter(bean -> "1".equals(bean.getIndexStatus()))
                                                .sorted(Comparator.comparing(HealthIndexBean::getIndexNumber))
                                                .collect(Collectors.toList());

                                        // Only indices whose status equals "1" are kept, sorted
                                        // ascending by index number. For example, statuses 1, 0, 1
                                        // with numbers 5, 3, 2 leave the two beans numbered 2 and
                                        // 5. The view may have been detached before the response
                                        // arrives, hence the null check.
                                        if (mView != null) {
                                            mView.receivedIndex(tmpList, list);
                                        }
                                    }

                                    @Override
                                    protected void onError(int code, String error) {
                                        super.onError(code, error);
                                        if (mView != null) {
                                            mView.showError(error);
                                        }
                                    }
                                }));
                    }

                    @Override
                    protected void onError(int code, String error) {
                        // The base handler runs before the view is told, and the view is notified
                        // only while it is still attached.
                        super.onError(code, error);
                        if (mView != null) {
                            mView.showError(error);
                        }
                    }
                }));
    }

}
