/*
 * Holds one conversation message as plain string fields: the ids of the message, its conversation
 * and the message it replies to, plus the sender's type, id and name, message type, content, and
 * read and creation times. Every getter turns a null field into an empty string, so callers can
 * compare or display values without null checks, while setters store whatever they receive, null
 * included. The replied-to sender's name and type are carried alongside the reply-to id rather
 * than looked up from the other message.
 */
package com.elrinex.monitor.activity.model.bean;

public class ConversationBean {

    private String messageId;
    private String conversationId;
    private String messageType;
    private String senderType;
    private String senderId;
    private String senderName;
    private String content;
    /**
     * An unset reply-to id and an empty one both come back from getReplyToId as an empty string,
     * so callers cannot tell them apart.
     */
    private String replyToId;
    /**
     * Both times are kept as strings exactly as set; nothing here parses or orders them, so a
     * missing time reads as an empty string instead of failing.
     */
    private String readTime;
    private String createTime;
    
    /**
     * Set independently of replyToId; nothing in this class checks that these two match the
     * message that id names.
     */
    private String replyToSenderName;
    private String replyToSenderType;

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

    public String getMessageType() {
        return messageType == null ? "" : messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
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

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyToId() {
        return replyToId == null ? "" : replyToId;
    }

    public void setReplyToId(String replyToId) {
        this.replyToId = replyToId;
    }

    public String getReadTime() {
        return readTime == null ? "" : readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReplyToSenderName() {
        return replyToSenderName == null ? "" : replyToSenderName;
    }

    public void setReplyToSenderName(String replyToSenderName) {
        this.replyToSenderName = replyToSenderName;
    }

    public String getReplyToSenderType() {
        return replyToSenderType == null ? "" : replyToSenderType;
    }

    public void setReplyToSenderType(String replyToSenderType) {
        this.replyToSenderType = replyToSenderType;
    }
}
