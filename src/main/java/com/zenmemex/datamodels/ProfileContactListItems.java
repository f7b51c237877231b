/*
 * One row of a contact list, either a header or a normal entry as isHeader says, with an int
 * resource, name, description and image URL, all set in the constructor.
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public class ProfileContactListItems {

    public String name;
    public String description;
    public String imgUrl;
    public int resource;
    public boolean isHeader;

    public ProfileContactListItems(int resource, String name, String description, String imgUrl, boolean isHeader) {
        this.resource = resource;
        this.name = name;
        this.description = description;
        this.description = description;
        this.imgUrl = imgUrl;
        this.isHeader = isHeader;
    }
}
