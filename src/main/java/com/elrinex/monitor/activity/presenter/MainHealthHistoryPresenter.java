/*
 * Loads the health index navigation items for the current user, keeps only those whose status is
 * "1", sorts them by index number and passes the list to the view, or the error message on
 * failure.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.model.bean.HealthIndexBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.MainHealthHistoryConract;
import com.elrinex.monitor.activity.util.UserUtil;
import com.pellefen.common.base.BasePresenter;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class MainHealthHistoryPresenter extends BasePresenter<MainHealthHistoryConract.View> implements MainHealthHistoryConract.Presenter {

    @Override
    public void getIndexData() {
        addDisposable(RemoteRepository.getInstance().creat().postHealthNavBarData(UserUtil.getToken())
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResultList())
                .subscribeWith(new RemoteSubcriber<List<HealthIndexBean>>() {
                    @Override
                    public void onSuccess(List<HealthIndexBean> result) {
                        // "1".equals excludes items with a null status; sorting uses the natural
                        // ascending order of getIndexNumber, so every kept item needs a non-null
                        // number. Example: statuses "1", "0", "1" with numbers 3, 1, 2 give the
                        // two status-"1" items ordered 2 then 3.
                        List<HealthIndexBean> valueList = result.stream()
                                .filter(x -> "1".equals(x.getIndexStatus()))
                                .sorted(Comparator.comparing(HealthIndexBean::getIndexNumber))
                                .collect(Collectors.toList());
                        // The list is built before this check, so filtering runs even when the
                        // view is gone.
                        if (mView != null){
                            mView.receivedIndex(valueList);
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // Base error handling runs before the view shows the message.
                        super.onError(code, msg);
                        if (mView != null){
                            mView.showError(msg);
                        }
                    }
                }));
    }
}
