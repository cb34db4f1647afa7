/*
 * Holds one message record as a serializable bean whose setters and getters pass field values in
 * and out unchanged, and whose toString renders every field on one line.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

public class Message implements Serializable {
    private int MessageID; //消息编号
    private int MemberNum;
    private String MemberName; //会员名称
    private String MessageTitle;//消息标题
    private String MessageContent; //消息内容
    private String SavaTime; //发布时间
    private int MessageType; //类型
    private String TypeText; //类型文本

    public int getMessageID() {
        return MessageID;
    }

    public void setMessageID(int messageID) {
        MessageID = messageID;
    }

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int memberNum) {
        MemberNum = memberNum;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMessageTitle() {
        return MessageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        MessageTitle = messageTitle;
    }

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    public String getSavaTime() {
        return SavaTime;
    }

    public void setSavaTime(String savaTime) {
        SavaTime = savaTime;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int messageType) {
        MessageType = messageType;
    }

    public String getTypeText() {
        return TypeText;
    }

    public void setTypeText(String typeText) {
        TypeText = typeText;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not. A null String is
        // concatenated as the text null, so an unset title prints as MessageTitle='null'. For
        // example, with only MessageID 5 set, the result begins Message{MessageID=5, MemberNum=0,
        // MemberName='null'.
        return "Message{" +
                "MessageID=" + MessageID +
                ", MemberNum=" + MemberNum +
                ", MemberName='" + MemberName + '\'' +
                ", MessageTitle='" + MessageTitle + '\'' +
                ", MessageContent='" + MessageContent + '\'' +
                ", SavaTime='" + SavaTime + '\'' +
                ", MessageType=" + MessageType +
                ", TypeText='" + TypeText + '\'' +
                '}';
    }
}
