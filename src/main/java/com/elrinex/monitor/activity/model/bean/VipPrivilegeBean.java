/*
 * Describes one VIP privilege, with an int id and five strings for title, content, number, picture
 * and creation time, and can be passed between Android components as a Parcel. writeToParcel
 * writes the int first and then the five strings, and the Parcel constructor reads them back in
 * the same sequence with matching read calls. String getters return an empty string for null;
 * getId returns the raw int, 0 when unset. VipTypeBean keeps a list of these objects for each VIP
 * tier.
 */
package com.elrinex.monitor.activity.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VipPrivilegeBean implements Parcelable {

        private int id;
        private String privilegeTitle;
        private String privilegeContent;
        /**
         * Held as text rather than a number, so any value the source supplies is kept as it came.
         */
        private String privilegeNumber;
        private String privilegePicture;
        private String createTime;

        /**
         * id is read with readInt because writeToParcel writes it with writeInt. The read type and
         * position for each field must match the write side exactly, or every later string is read
         * from the wrong place.
         */
        protected VipPrivilegeBean(Parcel in) {
                id = in.readInt();
                privilegeTitle = in.readString();
                privilegeContent = in.readString();
                privilegeNumber = in.readString();
                privilegePicture = in.readString();
                createTime = in.readString();
        }

        public static final Creator<VipPrivilegeBean> CREATOR = new Creator<VipPrivilegeBean>() {
                @Override
                public VipPrivilegeBean createFromParcel(Parcel in) {
                        return new VipPrivilegeBean(in);
                }

                @Override
                public VipPrivilegeBean[] newArray(int size) {
                        return new VipPrivilegeBean[size];
                }
        };

        @Override
        public int describeContents() {
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                // Writes id first as an int and then the five strings in declaration order. The
                // Parcel constructor reads in this same order.
                dest.writeInt(id);
                dest.writeString(privilegeTitle);
                dest.writeString(privilegeContent);
                dest.writeString(privilegeNumber);
                dest.writeString(privilegePicture);
                dest.writeString(createTime);
        }

        /**
         * Returns 0 for a bean whose id was never set, which cannot be told apart from a real id
         * of 0.
         */
        public int getId() {
                return id;
        }

        public void setId(int id) {
                this.id = id;
        }

        public String getPrivilegeTitle() {
                return privilegeTitle == null ? "" : privilegeTitle;
        }

        public void setPrivilegeTitle(String privilegeTitle) {
                this.privilegeTitle = privilegeTitle;
        }

        public String getPrivilegeContent() {
                return privilegeContent == null ? "" : privilegeContent;
        }

        public void setPrivilegeContent(String privilegeContent) {
                this.privilegeContent = privilegeContent;
        }

        public String getPrivilegeNumber() {
                return privilegeNumber == null ? "" : privilegeNumber;
        }

        public void setPrivilegeNumber(String privilegeNumber) {
                this.privilegeNumber = privilegeNumber;
        }

        public String getPrivilegePicture() {
                return privilegePicture == null ? "" : privilegePicture;
        }

        public void setPrivilegePicture(String privilegePicture) {
                this.privilegePicture = privilegePicture;
        }

        public String getCreateTime() {
                return createTime == null ? "" : createTime;
        }

        public void setCreateTime(String createTime) {
                this.createTime = createTime;
        }
}
