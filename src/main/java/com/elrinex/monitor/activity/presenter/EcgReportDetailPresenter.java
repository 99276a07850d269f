/*
 * Fetches an ECG record's metadata, builds a local file name from it, then asks the server for the
 * report PDF's URL and downloads it with FileDownloader. The two requests are chained: the PDF
 * request starts only after the metadata request succeeds. On success the view gets the local
 * path, and any failure along the way goes to showError. The last loaded record and path are kept
 * in fields.
 */
package com.elrinex.monitor.activity.presenter;

import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.presenter.contract.EcgReportDetailContract;
import com.elrinex.monitor.activity.util.FileUtil;
import com.elrinex.monitor.activity.util.UserUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.pellefen.common.base.BasePresenter;
import com.pellefen.common.util.DateUtil;

import java.io.File;

public class EcgReportDetailPresenter extends BasePresenter<EcgReportDetailContract.View> implements EcgReportDetailContract.Presenter {
  /**
   * Set by the metadata callback and then overwritten by each later load.
   */
  private String mFilePath;
  private ECGDataBean mEcgDataBean;

  /**
   * 获取报告数据并下载Pdf
   */
  @Override
  public void onLoadPdf(String eid) {
    addDisposable(RemoteRepository.getInstance()
        .creat()
        .postECGData(UserUtil.getToken(), UserUtil.getMID(), eid)
        .compose(RemoteUtils.schedulerHelper())
        .compose(RemoteUtils.handleResult())
        .subscribeWith(new RemoteSubcriber<ECGDataBean>() {
          @Override
          protected void onSuccess(ECGDataBean bean) {
            mEcgDataBean = bean;
            // Example: for user "Li" and a start time formatted as "0305", the path is
            // <files>/Report/Li0305的心电报告.pdf, so one user's reports from the same day share a name
            // and replace each other.
            mFilePath = FileUtil.getFilesPath()
                + "/Report/"
                + bean.getUserName()
                + DateUtil.getTime(bean.getMeasuringBegin(), "MMdd")
                + "的心电报告.pdf";
            onDownloadPdf(eid, mFilePath);
          }

          @Override
          protected void onError(int code, String msg) {
            super.onError(code, msg);
            if (mView != null) {
              mView.showError(msg);
            }
          }
        }));
  }

  /**
   * 下载Pdf
   */
  private void onDownloadPdf(final String eid, final String path) {
    File fileD = new File(path);
    // Any earlier copy is deleted so the downloader writes a fresh file instead of keeping the
    // stale one.
    if (fileD.exists()) {
      fileD.delete();
    }
    // FileDownloader must be set up with a context before getImpl is used below.
    FileDownloader.setup(ThreeInOneApplication.getContext());

    addDisposable(RemoteRepository.getInstance()
        .creat()
        .getReportPDF(UserUtil.getToken(), UserUtil.getMID(), eid)
        .compose(RemoteUtils.schedulerHelper())
        .compose(RemoteUtils.handleResult())
        .subscribeWith(new RemoteSubcriber<String>() {
          @Override
          public void onSuccess(String url) {
            // Completion and download errors both reach the view.
            FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadSampleListener() {
              @Override
              protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                if (mView != null) {
                  mView.showError(e.getMessage());
                }
              }

              @Override
              protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
              }

              @Override
              protected void completed(BaseDownloadTask task) {
                if (mView != null) {
                  mView.onPdfPath(path);
                }
              }
            }).start();
          }

          @Override
          protected void onError(String msg) {
            super.onError(msg);
            if (mView != null) {
              mView.showError(msg);
            }
          }
        }));
  }
}
