/*
 * Mutable record of one uploaded log, stored through UploadLogBeanDao in one of the tables
 * DaoMaster creates.
 */
package com.elrinex.monitor.activity.model.bean;

/**
 * One uploaded log file: its day, the name it was uploaded under and the account.
 */
public class UploadLogBean {

    private String logDate;
    private String fileName;
    private String accountId;

    public UploadLogBean() {
    }

    /**
     * Sets all three fields at once. The empty constructor leaves them null, to be filled through
     * the setters.
     */
    public UploadLogBean(String logDate, String fileName, String accountId) {
        this.logDate = logDate;
        this.fileName = fileName;
        this.accountId = accountId;
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
