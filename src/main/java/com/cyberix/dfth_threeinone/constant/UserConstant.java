/*
 * Shared string keys for the user id and for the complete and incomplete self-info states.
 */
package com.cyberix.dfth_threeinone.constant;

public class UserConstant {

    /**
     * 用户id
     */
    public static final String USERID = "userId";

    public static final String UN_COMPLATE_SELF_INFO = "unComplateSelfInfo";
    public static final String COMPLATE_SELF_INFO = "complateSelfInfo";

}
