/*
 * Database-mapped record of one raw ECG file that adds six columns to DfthDataResult: path,
 * interval, did, eid, post and leaders, named by each @Column annotation. The accessors store and
 * return the values with no checks, so any validation or defaults must come from the code that
 * fills or saves the record.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.model.result.DfthDataResult;
import com.orm.annotation.Column;

public class ECGRawResult extends DfthDataResult {

	@Column(name = "path")
	private String mPath;

	@Column(name = "interval")
	private long mInterval;

	@Column(name = "did")
	private String mDid;

	@Column(name = "eid")
	private String mEid;

	@Column(name = "post")
	private int mPost;

	@Column(name = "leaders")
	private int mLeaders;

	public String getDid() {
		return mDid;
	}

	public void setDid(String mDid) {
		this.mDid = mDid;
	}

	public String getEid() {
		return mEid;
	}

	public void setEid(String mEid) {
		this.mEid = mEid;
	}

	public int getPost() {
		return mPost;
	}

	public void setPost(int mPost) {
		this.mPost = mPost;
	}

	public String getPath() {
		return mPath;
	}

	public void setPath(String mPath) {
		this.mPath = mPath;
	}

	public int getLeaders() {
		return mLeaders;
	}

	public void setLeaders(int mLeaders) {
		this.mLeaders = mLeaders;
	}

	public long getInterval() {
		return mInterval;
	}

	public void setInterval(long mInterval) {
		this.mInterval = mInterval;
	}

}
