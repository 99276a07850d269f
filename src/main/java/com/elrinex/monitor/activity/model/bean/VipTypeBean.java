/*
 * Describes one VIP tier: an int id, a grade name, a float amount, remarks, and the list of
 * VipPrivilegeBean entries that belong to the tier. String getters return an empty string for
 * null, and the list getter returns a new empty list for null.
 */
package com.elrinex.monitor.activity.model.bean;

import java.util.ArrayList;
import java.util.List;

public class VipTypeBean {
        private int id;
        private String vipGrade;
        /**
         * A float, so amounts such as 19.9 are stored in binary floating point and may not be
         * exact in arithmetic.
         */
        private float vipAmount;
        private List<VipPrivilegeBean> vipPrivilege;
        private String remarks;

        public int getId() {
                return id;
        }

        public void setId(int id) {
                this.id = id;
        }

        public String getVipGrade() {
                return vipGrade == null ? "" : vipGrade;
        }

        public void setVipGrade(String vipGrade) {
                this.vipGrade = vipGrade;
        }

        public float getVipAmount() {
                return vipAmount;
        }

        public void setVipAmount(float vipAmount) {
                this.vipAmount = vipAmount;
        }

        /**
         * When the field is null, each call returns a new unsaved list. Use setVipPrivilege to
         * attach a list that persists.
         */
        public List<VipPrivilegeBean> getVipPrivilege() {
                return vipPrivilege == null ? new ArrayList<>() : vipPrivilege;
        }

        public void setVipPrivilege(List<VipPrivilegeBean> vipPrivilege) {
                this.vipPrivilege = vipPrivilege;
        }

        public String getRemarks() {
                return remarks == null ? "" : remarks;
        }

        public void setRemarks(String remarks) {
                this.remarks = remarks;
        }
}
