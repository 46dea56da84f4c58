/*
 * Plain entity for one search-history row, written and read by AdrSearchHistoryDao with one table
 * column per field in declaration order.
 */
package com.tellanex.dache.cache.model;

/**
 * 地址搜索历史实体: a place the passenger picked while searching, newest last.
 * The search screens keep at most three rows.
 */
public class AdrSearchHistory {

    /**
     * A Long so it can be null; AdrSearchHistoryDao leaves a null id unbound on insert and writes
     * the generated row id back afterwards.
     */
    private Long id;
    private String name;
    private String address;
    private String detail;
    /**
     * Latitude and longitude are primitives, so they always hold a value (0.0 when never set) and
     * fill the table's NOT NULL columns.
     */
    private double latitude;
    private double longitude;
    private String adCode;

    /**
     * AdrSearchHistoryDao.readEntity calls this with cursor values in column order, id first.
     */
    public AdrSearchHistory(Long id, String name, String address, String detail, double latitude, double longitude, String adCode) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.detail = detail;
        this.latitude = latitude;
        this.longitude = longitude;
        this.adCode = adCode;
    }

    /**
     * Leaves every field empty for filling through the setters, as the in-place readEntity does.
     */
    public AdrSearchHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
