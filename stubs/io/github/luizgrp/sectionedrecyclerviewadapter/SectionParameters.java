/*
 * Only item and header layouts are kept here, while the library's SectionParameters also takes
 * footer, loading, failed and empty layouts.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * Stand-in for the SectionedRecyclerViewAdapter library's SectionParameters: the layouts a
 * section's items and header are inflated from.
 */
public final class SectionParameters {

    final int itemResourceId;
    final int headerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int itemResourceId;
        private int headerResourceId;

        public Builder itemResourceId(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
