/*
 * Static helpers shared by the converter screens: number parsing, formatting and rounding, a small
 * arithmetic-expression evaluator, theme-driven coloring of the status bar and of views looked up
 * by id, a conversion history kept as one '@'-separated preference string and drawn into a
 * LinearLayout, interstitial and banner ad requests, and a feedback call sent through Retrofit.
 * Much of it reads one private SharedPreferences file named by R.string.preferences_name. The
 * saved theme name there drives getThemePreferences, which the status-bar and history helpers
 * switch on. The presence of the pro-version key, written by shareOk, stops interstitials. The
 * theme helpers cast the given Context to Activity and need a theme name to have been saved before
 * they run; the only static field holds the last loaded interstitial.
 */
package com.dallevio.apps.utilities.quickunitconverter.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.dallevio.apps.utilities.quickunitconverter.R;
import com.dallevio.apps.utilities.quickunitconverter.adapters.CustomPagerCarouselAdapter;
import com.dallevio.apps.utilities.quickunitconverter.api.ApiConfig;
import com.dallevio.apps.utilities.quickunitconverter.api.RetrofitClient;
import com.dallevio.apps.utilities.quickunitconverter.helpers.LocaleHelper;
import com.dallevio.apps.utilities.quickunitconverter.model.ResponseModel;
import com.dallevio.apps.utilities.quickunitconverter.widget.FontFitTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utilities {

    /**
     * Holds the most recently loaded interstitial so the load callback can show it; set on each
     * successful load and cleared to null when a load fails. Being static, it is shared by every
     * call to addIntestitial.
     */
    static InterstitialAd mInterstitialAd;

    /**
     * Asks the input method manager to toggle the soft keyboard with the implicit-show flag; if
     * the service is unavailable the call does nothing.
     */
    public static void openKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Uses the same toggle call as openKeyboard, guarded by isAcceptingText, so it acts only while
     * an editable view holds an input connection.
     */
    public static void closeKeyboard(Context context)
    {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Logs, for each signature the package was signed with, the Base64 of its SHA digest under a
     * debug tag. A missing package or digest algorithm is caught and nothing is logged.
     */
    public static void getKeyHashFacebook(Context context) {
          try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("Facebook KeyHash:",
                        Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    /**
     * Rounds half up to the given number of decimal places through BigDecimal, which starts from
     * the exact binary value of the double. For example round(1.25, 1) gives 1.3 and round(-1.25,
     * 1) gives -1.3, since HALF_UP rounds away from zero. A negative places throws
     * IllegalArgumentException, and NaN or infinity makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }


    /**
     * Lower-cases each space-separated word, then upper-cases its first letter and rejoins with
     * single spaces, so hELLO wORLD becomes Hello World. Empty pieces from doubled spaces keep
     * their space, and trailing spaces vanish because split drops trailing empty strings.
     */
    public static String stringCapitalize(String s){
        String[] list = s.split(" ");
        StringBuilder builder = new StringBuilder();

		for (String value : list) {
			value = value.toLowerCase();
			String capitalize = "";
			if (value.compareTo("") != 0) {
				capitalize = value.substring(0, 1).toUpperCase() + value.substring(1);
			}
			String all = capitalize + " ";
			builder.append(all);
		}
        s = builder.toString();
        // Drops the one space appended after the last word; for empty input the builder holds a
        // single space, so the result is the empty string.
        s = s.substring(0,s.length() - 1);
        return s;
    }

    /**
     * Returns "0" for empty input or a lone decimal point. Otherwise the amount is parsed with
     * Double.parseDouble, so it must use '.' as its decimal mark, and is printed with no decimals
     * and with grouping in the system locale; DecimalFormat's default half-even rounding makes
     * 1234567.8 print as 1,234,568 in an English locale.
     */
    public static String formatAmountOperationWithoutDecimal(String amount) {
        if (amount.compareTo(".") != 0 && !amount.isEmpty()) {
            Locale configLanguage = Resources.getSystem().getConfiguration().locale;
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(configLanguage);
            formatter.applyPattern("###,##0");
            return formatter.format(Double.parseDouble(amount));
        }
        return "0";
    }

    /**
     * Uses the default locale's format. Values of 1 or more keep at most 3 fraction digits, so
     * 1234.56789 gives 1,234.568 in English. Values below 1, including zero and negatives, keep up
     * to 24, so small results such as 0.000123 are not cut to zero.
     */
    public static String getNumberString(double number) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        if (number >= 1) {
            numberFormat.setMaximumFractionDigits(3);
        } else {
            numberFormat.setMaximumFractionDigits(24);
        }
        return numberFormat.format(number);
    }

    /**
     * Same rule as the double overload, but an int carries no fraction, so the output is the
     * grouped integer, e.g. 12345 gives 12,345 in an English locale.
     */
    public static String getNumberString(int number) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        if (number >= 1) {
            numberFormat.setMaximumFractionDigits(3);
        } else {
            numberFormat.setMaximumFractionDigits(24);
        }
        return numberFormat.format(number);
    }

    /**
     * Turns user text into a Number. Empty text gives Integer 0 and all-digit text goes through
     * Double.parseDouble. Anything else is tried with the default locale's NumberFormat, then
     * Double.parseDouble, then 0. The runtime type can be Integer, Long or Double, so callers
     * should read it through the Number accessors; -3 is not digits-only and comes back as Long
     * -3, while 1,234.5 in English gives Double 1234.5.
     */
    public static Number getNumberDecimal(String ammount) {
        boolean isInt = false;
        Number theNumber;

        if (ammount.isEmpty()) {
            return 0;
        }

        try {
            // If isDigitsOnly throws, the same locale-then-Double fallback chain runs and its
            // result is returned at once.
            isInt = TextUtils.isDigitsOnly(ammount);
        } catch (Exception e) {
            try {
                NumberFormat format = NumberFormat.getInstance();
                // NumberFormat.parse reads the longest valid prefix, so 12abc gives 12; only text
                // with no readable start falls through to Double.parseDouble.
                theNumber = format.parse(ammount);
            } catch (Exception er) {
                try {
                    theNumber = Double.parseDouble(ammount);
                } catch (Exception errr) {
                    theNumber = 0;
                }
            }
            return theNumber;
        }

        if (isInt) {
            theNumber = Double.parseDouble(ammount);
        } else {
            try {
                NumberFormat format = NumberFormat.getInstance();
                theNumber = format.parse(ammount);
            } catch (Exception er) {
                try {
                    theNumber = Double.parseDouble(ammount);
                } catch (Exception errr) {
                    theNumber = 0;
                }
            }
        }
        return theNumber;
    }


    /**
     * Trims both ends and collapses each run of space characters into one, so "  a   b " becomes
     * "a b"; tabs and other whitespace inside are kept.
     */
    public static String removeMultipleSpaces(String str) {
        return str.trim().replaceAll(" +", " ");
    }

    /**
     * Returns the MD5 digest of the string's bytes in the platform default charset as 32 lowercase
     * hex digits. Each byte is masked to 0..255 and left-padded to two digits so bytes below 0x10
     * keep their leading zero. If MD5 is unavailable the result is the empty string.
     */
    public static final String TestDevice(String id) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(id.getBytes());
            final byte[] messageDigest = digest.digest();
            final StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (final NoSuchAlgorithmException e) {
        }
        return "";
    }

    /**
     * Counts calls in preferences and, only for users without the pro-version key, loads an
     * interstitial on every third call: stored counts 0 and 1 are incremented, and a stored 2 is
     * reset to 0 before a load starts. From a fresh install the first load happens on the third
     * call. The context must be an Activity, because the loaded ad is shown on it.
     */
    public static void addIntestitial(final Context context) {

        SharedPreferences prefsEditor = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);

        // Only the presence of the key is checked, so any value written by shareOk turns the ads
        // off.
        if (!prefsEditor.contains(context.getString(R.string.preferences_verify_owner_pro_version)))//user is not PRO
        {
            SharedPreferences.Editor editor = prefsEditor.edit();
            int countInterstitial = prefsEditor.getInt(context.getString(R.string.preferences_interstitial_count), 0);
            if (countInterstitial < 2) {
                countInterstitial++;
                //Set count int
                editor.putInt(context.getString(R.string.preferences_interstitial_count), countInterstitial);
                // commit writes synchronously, so the next call already sees the new count.
                editor.commit();
            }
            else{
                // Resetting before the load means a failed load still uses up the turn; the next
                // attempt comes three calls later.
                editor.putInt(context.getString(R.string.preferences_interstitial_count), 0);
                editor.commit();
                TestDevice(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
                AdRequest adRequest = new AdRequest.Builder().build();

                // The load is asynchronous; the ad is shown from the callback as soon as it
                // arrives rather than kept for a later moment.
                InterstitialAd.load(context,  context.getResources().getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("gcm.n.tag", "onAdLoaded");
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show((Activity) context);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("gcm.n.tag", loadAdError.toString());
                        mInterstitialAd = null;                    }
                    });
            }
        }
    }

    /**
     * Initializes the Mobile Ads SDK and returns a plain AdRequest for a banner. Any exception is
     * caught and null is returned, so callers must check the result before loading.
     */
    public static AdRequest addBanner(Context context) {

        AdRequest adRequest = null;
        try {
            MobileAds.initialize(context);

            TestDevice(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
            adRequest = new AdRequest.Builder().build();
        } catch (Exception e) {
        }
        return adRequest;
    }

    /**
     * Shows a long-duration Snackbar anchored to the given layout, with its background set to the
     * given ARGB color int, not a resource id.
     */
    public static void showSnackBar(CoordinatorLayout root, String message, int color) {
        Snackbar toast = Snackbar.make(root, message, Snackbar.LENGTH_LONG);
        View view = toast.getView();
        view.setBackgroundColor(color);
        toast.show();
	}

    /**
     * Evaluates an arithmetic expression by recursive descent, with one cursor in pos and ch
     * shared by all the nested methods. Precedence from low to high is + and -, then * and /, then
     * unary signs, powers, brackets, numbers and functions, so 2+3*4 gives 14. Anything unreadable
     * becomes 0 instead of an error, and parsing stops at an unexpected character, returning what
     * was built so far.
     */
    public static double eval(final String str, final Context context, final CoordinatorLayout root) {

        if (str.compareTo(".") == 0)
            return 0;

        return new Object() {

            // pos is the index of ch, the current character; ch becomes -1 once the end of the
            // string is passed.
            int pos = -1, ch;

            void nextChar() {
                ch = (++pos < str.length()) ? str.charAt(pos) : -1;
            }

            // Skips spaces, then consumes the current character only if it matches; whitespace is
            // ignored only here, before each operator or bracket check.
            boolean eat(int charToEat) {
                while (ch == ' ') nextChar();
                if (ch == charToEat) {
                    nextChar();
                    return true;
                }
                return false;
            }

            double parse() {
                nextChar();
                return parseExpression();
            }

            // Loops so that + and - associate to the left: 8-3-2 gives 3.
            double parseExpression() {
                double x = parseTerm();
                for (; ; ) {
                    if (eat('+')) x += parseTerm();
                    else if (eat('-')) x -= parseTerm();
                    else return x;
                }
            }

            // Same left-to-right loop for * and /: 8/4/2 gives 1. Division follows double
            // arithmetic, so dividing by 0 gives infinity or NaN instead of throwing.
            double parseTerm() {
                double x = parseFactor();
                for (; ; ) {
                    if (eat('*')) x *= parseFactor();
                    else if (eat('/')) x /= parseFactor();
                    else return x;
                }
            }

            double parseFactor() {
                // Unary signs recurse into parseFactor, which also takes a following ^, so -2^2
                // gives -4.
                if (eat('+')) return parseFactor();
                if (eat('-')) return -parseFactor();

                double x;
                int startPos = this.pos;
                // A missing closing bracket is tolerated because the result of eat(')') is not
                // checked.
                if (eat('(')) {
                    x = parseExpression();
                    eat(')');
                } else if ((ch >= '0' && ch <= '9') || ch == '.') {
                    while ((ch >= '0' && ch <= '9') || ch == '.') nextChar();
                    try {
                        x = Double.parseDouble(str.substring(startPos, this.pos));
                    } catch (Exception e) {
                        x = 0;
                    }
                } else if (ch >= 'a' && ch <= 'z') {
                    while (ch >= 'a' && ch <= 'z') nextChar();
                    String func = str.substring(startPos, this.pos);
                    // The argument is the next factor, so sqrt16 and sqrt(16) both give 4.
                    // Trigonometric arguments are in degrees, so sin90 gives 1; an unknown name
                    // returns its argument unchanged.
                    x = parseFactor();
                    if (func.equals("sqrt")) x = Math.sqrt(x);
                    else if (func.equals("sin")) x = Math.sin(Math.toRadians(x));
                    else if (func.equals("cos")) x = Math.cos(Math.toRadians(x));
                    else if (func.equals("tan")) x = Math.tan(Math.toRadians(x));
                } else {
                    x = 0;
                }

                // The exponent is parsed as another factor, which can itself take a ^, so powers
                // group to the right: 2^3^2 gives 512.
                if (eat('^')) x = Math.pow(x, parseFactor());

                return x;
            }
        }.parse();
    }

    /**
     * Opens the URL with an ACTION_VIEW intent, letting the system pick the app; the string is
     * parsed as given with no scheme check.
     */
    public static void goToLinks(Context context, String url) {
        Intent openLinksIntent = new Intent(Intent.ACTION_VIEW);
        openLinksIntent.setData(Uri.parse(url));
        context.startActivity(openLinksIntent);
    }

    /**
     * Reads the saved language setting, using the empty string when none is stored, and passes it
     * to LocaleHelper.setLocale.
     */
    public static void ChangeLanguage(Context context)
    {
		SharedPreferences mPrefsLanguage = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
		String l_language = mPrefsLanguage.getString(context.getString(R.string.language_settings), "");
		LocaleHelper.setLocale(context, l_language);
	}

	/**
	 * Colors the status bar with the accent color of the saved theme. A theme that matches none of
	 * the four cases leaves the color at 0, which is fully transparent. Clearing
	 * FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are what let
	 * setStatusBarColor take effect.
	 */
	public static void colorStatusBar(Context context, Window window) {
		int colorPrimary = 0;
		switch (getThemePreferences(context)) {
			case R.style.AppTheme_NoActionBar:
				colorPrimary = context.getResources().getColor(R.color.colorAccent);
				break;
			case R.style.Night:
				colorPrimary = context.getResources().getColor(R.color.colorAccent_Night);
				break;
			case R.style.Chill:
				colorPrimary = context.getResources().getColor(R.color.colorAccent_Chill);
				break;
			case R.style.Electric:
				colorPrimary = context.getResources().getColor(R.color.colorAccent_Electric);
				break;

		}
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(colorPrimary);
	}

	/**
	 * Like colorStatusBar, but the default and Night themes use their primary colors while Chill
	 * and Electric still use their accents.
	 */
	public static void colorStatusBarMain(Context context, Window window) {
		int colorPrimary = 0;
		switch (getThemePreferences(context)) {
			case R.style.AppTheme_NoActionBar:
				colorPrimary = context.getResources().getColor(R.color.colorPrimary);
				break;
			case R.style.Night:
				colorPrimary = context.getResources().getColor(R.color.colorPrimaryNight);
				break;
			case R.style.Chill:
				colorPrimary = context.getResources().getColor(R.color.colorAccent_Chill);
				break;
			case R.style.Electric:
				colorPrimary = context.getResources().getColor(R.color.colorAccent_Electric);
				break;

		}
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(colorPrimary);
	}

    /**
     * Thanks the user only when the server accepts the message; an error status or a failed
     * request shows that the feedback was not sent.
     */
    public static void SendMailToAPi(final Context context,final String email,final String source_type, final CoordinatorLayout root, String message) {

        // Builds the request from RetrofitClient's fixed fields plus the source type, the app name
        // and the message.
        Call<ResponseModel> call = RetrofitClient.getApi().create(ApiConfig.class).sendMail(
                RetrofitClient.getAPIKEY(),
                RetrofitClient.getSourceCode(),
                source_type,
                RetrofitClient.getSourceLoc(),
                RetrofitClient.getOS(),
                context.getResources().getString(R.string.app_name),
                message);

        // enqueue sends in the background and returns at once; the callbacks run later, so root
        // and context must still be usable when they fire.
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {

                Log.d("onResponse","");
                // isSuccessful covers HTTP status codes 200 to 299; any other status is reported
                // as not sent.
                if (response.isSuccessful())
                    Utilities.showSnackBar(root, context.getString(R.string.feedback_success), context.getResources().getColor(R.color.colorPrimaryDark));
                else
                    Utilities.showSnackBar(root, context.getString(R.string.feedback_failed), context.getResources().getColor(R.color.colorPrimaryDark));

            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {

                Log.d("onFailure","");
                Utilities.showSnackBar(root, context.getString(R.string.feedback_failed), context.getResources().getColor(R.color.colorPrimaryDark));
             }
        });
    }

	public static void sincronizeLanguageWear(Context context, String l_language)
    {
	}


	/**
	 * Schedules one advance of the carousel 4000 ms ahead on the pager's handler. Each run moves
	 * to the next page, wraps from the last page to 0, and schedules the next run, so the
	 * slideshow continues until the adapter is null or empty or an exception is logged. Each call
	 * starts its own chain; with three pages the order is 0 to 1, 1 to 2, then 2 back to 0.
	 */
	public static void autoPlay(final ViewPager viewPagerSend, final CustomPagerCarouselAdapter adapterSend, final int timesSend) {
        viewPagerSend.postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    if (adapterSend != null && viewPagerSend.getAdapter().getCount() > 0) {
                        // The modulo keeps the index inside the carousel adapter's count even if
                        // the pager's current item lies beyond it.
                        int current = viewPagerSend.getCurrentItem() % adapterSend.getCount();
                        if (current >= viewPagerSend.getAdapter().getCount() - 1) {
                            viewPagerSend.setCurrentItem(0);
                        } else {
                            viewPagerSend.setCurrentItem(current + 1);
                        }
                        autoPlay(viewPagerSend, adapterSend, current + 1);
                    }
                } catch (Exception e) {
                    Log.d("Error", "Error: " + e);
                }
            }
        }, 4000);


    }

    public static void CheckForAlertBackground(RelativeLayout root) {
    }

    /**
     * History is one preference string with entries separated by '@'. An unset value yields an
     * empty list.
     */
    public static ArrayList<String> getPreferencesConvert(Context context, SharedPreferences prefsEditor, LinearLayout linHistory) {

        ArrayList<String> list = new ArrayList<>();
        String history = prefsEditor.getString(context.getString(R.string.logsHistory), "");
        String[] entries = history.split("@");
        // The stored string is newest first, so each entry goes in front: the list comes back
        // oldest first, as setPreferencesConvert was given it.
        for (int x = 0; x < entries.length; x++) {
            if (!entries[x].isEmpty()) list.add(0, entries[x]);
        }
        // addLogsView inserts at the top, so walking forwards leaves the newest entry on top.
        for (int x = 0; x < list.size(); x++) {
            addLogsView(context, list.get(x), linHistory);
        }
        return list;
    }

    /**
     * Stores the list as one '@'-separated string, prepending each entry so that the newest, last
     * in the list, comes first: a then b builds b@a@, and dropping the final character gives b@a.
     * The list must hold at least one entry, since for an empty list substring gets a negative end
     * and throws, and entries must not contain '@', which getPreferencesConvert splits on.
     */
    public static void setPreferencesConvert(Context context, ArrayList<String> list, SharedPreferences prefsEditor) {
        String history = "";

        for (String entry : list) {
            history = entry + "@" + history;
        }

        history = history.substring(0, history.length() - 1);

        SharedPreferences.Editor editor = prefsEditor.edit();
        editor.putString(context.getString(R.string.logsHistory), history);
        editor.commit();
    }

    /**
     * Turns a stored history entry of the form from%to into rows at the top of the layout, after
     * replacing the *color1* and *color2* placeholders with the theme's main and secondary text
     * colors. Entries without a '%' add nothing, and any part after a second '%' is ignored.
     */
    public static void addLogsView(Context context, String operation, LinearLayout layoutHistory) {

        FontFitTextView textView1 = new FontFitTextView(context);

        if (operation != null && operation.compareTo("") != 0) {
            String color = "#ffffff";
            String subcolor = "#aaaaaa";

            // Themes that match no case (0 from getThemePreferences) keep the white defaults
            // above.
            switch (getThemePreferences(context)) {

                case R.style.Night:
                    color = "#ffffff";
                    subcolor = "#aaaaaa";
                    break;
                case R.style.AppTheme_NoActionBar:
                    color = "#ffffff";
                    subcolor = "#aaaaaa";
                    break;
                case R.style.Chill:
                    color = "#1D1D1D";
                    subcolor = "#8b8b8b";
                    break;
                case R.style.Electric:
                    color = "#1D1D1D";
                    subcolor = "#8b8b8b";
                    break;
            }

            operation = operation.replace("*color1*", color).replace("*color2*", subcolor);

            // The equals sign is drawn in the secondary color and appended to the left part.
            String equalSign = "<font color=" + subcolor + "> = </font>";

            String[] operationEveryLine = operation.split("%");

            if (operationEveryLine.length > 1) {

                textView1.setIncludeFontPadding(false);

                textView1.setPadding(0, -15, 0, 0);
                textView1.setText(Html.fromHtml("<div  />"));

                // Each view goes in at index 0, so the display order is the reverse of the order
                // added: the left part with its equals sign ends on top, the right part below it,
                // and this padding-only spacer last. For 5 m%500 cm the rows read 5 m = and then
                // 500 cm.
                layoutHistory.addView(textView1, 0);


                textView1 = new FontFitTextView(context);
                textView1.setIncludeFontPadding(false);

                textView1.setText(Html.fromHtml(operationEveryLine[1]));
                layoutHistory.addView(textView1, 0);

                textView1 = new FontFitTextView(context);
                textView1.setIncludeFontPadding(false);

                textView1.setText(Html.fromHtml(operationEveryLine[0] + equalSign));
                layoutHistory.addView(textView1, 0);

            }
        }
    }

    /**
     * Maps the saved theme name to a style id by substring, checking Chill, Electric, Night and
     * Tulum in that order and returning 0 when none matches. A theme name must already be saved,
     * because an unset value is null and contains would throw.
     */
    public static int getThemePreferences(Context context) {
        SharedPreferences mPrefsTemplate = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        String nameTheme = mPrefsTemplate.getString(context.getString(R.string.preferences_theme_tittle), null);

        int currentTheme = 0;
        if (nameTheme.contains("Chill")) {
            currentTheme = R.style.Chill;
		} else if (nameTheme.contains("Electric")) {
			currentTheme = R.style.Electric;
		} else if (nameTheme.contains("Night")) {
			currentTheme = R.style.Night;
		} else if (nameTheme.contains("Tulum")) {
			currentTheme = R.style.AppTheme_NoActionBar;
		}

        return currentTheme;
    }

    /**
     * Recolors the main screen for the saved theme: navigation background, unit labels, input
     * fields, history rows, content background and toolbar title. The context must be an Activity
     * and a theme name must be saved; a name matching no branch changes only the window flag. The
     * branches are checked in the order Night, Electric, Chill, Tulum.
     */
    public static void setTheme(final Context context, SharedPreferences prefsEditor, NavigationView navigationView, RelativeLayout rootContent, LinearLayout linHistory, TextView txtValConverter, Toolbar toolbar) {

        String nameTheme = prefsEditor.getString(context.getString(R.string.preferences_theme_tittle), null);

        Window window = ((Activity) context).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (nameTheme.contains("Night")) {
            // change to night mode
            navigationView.setBackground(context.getResources().getDrawable(R.color.bgTemplate3));
            navigationView.invalidate();

            setTextColorLabels(context, context.getResources().getColor(R.color.secundaryTextLabelsTheme2));
            setTextColorEditText(context, context.getResources().getColor(R.color.primaryTextLabelsTheme1));
            setTextColorHistory(context, context.getResources().getColor(R.color.primaryTextLabelsTheme1), linHistory);

            rootContent.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryNight));

            toolbar.setTitleTextColor(context.getResources().getColor(R.color.white));

        }
		else if (nameTheme.contains("Electric"))
		{

			navigationView.setBackground(context.getResources().getDrawable(R.drawable.background_menu_theme_3));
			navigationView.invalidate();

			setTextColorLabels(context, context.getResources().getColor(R.color.secundaryTextLabelsTheme2));
			setTextColorEditText(context, context.getResources().getColor(R.color.primaryTextLabelsTheme2));
			setTextColorHistory(context, context.getResources().getColor(R.color.primaryTextLabelsTheme2), linHistory);

            rootContent.setBackgroundColor(context.getResources().getColor(R.color.bgTemplate2));

            toolbar.setTitleTextColor(context.getResources().getColor(R.color.black));


			}

		else if (nameTheme.contains("Chill"))
		{

			navigationView.setBackground(context.getResources().getDrawable(R.drawable.background_menu_theme_2));
			navigationView.invalidate();

			setTextColorLabels(context, context.getResources().getColor(R.color.secundaryTextLabelsTheme2));
			setTextColorEditText(context, context.getResources().getColor(R.color.primaryTextLabelsTheme2));
			setTextColorHistory(context, context.getResources().getColor(R.color.primaryTextLabelsTheme2), linHistory);

			rootContent.setBackgroundColor(context.getResources().getColor(R.color.bgTemplate2));

            toolbar.setTitleTextColor(context.getResources().getColor(R.color.black));

        }

		else if (nameTheme.contains("Tulum"))
		{

			navigationView.setBackground(context.getResources().getDrawable(R.color.colorPrimaryDark));
			navigationView.invalidate();

		    setTextColorLabels(context, context.getResources().getColor(R.color.secundaryTextLabelsTheme1));
			setTextColorEditText(context, context.getResources().getColor(R.color.primaryTextLabelsTheme1));
			setTextColorHistory(context, context.getResources().getColor(R.color.primaryTextLabelsTheme1), linHistory);

			rootContent.setBackgroundColor(context.getResources().getColor(R.color.bgTemplate1));

			toolbar.setTitleTextColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Sets the text color of the label views found inside linContentForUnits in the current
     * window; ids absent from the loaded layout are skipped, but the container itself must exist.
     */
    public static void setTextColorLabels(Context context, int color) {
        View root = ((Activity) context).getWindow().getDecorView().findViewById(R.id.linContentForUnits);
        int[] ids = {
                R.id.txtAdvancedFrom,
                R.id.txPerFrom,
                R.id.txtAdvancedTo,
                R.id.txPerTo,
                R.id.rotated_text,
                R.id.txtLinePerFrom,
                R.id.txtLinePerTo
        };
        for (int textViewId : ids) {
            if (root.findViewById(textViewId) != null)
                ((TextView) root.findViewById(textViewId)).setTextColor(color);
        }
    }

    /**
     * Resolves the attribute through the context's theme, following references, and returns the
     * raw data, which is the color int when the attribute holds a color; if it does not resolve,
     * the new TypedValue's data stays 0.
     */
    public static int getThemeAccentColor(final Context context) {
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        return value.data;
    }

    /**
     * Same theme lookup as getThemeAccentColor, for colorPrimary.
     */
    public static int getThemePrimaryColor(final Context context) {
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * Same theme lookup as getThemeAccentColor, for colorPrimaryDark.
     */
    public static int getThemePrimaryDarkColor(final Context context) {
        final TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
        return value.data;
    }


    /**
     * Same lookup as setTextColorLabels, applied to the value fields, the spinner texts and the
     * unit names.
     */
    public static void setTextColorEditText(Context context, int color) {
        View root = ((Activity) context).getWindow().getDecorView().findViewById(R.id.linContentForUnits);
        int[] ids = {
                R.id.txtValConverter,
                R.id.txtValToConverter,
                R.id.spinnerAdvancedFromText,
                R.id.spinnerAdvancedToText,
                R.id.spinnerPerFromText,
                R.id.spinnerPerToText,
                R.id.txtFromUnit,
                R.id.txtToUnit
        };
        for (int textViewId : ids) {
            if (root.findViewById(textViewId) != null)
                ((TextView) root.findViewById(textViewId)).setTextColor(color);
        }
    }

    /**
     * Recolors only the direct children of the history layout that are TextViews; nested views are
     * not reached.
     */
    public static void setTextColorHistory(Context context, int color, LinearLayout linHistory) {
        for (int i = 0; i < linHistory.getChildCount(); i++) {
            View view = linHistory.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView)view).setTextColor(color);
            }
        }
    }

    /**
     * Marks the user as pro by storing the output of CipherAES.cipher under the pro-version key
     * that addIntestitial tests for. If ciphering or writing throws, the stack trace is printed
     * and nothing is stored.
     */
    public static void shareOk(Context context) {

        try {
            SharedPreferences prefsUnlock = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
            SharedPreferences.Editor editorUnlock = prefsUnlock.edit();
            editorUnlock.putString(context.getString(R.string.preferences_verify_owner_pro_version), CipherAES.cipher("DoneSharing"));
            editorUnlock.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the rating popup once the counter exceeds 4, that is from 5, and only while the rated
     * flag is false or unset. It then resets the counter to 0, so the popup waits for the count to
     * pass 4 again.
     */
    public static void checkRateUs(SharedPreferences prefs, Context context) {
        boolean hasRated = prefs.getBoolean(context.getString(R.string.preferences_rate), false);
        int countFavoriteSomeLove = prefs.getInt(context.getString(R.string.preferences_count_some_love), 0);

        if (!hasRated && countFavoriteSomeLove > 4) {
            Popup.RatePopup(context);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(context.getString(R.string.preferences_count_some_love), 0);
            editor.commit();
        }
    }
}
