package com.zenmemex.link.preview.library;

/**
 * Classes that wish to be notified of the information loaded by the class,
 * should implement this interface.
 */
public interface LinkPreviewCallback {

    /**
     * Called before the web data is loaded.
     */
    void onPre();

    /**
     * Called after the content has been loaded.
     *
     * @param sourceContent Object containing the information from source
     * @param isNull        Whether the loaded content is empty
     */
    void onPos(SourceContent sourceContent, boolean isNull);
}
