/*
 * Holds one displayable key/value entry through plain getters and setters, together with a
 * tracking URL, an API key string and two flags for editability and edit-icon visibility; nothing
 * validates or links the fields.
 */
package com.zenmemex.datamodels;

/**
 * Suppresses unused-member warnings for the whole class.
 */
@SuppressWarnings("unused")
public class AboutData {

    private String trackingUrl;
    private String valueText;
    private String keyText;
    private String keyAPI;
    /**
     * Both flags start false, so an entry is neither editable nor shows an edit icon until set,
     * and setting one never changes the other.
     */
    private boolean isEditable;
    private boolean isEditIconVisible;

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public String getKeyText() {
        return keyText;
    }

    public void setKeyText(String keyText) {
        this.keyText = keyText;
    }

    public String getKeyAPI() {
        return keyAPI;
    }

    public void setKeyAPI(String keyAPI) {
        this.keyAPI = keyAPI;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public boolean isEditIconVisible() {
        return isEditIconVisible;
    }

    public void setEditIconVisible(boolean editIconVisible) {
        isEditIconVisible = editIconVisible;
    }
}
