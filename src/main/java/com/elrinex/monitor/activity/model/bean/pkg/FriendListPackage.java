/*
 * Wraps the friend list; getMyFriendList returns null if the field was never filled.
 */
package com.elrinex.monitor.activity.model.bean.pkg;

import com.elrinex.monitor.activity.model.bean.FriendBean;
import java.util.List;

/**
 * 我的好友
 */
public class FriendListPackage {
    private List<FriendBean> myFriendList;

    public List<FriendBean> getMyFriendList() {
        return myFriendList;
    }
}
