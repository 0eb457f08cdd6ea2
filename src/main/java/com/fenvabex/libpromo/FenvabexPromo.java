/*
 * Keeps a static list of promoted games and every promo interstitial made for it. Each init call
 * rereads the asset and replaces the old list. Before any init the list is empty, not null, so
 * loads find nothing. promoInter records each new interstitial, so destroy can later dismiss and
 * drop those belonging to one activity. Interstitials read the shared list through getGames at
 * each load.
 */
package com.fenvabex.libpromo;

import android.app.Activity;
import android.content.Context;

import com.fenvabex.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Promos of the studio's own games. The games ship with the app in assets/promo_games.txt, one
 * "package|title" a line.
 */
public class FenvabexPromo {

    private static final String GAMES_FILE = "promo_games.txt";

    private static List<String[]> sGames = new ArrayList<>();
    private static final List<FenvabexPromoInter> sInters = new ArrayList<>();

    public static void init(Activity activity) {
        sGames = readGames(activity);
    }

    public static FenvabexPromoInter promoInter(Activity activity) {
        FenvabexPromoInter inter = new FenvabexPromoInter(activity);
        sInters.add(inter);
        return inter;
    }

    /**
     * Takes the activity's promos off the screen.
     */
    public static void destroy(Activity activity) {
        // An explicit iterator lets matching entries be removed while looping without a
        // ConcurrentModificationException.
        for (Iterator<FenvabexPromoInter> it = sInters.iterator(); it.hasNext(); ) {
            FenvabexPromoInter inter = it.next();
            if (inter.getActivity() == activity) {
                inter.dismiss();
                it.remove();
            }
        }
    }

    static List<String[]> getGames() {
        return sGames;
    }

    private static List<String[]> readGames(Context context) {
        List<String[]> games = new ArrayList<>();
        // try-with-resources closes the reader even when reading fails; a missing asset is logged
        // and leaves an empty list.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(GAMES_FILE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    // Each "|"-separated part becomes one array entry, so "pkg|Title" gives {pkg,
                    // Title}.
                    games.add(line.split("\\|"));
                }
            }
        } catch (IOException e) {
            LogUtils.E("no promo games: " + e.getMessage());
        }
        return games;
    }
}
