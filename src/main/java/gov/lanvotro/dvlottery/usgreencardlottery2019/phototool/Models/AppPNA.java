package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One promoted app from pna_api.php. appIcon is a path under URL_HOST; appUrl is the link a tap
 * opens.
 */
public class AppPNA {
    @SerializedName("appTitle")
    private String appTitle;

    @SerializedName("appDesc")
    private String appDesc;

    @SerializedName("appIcon")
    private String appIcon;

    @SerializedName("appUrl")
    private String appUrl;

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
