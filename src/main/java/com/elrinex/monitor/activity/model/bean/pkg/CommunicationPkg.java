/*
 * Wraps a list of ConversationBean messages; getMessages returns a new empty list instead of null
 * while none has been set.
 */
package com.elrinex.monitor.activity.model.bean.pkg;

import com.elrinex.monitor.activity.model.bean.ConversationBean;

import java.util.ArrayList;
import java.util.List;

public class CommunicationPkg {
    private List<ConversationBean> messages;

    public List<ConversationBean> getMessages() {
        return messages == null ? new ArrayList<>() : messages;
    }

    public void setMessages(List<ConversationBean> messages) {
        this.messages = messages;
    }
}
