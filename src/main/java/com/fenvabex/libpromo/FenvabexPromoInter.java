/*
 * Shows one promoted game from FenvabexPromo's shared list in a plain Dialog with a close text and
 * a clickable title. load picks the next game by a per-instance counter that wraps around the
 * list. show builds a fresh dialog for that game, tells listeners onShow and then loads the
 * following game. A title click opens the store page and tells listeners onClick. Instances come
 * only from FenvabexPromo.promoInter, which keeps them so that destroy can dismiss them.
 */
package com.fenvabex.libpromo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvabex.libpromo.view.base.PromoAdActionListener;
import com.fenvabex.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A promo interstitial: one promoted game at a time, in turn; a click opens the game's store page.
 */
public class FenvabexPromoInter {

    private final Activity mActivity;
    private final List<PromoAdActionListener> mListeners = new ArrayList<>();
    private boolean mCloseAfterClicking;
    /**
     * The loaded game as {package, title}; null until a load finds one.
     */
    private String[] mGame;
    /**
     * Counts loads; the index used is this count modulo the list size, so with 3 games successive
     * loads pick 0, 1, 2, 0.
     */
    private int mNext;
    private Dialog mDialog;

    FenvabexPromoInter(Activity activity) {
        mActivity = activity;
    }

    Activity getActivity() {
        return mActivity;
    }

    public void setCloseAfterClicking(boolean closeAfterClicking) {
        mCloseAfterClicking = closeAfterClicking;
    }

    public void addPromoActionListener(PromoAdActionListener listener) {
        mListeners.add(listener);
    }

    /**
     * Takes the next game of the list.
     */
    public void load() {
        List<String[]> games = FenvabexPromo.getGames();
        if (!games.isEmpty()) {
            // Post-increment: the current count picks the game, then the count moves on. An empty
            // list leaves mGame as it was.
            mGame = games.get(mNext++ % games.size());
        }
    }

    public boolean isLoaded() {
        return mGame != null;
    }

    /**
     * Shows the loaded game, then loads the next one for the next show.
     */
    public void show() {
        if (mGame == null) {
            return;
        }
        final String packageName = mGame[0];
        TextView title = new TextView(mActivity);
        title.setText(mGame[1]);
        title.setTextSize(20);
        title.setPadding(48, 48, 48, 48);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(packageName);
            }
        });
        TextView close = new TextView(mActivity);
        close.setText("关闭");
        close.setPadding(48, 24, 48, 24);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(close);
        layout.addView(title);

        // A new Dialog is made on each show; mDialog keeps only the latest, so dismiss closes that
        // one.
        mDialog = new Dialog(mActivity);
        mDialog.setContentView(layout);
        // Fires however the dialog goes: the close text, a click with mCloseAfterClicking,
        // FenvabexPromo.destroy, or the back key.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                for (PromoAdActionListener listener : mListeners) {
                    listener.onDismiss();
                }
            }
        });
        mDialog.show();
        for (PromoAdActionListener listener : mListeners) {
            listener.onShow();
        }
        // Loading after showing moves on to the next game, so the next show differs; with one game
        // the same one shows again.
        load();
    }

    void dismiss() {
        // Does nothing before the first show or when the dialog is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void click(String packageName) {
        try {
            // A store app handles the market: scheme; without one the click is only logged, and
            // listeners are still told.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            LogUtils.E("no store for " + packageName);
        }
        for (PromoAdActionListener listener : mListeners) {
            listener.onClick();
        }
        if (mCloseAfterClicking) {
            dismiss();
        }
    }
}
