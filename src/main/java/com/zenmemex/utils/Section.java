package com.zenmemex.utils;

/**
 * A header row in a list of Items, showing its title above the rows that follow it.
 */
public class Section implements Item {

    private final String title;

    public Section(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
