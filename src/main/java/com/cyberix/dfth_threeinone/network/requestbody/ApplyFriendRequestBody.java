/*
 * Request body for a friend application, pairing the applicant's id (mid) with the receiver's id
 * (mid2).
 */
package com.cyberix.dfth_threeinone.network.requestbody;

public class ApplyFriendRequestBody {

    //申请方用户id
    public String mid;
    //被申请方用户id
    public String mid2;

    public ApplyFriendRequestBody(String applicantId, String receiverId) {
        this.mid = applicantId;
        this.mid2 = receiverId;
    }
}
