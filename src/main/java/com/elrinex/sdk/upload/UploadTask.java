/*
 * Base for runnable upload tasks that keep their Upload and hand themselves back to it on release.
 */
package com.elrinex.sdk.upload;

public abstract class UploadTask implements Runnable{

    protected Upload mUpload;
    protected boolean mRunner;

    protected void release(){
        if(mUpload!=null){
            mUpload.releaseTask(this);
        }
    }

    public void setUpload(Upload upload){
        mUpload = upload;
    }

    public boolean isRunner(){
        return mRunner;
    }
}
