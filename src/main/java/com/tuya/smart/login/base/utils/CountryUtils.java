/*
 * Keeps a fixed list of six countries and offers two ways to get one. getCountry matches the
 * device locale's region code against the list. choose shows a dialog of "name (+code)" rows and
 * hands the tapped Country to a listener. Both read the same list, so its order sets both the
 * fallback and the dialog order.
 */
package com.tuya.smart.login.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.R;

/** The countries an account can belong to, with their phone codes. */
public class CountryUtils {
    /**
     * Order matters: the first entry is getCountry's fallback, and the dialog rows follow this
     * order; Arrays.asList gives a fixed-size list.
     */
    private static final List<Country> COUNTRIES = Arrays.asList(
            new Country("AU", "Australia", "61"),
            new Country("NZ", "New Zealand", "64"),
            new Country("GB", "United Kingdom", "44"),
            new Country("US", "United States", "1"),
            new Country("DE", "Germany", "49"),
            new Country("CN", "China", "86"));

    public static class Country {
        private final String iso;
        private final String name;
        private final String countryCode;

        Country(String iso, String name, String countryCode) {
            this.iso = iso;
            this.name = name;
            this.countryCode = countryCode;
        }

        public String getName() {
            return name;
        }

        public String getCountryCode() {
            return countryCode;
        }
    }

    public interface OnCountryChosen {
        void onChosen(Country country);
    }

    /** The country of the device's locale, Australia when it is not in the list. */
    public static Country getCountry(Context context) {
        // Only the configuration's first locale is used; e.g. a locale of en-NZ gives "NZ", which
        // matches regardless of letter case.
        String iso = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        for (Country country : COUNTRIES) {
            if (country.iso.equalsIgnoreCase(iso)) {
                return country;
            }
        }
        // E.g. a locale of fr-FR finds no "FR" entry, so Australia is returned.
        return COUNTRIES.get(0);
    }

    /** Lets the user choose a country from the list. */
    public static void choose(Context context, final OnCountryChosen listener) {
        String[] names = new String[COUNTRIES.size()];
        for (int i = 0; i < names.length; i++) {
            // Gives rows such as "United States (+1)".
            names[i] = String.format(Locale.ROOT, "%s (+%s)", COUNTRIES.get(i).name, COUNTRIES.get(i).countryCode);
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.login_choose_country)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index, and it equals the list index because
                        // names was built in list order.
                        listener.onChosen(COUNTRIES.get(which));
                    }
                })
                .show();
    }
}
