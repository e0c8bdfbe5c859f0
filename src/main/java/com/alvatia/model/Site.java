/*
 * Holds a site's name, type, a single latLng string and an orgId, with plain getters and setters.
 */
package com.alvatia.model;

public class Site {

    private String siteName;
    private String siteType;
    /**
     * The position is one string rather than two numbers; this class neither splits nor checks it.
     */
    private String latLng;
    private String orgId;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteType() {
        return siteType;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    public String getLatLng() {
        return latLng;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
