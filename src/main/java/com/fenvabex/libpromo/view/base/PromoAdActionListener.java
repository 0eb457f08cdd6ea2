package com.fenvabex.libpromo.view.base;

/**
 * What happens to a promo on screen.
 */
public interface PromoAdActionListener {
    /**
     * Called after the store is opened, or failed to open.
     */
    void onClick();

    void onShow();

    void onDismiss();

    /**
     * Does nothing, for a listener that wants only some of the calls.
     */
    class EmptyListener implements PromoAdActionListener {
        @Override
        public void onClick() {
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onDismiss() {
        }
    }
}
