/*
 * Holds one chat message as exchanged with the IM service, with public fields filled directly, and
 * derives display text from it. getLatestMessage picks a preview string by dataType, and doContent
 * rebuilds messageAlert from the nested Message's data map for measurement messages.
 */
package com.elrinex.im.entity;

import com.elrinex.im.utils.ImDataUtils;

import java.io.Serializable;
import java.util.Map;

public class IMMessage implements Serializable {

    public String id;
    public String account;
    public String clientId;
    public String senderId;
    public long sendTime;
    public long saveTime;
    public int status;
    public int dataType;  //显示类型：0 无附件； 1：图片；2：语音
    public int subDataType; // 数据类型  3：血压；5：血糖；6：血氧
    public int messageType;
    public int newsType;
    public String title;
    public String messageAlert; //消息展示的内容
    public String fileHttpUrl;
    public Message message;

    //获取最后一条消息
    public String getLatestMessage(){
        String messageContext = "";
        // Any dataType other than 0 or 1 falls through to the voice label, so an unrecognized type
        // still previews as voice.
        if(dataType == 0){
            messageContext = messageAlert;
        }else if(dataType == 1){
            messageContext = String.format("[%s]", "图片");
        }else{
            messageContext = String.format("[%s]", "语音");
        }
        return messageContext;
    }

    public void doContent(){
        // Only subDataType 3, 5 and 6 overwrite messageAlert; other values leave it unchanged. For
        // these three, message and its data map must be non-null, and for 5 the preStatus entry
        // must parse as an int or parseInt throws.
        if(subDataType == 5){
            messageAlert = String.format("血糖数据: %s 测量状态:%s", message.data.get("gluData"), ImDataUtils.getPreStatus(Integer.parseInt(message.data.get("preStatus"))));
        }else if(subDataType == 3){
            messageAlert = String.format("收缩压: %s 舒张压:%s 脉率:%s", message.data.get("systolic"), message.data.get("diastolic"), message.data.get("pulseRate"));
        }else if(subDataType == 6){
            messageAlert = String.format("血氧饱和度: %s, 脉率: %s", message.data.get("boValue"), message.data.get("prValue"));
        }
    }

    public static class Message {
        public int type;
        public String txId;
        public Map<String, String> data;
    }

}
