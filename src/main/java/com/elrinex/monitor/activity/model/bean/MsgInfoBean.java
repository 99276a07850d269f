/*
 * Describes one message entry: its identity and threading ids, an unread flag, the health record
 * it may refer to (category, type, source, id, title, summary and measure time), its sender, its
 * content and two timestamps. Every String getter returns an empty string for a null field, so an
 * unset id, name or time looks the same as an empty one. The unread flag is a primitive boolean
 * and is false unless set. No method relates one field to another: reply ids, anchors and record
 * details are stored and returned independently.
 */
package com.elrinex.monitor.activity.model.bean;

public class MsgInfoBean {

    private String messageId;
    private String conversationId;
    /**
     * The three reply and anchor ids are stored as given; nothing here derives one from another or
     * checks that they refer to existing messages.
     */
    private String replyToId;
    private String sourceReplyToId;
    private String anchorMessageId;
    /**
     * Primitive, so a new instance reads as not unread (false) rather than unknown; isUnread
     * follows the JavaBean naming for a boolean property named unread.
     */
    private boolean unread;
    private String messageType;
    /**
     * Each code sits beside a name field, and the two stay in step only through the callers, since
     * neither setter touches the other.
     */
    private String recordCategory;
    private String recordCategoryName;
    private String recordType;
    private String recordTypeName;
    private String dataSource;
    /**
     * Only an id string; the record's own data is not held here beyond the title, summary and
     * measure time fields stored beside it.
     */
    private String recordId;
    private String recordTitle;
    private String recordSummary;
    /**
     * Three separate time strings are kept: measureTime sits with the record fields, while
     * createTime and displayTime belong to the message. None is parsed or formatted here, so
     * displayTime holds whatever text was set, not a value computed from createTime.
     */
    private String measureTime;
    private String senderType;
    private String senderId;
    private String senderName;
    private String senderAvatar;
    private String content;
    private String createTime;
    private String displayTime;

    public String getMessageId() {
        return messageId == null ? "" : messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getConversationId() {
        return conversationId == null ? "" : conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getReplyToId() {
        return replyToId == null ? "" : replyToId;
    }

    public void setReplyToId(String replyToId) {
        this.replyToId = replyToId;
    }

    public String getSourceReplyToId() {
        return sourceReplyToId == null ? "" : sourceReplyToId;
    }

    public void setSourceReplyToId(String sourceReplyToId) {
        this.sourceReplyToId = sourceReplyToId;
    }

    public String getAnchorMessageId() {
        return anchorMessageId == null ? "" : anchorMessageId;
    }

    public void setAnchorMessageId(String anchorMessageId) {
        this.anchorMessageId = anchorMessageId;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public String getMessageType() {
        return messageType == null ? "" : messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getRecordCategory() {
        return recordCategory == null ? "" : recordCategory;
    }

    public void setRecordCategory(String recordCategory) {
        this.recordCategory = recordCategory;
    }

    public String getRecordCategoryName() {
        return recordCategoryName == null ? "" : recordCategoryName;
    }

    public void setRecordCategoryName(String recordCategoryName) {
        this.recordCategoryName = recordCategoryName;
    }

    public String getRecordType() {
        return recordType == null ? "" : recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getRecordTypeName() {
        return recordTypeName == null ? "" : recordTypeName;
    }

    public void setRecordTypeName(String recordTypeName) {
        this.recordTypeName = recordTypeName;
    }

    public String getDataSource() {
        return dataSource == null ? "" : dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getRecordId() {
        return recordId == null ? "" : recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordTitle() {
        return recordTitle == null ? "" : recordTitle;
    }

    public void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    public String getRecordSummary() {
        return recordSummary == null ? "" : recordSummary;
    }

    public void setRecordSummary(String recordSummary) {
        this.recordSummary = recordSummary;
    }

    public String getMeasureTime() {
        return measureTime == null ? "" : measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public String getSenderType() {
        return senderType == null ? "" : senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getSenderId() {
        return senderId == null ? "" : senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName == null ? "" : senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar == null ? "" : senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDisplayTime() {
        return displayTime == null ? "" : displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }
}
