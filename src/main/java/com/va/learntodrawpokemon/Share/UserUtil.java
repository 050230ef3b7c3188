/*
 * Reads the device fields that the install record sends: the account e-mail, the SDK level, the
 * language, the brand, product and manufacturer, and the Android release.
 */
package com.va.learntodrawpokemon.Share;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;
import android.util.Patterns;

import java.util.Locale;

public class UserUtil {

    /**
     * The first device account whose name is an e-mail address, or "" when there is none.
     */
    public static String getEmail(Context context) {
        for (Account account : AccountManager.get(context).getAccounts()) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                return account.name;
            }
        }
        return "";
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getBrandName() {
        return Build.BRAND;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getAppVersion() {
        return Build.VERSION.RELEASE;
    }
}
