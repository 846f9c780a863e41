/*
 * Holds the app's ad settings, read from JSON by Gson, with each field bound by its SerializedName
 * key. Every value is a String, including the min, max and time settings, so numeric ones must be
 * parsed before use as the int delays AdmobAdapter takes. AdmobAdapter reads only the banner and
 * interstitial ad unit IDs. The other fields are plain storage with getters and setters and no
 * validation.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Models;

import com.google.gson.annotations.SerializedName;

public class AppInfo {
    /**
     * Any key missing from the JSON leaves its field null when Gson fills this object.
     */
    @SerializedName("appInterstitialType")
    private String appInterstitialType;

    @SerializedName("appRewardedType")
    private String appRewardedType;

    @SerializedName("appInterstitialLoginSignUp")
    private String appInterstitialLoginSignUp;

    /**
     * Stored as text; parse it, for example with Integer.parseInt, before passing it as min to
     * AdmobAdapter. Non-numeric text makes parseInt throw NumberFormatException.
     */
    @SerializedName("appInterstitialMin")
    private String appInterstitialMin;

    /**
     * Pairs with appInterstitialMin. Once parsed, it must be at least the min, or AdmobAdapter's
     * Random.nextInt gets a non-positive bound.
     */
    @SerializedName("appInterstitialMax")
    private String appInterstitialMax;

    @SerializedName("appInterstitialTimeLoginSignUp")
    private String appInterstitialTimeLoginSignUp;

    @SerializedName("appRewardedTime")
    private String appRewardedTime;

    @SerializedName("appPNA")
    private String appPNA;

    @SerializedName("appPNAMin")
    private String appPNAMin;

    @SerializedName("appPNAMax")
    private String appPNAMax;

    @SerializedName("appBanner")
    private String appBanner;

    @SerializedName("appInterstitial")
    private String appInterstitial;

    @SerializedName("appRewarded")
    private String appRewarded;

    /**
     * All thirteen arguments are Strings assigned in declaration order, so swapping two still
     * compiles; keep callers in exactly this order.
     */
    public AppInfo(String appInterstitialType, String appRewardedType, String appInterstitialLoginSignUp, String appInterstitialMin, String appInterstitialMax, String appInterstitialTimeLoginSignUp, String appRewardedTime, String appPNA, String appPNAMin, String appPNAMax, String appBanner, String appInterstitial, String appRewarded) {
        this.appInterstitialType = appInterstitialType;
        this.appRewardedType = appRewardedType;
        this.appInterstitialLoginSignUp = appInterstitialLoginSignUp;
        this.appInterstitialMin = appInterstitialMin;
        this.appInterstitialMax = appInterstitialMax;
        this.appInterstitialTimeLoginSignUp = appInterstitialTimeLoginSignUp;
        this.appRewardedTime = appRewardedTime;
        this.appPNA = appPNA;
        this.appPNAMin = appPNAMin;
        this.appPNAMax = appPNAMax;
        this.appBanner = appBanner;
        this.appInterstitial = appInterstitial;
        this.appRewarded = appRewarded;
    }

    public String getAppInterstitialType() {
        return appInterstitialType;
    }

    public void setAppInterstitialType(String appInterstitialType) {
        this.appInterstitialType = appInterstitialType;
    }

    public String getAppRewardedType() {
        return appRewardedType;
    }

    public void setAppRewardedType(String appRewardedType) {
        this.appRewardedType = appRewardedType;
    }

    public String getAppInterstitialLoginSignUp() {
        return appInterstitialLoginSignUp;
    }

    public void setAppInterstitialLoginSignUp(String appInterstitialLoginSignUp) {
        this.appInterstitialLoginSignUp = appInterstitialLoginSignUp;
    }

    /**
     * Returns the raw text, or null if the JSON lacked the key or a setter stored null.
     */
    public String getAppInterstitialMin() {
        return appInterstitialMin;
    }

    public void setAppInterstitialMin(String appInterstitialMin) {
        this.appInterstitialMin = appInterstitialMin;
    }

    public String getAppInterstitialMax() {
        return appInterstitialMax;
    }

    public void setAppInterstitialMax(String appInterstitialMax) {
        this.appInterstitialMax = appInterstitialMax;
    }

    public String getAppInterstitialTimeLoginSignUp() {
        return appInterstitialTimeLoginSignUp;
    }

    public void setAppInterstitialTimeLoginSignUp(String appInterstitialTimeLoginSignUp) {
        this.appInterstitialTimeLoginSignUp = appInterstitialTimeLoginSignUp;
    }

    public String getAppRewardedTime() {
        return appRewardedTime;
    }

    public void setAppRewardedTime(String appRewardedTime) {
        this.appRewardedTime = appRewardedTime;
    }

    public String getAppPNA() {
        return appPNA;
    }

    public void setAppPNA(String appPNA) {
        this.appPNA = appPNA;
    }

    public String getAppPNAMin() {
        return appPNAMin;
    }

    public void setAppPNAMin(String appPNAMin) {
        this.appPNAMin = appPNAMin;
    }

    public String getAppPNAMax() {
        return appPNAMax;
    }

    public void setAppPNAMax(String appPNAMax) {
        this.appPNAMax = appPNAMax;
    }

    /**
     * AdmobAdapter's layout constructors pass this to setAdUnitId for the banner.
     */
    public String getAppBanner() {
        return appBanner;
    }

    public void setAppBanner(String appBanner) {
        this.appBanner = appBanner;
    }

    /**
     * Each AdmobAdapter constructor passes this to setAdUnitId for the interstitial, but only in
     * its network-available branch.
     */
    public String getAppInterstitial() {
        return appInterstitial;
    }

    /**
     * Changing this after an AdmobAdapter is built does not affect that adapter, since the ID is
     * applied once at construction.
     */
    public void setAppInterstitial(String appInterstitial) {
        this.appInterstitial = appInterstitial;
    }

    public String getAppRewarded() {
        return appRewarded;
    }

    /**
     * Like every setter here, stores the value as given, null included, with no checks.
     */
    public void setAppRewarded(String appRewarded) {
        this.appRewarded = appRewarded;
    }
}
