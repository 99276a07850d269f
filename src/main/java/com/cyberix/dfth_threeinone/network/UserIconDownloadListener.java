/*
 * Callback that receives one boolean telling whether the download succeeded.
 */
package com.cyberix.dfth_threeinone.network;

/**
 * 用户头像下载监听
 */

public interface UserIconDownloadListener {

    void onComplete(boolean succeed);
}
