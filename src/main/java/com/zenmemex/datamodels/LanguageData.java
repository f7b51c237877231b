/*
 * Describes one language by name and key, with an optional country and a selection flag that
 * starts false.
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public class LanguageData {

    private String languageName;
    private String languageKey;
    private boolean isSelectLanguage;
    private String languageCountry;

    /**
     * Private, so other classes must supply at least a name and a key when creating one.
     */
    private LanguageData() {
    }

    /**
     * Leaves the country null; the three-argument form sets it.
     */
    public LanguageData(String languageName, String languageKey) {
        this.languageName = languageName;
        this.languageKey = languageKey;
    }

    public LanguageData(String languageName, String languageKey, String languageCountry) {
        this.languageName = languageName;
        this.languageKey = languageKey;
        this.languageCountry = languageCountry;
    }

    public boolean isSelectLanguage() {
        return isSelectLanguage;
    }

    /**
     * Only flips this instance's flag and leaves other instances alone, so keeping a single
     * selection is up to the caller.
     */
    public void setSelectLanguage(boolean isSelectLanguage) {
        this.isSelectLanguage = isSelectLanguage;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    public String getLanguageCountry() {
        return languageCountry;
    }

    public void setLanguageCountry(String languageCountry) {
        this.languageCountry = languageCountry;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageKey() {
        return languageKey;
    }
}
