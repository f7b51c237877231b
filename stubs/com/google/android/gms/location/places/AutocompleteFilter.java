package com.google.android.gms.location.places;

/**
 * Stand-in for the Places API's AutocompleteFilter. The stand-in picker takes the place as the
 * user typed it, so a type filter narrows nothing there.
 */
public final class AutocompleteFilter {

    public static final int TYPE_FILTER_REGIONS = 4;
    public static final int TYPE_FILTER_CITIES = 5;

    private AutocompleteFilter() {
    }

    public static final class Builder {

        public Builder setTypeFilter(int typeFilter) {
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter();
        }
    }
}
