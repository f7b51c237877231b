package com.zenmemex.link.preview.library;

/**
 * The information loaded from a linked page, handed to LinkPreviewCallback.onPos. No code in the
 * project reads any of it yet.
 */
public class SourceContent {
}
