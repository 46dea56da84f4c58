/*
 * Carries a real-name identity result. The outer class adds a single data payload to whatever
 * ResponseBean holds. The nested DataBean keeps identity-card text fields, two picture references,
 * a token, a ticket id and an int verification flag. Every field is set and read through plain
 * accessors with no checks, so each String stays null and the int stays 0 until something assigns
 * it.
 */
package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.ResponseBean;

import java.io.Serializable;

public class RealNameBean extends ResponseBean implements Serializable {


    /**
     * data : {"token":"token","IdCardFrontPic":"URL","IdCardBackPic":"URL","id_number":"登记号","id_name":"姓名","grender":"性别","nation":"民族","address":"住址","census":"签发机关","id_census_begin":"有效期起始","id_census_end":"有效期终止","birthday":null}
     */

    private DataBean data;

    /**
     * Returns null until setData has assigned a value.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable because the outer class does; Java serialization of a RealNameBean
     * fails with NotSerializableException if its data value is of a type that is not serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * token : token
         * IdCardFrontPic : URL
         * IdCardBackPic : URL
         * id_number : 登记号
         * id_name : 姓名
         * grender : 性别
         * nation : 民族
         * address : 住址
         * census : 签发机关
         * id_census_begin : 有效期起始
         * id_census_end : 有效期终止
         * birthday : null
         */

        private String token;
        private String IdCardFrontPic;
        private String IdCardBackPic;
        private String id_number;
        private String id_name;
        private String grender;
        private String nation;
        private String address;
        private String census;
        private String id_census_begin;
        private String id_census_end;
        /**
         * The sample data above shows birthday as null, so a reader of this field must handle null
         * even when the other fields are filled.
         */
        private String birthday;
        /**
         * Primitive int, so an unset flag reads as 0; neither this field nor ticketId appears in
         * the sample data comment above.
         */
        private int isRealName;//是否实名认证
        private String ticketId;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getId_number() {
            return id_number;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIdCardFrontPic() {
            return IdCardFrontPic;
        }

        public void setIdCardFrontPic(String IdCardFrontPic) {
            this.IdCardFrontPic = IdCardFrontPic;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getId_name() {
            return id_name;
        }

        public void setId_name(String id_name) {
            this.id_name = id_name;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getGrender() {
            return grender;
        }

        public void setGrender(String grender) {
            this.grender = grender;
        }

        public String getId_census_begin() {
            return id_census_begin;
        }

        public void setId_census_begin(String id_census_begin) {
            this.id_census_begin = id_census_begin;
        }

        public String getCensus() {
            return census;
        }

        public void setCensus(String census) {
            this.census = census;
        }

        public String getId_census_end() {
            return id_census_end;
        }

        public void setId_census_end(String id_census_end) {
            this.id_census_end = id_census_end;
        }

        public int getIsRealName() {
            return isRealName;
        }

        public void setIsRealName(int isRealName) {
            this.isRealName = isRealName;
        }

        public String getIdCardBackPic() {
            return IdCardBackPic;
        }

        /**
         * The field name starts with a capital letter while the parameter does not, so the bare
         * assignment reaches the field. Renaming the parameter to IdCardBackPic without adding
         * this. would make it assign to itself and leave the field unchanged.
         */
        public void setIdCardBackPic(String idCardBackPic) {
            IdCardBackPic = idCardBackPic;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }
    }
}
