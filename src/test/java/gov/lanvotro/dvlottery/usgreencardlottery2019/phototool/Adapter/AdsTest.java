/*
 * Checks ads on the section screens under settings from app_info.php: whether the banner shows,
 * and which interstitial and rewarded-video shows happen in what order, read from log lines tagged
 * Ads. Each test picks the interstitial and rewarded types, and the base class's settings set
 * their timings to 100 ms.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.AppTestCase;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.R;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Sections.Employ;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Sections.Main;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Sections.Visas;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends AppTestCase {

    /** The ads shown so far, as the ads stand-in logs them. */
    private static List<String> shown() {
        List<String> ads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            ads.add(item.msg);
        }
        return ads;
    }

    private static View banner(Activity activity) {
        // The banner is taken as the first child of adViewLayout.
        return ((ViewGroup) activity.findViewById(R.id.adViewLayout)).getChildAt(0);
    }

    @Test
    public void bannerAndOneInterstitialAfterMax() throws Exception {
        Activity visas = open(Visas.class, settings("0", "1", "0"));

        assertEquals(View.VISIBLE, banner(visas).getVisibility());
        // After the first show, 300 ms more (three 100 ms periods) must pass with no second show
        // for type 1.
        await(() -> !shown().isEmpty());
        settle(300);
        assertEquals(List.of("interstitial shown: interstitial"), shown());
    }

    @Test
    public void interstitialTypeTwoShowsAgainAndAgain() throws Exception {
        Activity employ = open(Employ.class, settings("0", "2", "0"));

        assertEquals(View.VISIBLE, banner(employ).getVisibility());
        await(() -> shown().size() >= 3);
        // await gives up silently after 3 s, so the count is asserted again.
        assertTrue(shown().size() >= 3);
    }

    @Test
    public void rewardedVideoFirstThenInterstitials() throws Exception {
        open(Main.class, settings("0", "1", "1"));
        await(() -> shown().size() >= 2);
        // Rewarded type 1 shows the rewarded unit first, then the interstitial.
        assertEquals(List.of("rewarded video shown: rewarded", "interstitial shown: interstitial"), shown());
    }

    @Test
    public void offlineTheBannerIsHiddenAndNoInterstitialShows() throws Exception {
        // The network is removed before the activity is built, so the activity starts offline.
        setOnline(false);
        Activity employ = open(Employ.class, settings("0", "1", "0"));

        assertEquals(View.GONE, banner(employ).getVisibility());
        settle(300);
        assertEquals(List.of(), shown());
    }
}
