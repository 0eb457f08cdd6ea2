/*
 * Callback interface with a single onClose method for a banner close notification.
 */
package com.fenvabex.liboppoads;

public interface OnBannerCloseLisenter {
    void onClose();
}
