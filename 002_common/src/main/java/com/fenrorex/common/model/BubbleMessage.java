/*
 * A Parcelable holding a bubble message's text, an optional model type and a shown flag, so it can
 * travel inside an Intent extra, as BroadcastUtil does.
 */
package com.fenrorex.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BubbleMessage implements Parcelable {
    private String content;
    private Integer modelType;
    private boolean isShow;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getModelType() {
        return modelType;
    }

    public void setModelType(Integer modelType) {
        this.modelType = modelType;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (content, modelType, isShow) must match the read order in the
        // Parcel constructor; changing one without the other misreads every field.
        dest.writeString(this.content);
        // writeValue is used instead of writeInt so a null modelType survives the round trip.
        dest.writeValue(this.modelType);
        // Parcel has no boolean writer at this level, so the flag goes as a byte, 1 or 0, and any
        // nonzero byte reads back as true.
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
    }

    public BubbleMessage() {
    }

    protected BubbleMessage(Parcel in) {
        this.content = in.readString();
        this.modelType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isShow = in.readByte() != 0;
    }

    /**
     * Android uses this CREATOR to rebuild the object on the receiving side, for example when
     * reading the "message" extra.
     */
    public static final Creator<BubbleMessage> CREATOR = new Creator<BubbleMessage>() {
        @Override
        public BubbleMessage createFromParcel(Parcel source) {
            return new BubbleMessage(source);
        }

        @Override
        public BubbleMessage[] newArray(int size) {
            return new BubbleMessage[size];
        }
    };

    @Override
    public String toString() {
        return "BubbleMessage{" +
                "content='" + content + '\'' +
                ", modelType=" + modelType +
                ", isShow=" + isShow +
                '}';
    }
}
