/*
 * Holds the text of an identity-card submission: name, number, grender, nation, birthday, address,
 * census and a begin and end pair, plus three picture fields. All twelve fields are Strings.
 * getMap passes this instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class IdCardRequestBean extends RequestBean {

    /**
     * The first nine fields use underscore names such as id_name, while the three picture fields
     * use camel case. The accessor names follow each field as written.
     */
    private String id_name;
    private String id_number;
    /**
     * Spelled grender, with accessors getGrender and setGrender, so callers must use those names.
     */
    private String grender;
    private String nation;
    /**
     * birthday and the census begin and end are Strings, so no date format is checked, and any
     * text, null included, is stored.
     */
    private String birthday;
    private String address;
    private String census;
    private String id_census_begin;
    private String id_census_end;
    /**
     * The picture fields are Strings, not image data, and each stays null until its setter runs.
     */
    private String idCardFrontPic;
    private String idCardBackPic;
    private String faceRetainedPic;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public String getId_name() {
        return id_name;
    }

    public void setId_name(String id_name) {
        this.id_name = id_name;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getGrender() {
        return grender;
    }

    public void setGrender(String grender) {
        this.grender = grender;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCensus() {
        return census;
    }

    public void setCensus(String census) {
        this.census = census;
    }

    public String getId_census_begin() {
        return id_census_begin;
    }

    public void setId_census_begin(String id_census_begin) {
        this.id_census_begin = id_census_begin;
    }

    public String getId_census_end() {
        return id_census_end;
    }

    public void setId_census_end(String id_census_end) {
        this.id_census_end = id_census_end;
    }

    public String getIdCardFrontPic() {
        return idCardFrontPic;
    }

    public void setIdCardFrontPic(String idCardFrontPic) {
        this.idCardFrontPic = idCardFrontPic;
    }

    public String getIdCardBackPic() {
        return idCardBackPic;
    }

    public void setIdCardBackPic(String idCardBackPic) {
        this.idCardBackPic = idCardBackPic;
    }

    public String getFaceRetainedPic() {
        return faceRetainedPic;
    }

    public void setFaceRetainedPic(String faceRetainedPic) {
        this.faceRetainedPic = faceRetainedPic;
    }
}
