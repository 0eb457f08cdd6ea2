/*
 * Robolectric test of the promo interstitial from FenvabexPromo. After init and load, show opens a
 * dialog listing promo games, and a tap on a game starts its store page. A listener records show,
 * click and dismiss in order. setCloseAfterClicking decides whether that tap also closes the
 * dialog, and destroy closes any dialog still showing.
 */
package com.fenvabex.libpromo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenvabex.ShellTest;
import com.fenvabex.libpromo.view.base.PromoAdActionListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FenvabexPromoTest extends ShellTest {

    @Test
    public void promoShowsItsGamesInTurnOpensTheStorePageAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FenvabexPromo.init(activity);
        FenvabexPromoInter promo = FenvabexPromo.promoInter(activity);
        final List<String> heard = new ArrayList<>();
        promo.addPromoActionListener(new PromoAdActionListener() {
            @Override
            public void onClick() {
                heard.add("click");
            }

            @Override
            public void onShow() {
                heard.add("show");
            }

            @Override
            public void onDismiss() {
                heard.add("dismiss");
            }
        });
        // The promo reports nothing loaded until load is called.
        assertFalse(promo.isLoaded());
        promo.load();
        promo.show();
        Dialog first = ShadowDialog.getLatestDialog();
        click(first, "Promo Game One");
        assertEquals("market://details?id=com.fenvabex.promo.placeholder.one",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // By default the dialog stays open after a game tap. Only the close button dismisses it,
        // which gives the order show, click, dismiss.
        assertTrue(first.isShowing());
        click(first, "关闭");
        assertFalse(first.isShowing());
        assertEquals(Arrays.asList("show", "click", "dismiss"), heard);

        // With close-after-clicking on, a tap on the second game also closes its dialog.
        promo.setCloseAfterClicking(true);
        promo.show();
        Dialog second = ShadowDialog.getLatestDialog();
        click(second, "Promo Game Two");
        assertFalse(second.isShowing());

        promo.show();
        // destroy closes the dialog left showing by the third show.
        FenvabexPromo.destroy(activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void click(Dialog dialog, String text) {
        View view = findText(dialog.getWindow().getDecorView(), text);
        view.performClick();
        // Drains the looper so any work the click posted has run before the caller asserts.
        idle();
    }
}
