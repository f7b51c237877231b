/*
 * Stand-in for the Sinch SDK's MissingPermissionException (com.sinch.android.rtc): unchecked, thrown
 * when a call is placed without a permission it needs (RECORD_AUDIO, and CAMERA for video).
 */
package com.sinch.android.rtc;

public class MissingPermissionException extends RuntimeException {

    private final String mRequiredPermission;

    public MissingPermissionException(String requiredPermission) {
        super("Missing permission: " + requiredPermission);
        mRequiredPermission = requiredPermission;
    }

    public String getRequiredPermission() {
        return mRequiredPermission;
    }
}
