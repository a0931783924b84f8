/*
 * Mutable holder for the parameters of a dish-list query. It holds a nested FilterData, the user's
 * latitude and longitude, a paging offset and limit, and a zone id, and each is set and read
 * through plain accessors. No value is checked or converted here, so any parsing of these strings
 * happens where they are used.
 */
package com.telrirex.gorb.entities.filter;

public class DishListParamEnttity{
    private FilterData filter;
    /**
     * Both coordinates are stored as text, so no precision or range rule applies when they are
     * set.
     */
    private String user_lat;
    private String user_long;
    private String offset;
    private String limit;
    private String zone_id;

    public FilterData getFilter() {
        return filter;
    }

    public String getLimit() {
        return limit;
    }

    public String getOffset() {
        return offset;
    }

    public String getUser_lat() {
        return user_lat;
    }

    public String getUser_long() {
        return user_long;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setFilter(FilterData filter) {
        this.filter = filter;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setUser_lat(String user_lat) {
        this.user_lat = user_lat;
    }

    public void setUser_long(String user_long) {
        this.user_long = user_long;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    /**
     * The text shows the filter through FilterData's own toString, and prints "null" for any unset
     * field.
     */
    @Override
    public String toString() {
        return "DishListParamEnttity [filter=" + filter + ", user_lat="
                + user_lat + ", user_long=" + user_long + ", offset=" + offset
                + ", limit=" + limit + "]";
    }

}
