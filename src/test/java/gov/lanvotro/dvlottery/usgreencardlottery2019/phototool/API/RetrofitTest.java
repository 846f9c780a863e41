/*
 * Calls each method of the RETROFIT interface against the test server, with a client on URL_HOST
 * that parses JSON with Gson, and reads every form body back from the recorded requests. This pins
 * each endpoint's field names, their order and their URL encoding, as well as the shape of each
 * parsed answer.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.AppTestCase;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.R;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitTest extends AppTestCase {

    @Test
    public void everyCallPostsItsFieldsToItsEndpointAndParsesTheAnswer() throws Exception {
        // A path with no answer gets a dropped connection, so each endpoint called here needs one;
        // app_info.php and contact_us.php keep the base class's answers, whose app_info record has
        // appRewardedType 0.
        answers.put("/pna_api.php", APPS);
        answers.put("/login.php", "[{}]");
        answers.put("/search_email.php", "[]");
        answers.put("/new_sign_up.php", "");
        answers.put("/new_candidate.php", "");
        RETROFIT api = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.URL_HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RETROFIT.class);

        assertEquals("http://apps.test/forms", api.getPNA("7").execute().body().get(0).getAppUrl());
        assertEquals("appNum=7", sent("/pna_api.php"));
        assertEquals("0", api.getAppInfo("7").execute().body().get(0).getAppRewardedType());
        assertEquals("appNum=7", sent("/app_info.php"));
        // contact_us.php answers with an empty body, so the status code is checked rather than the
        // body.
        assertEquals(200, api.ContactUs("3", "a b").execute().code());
        // Form encoding writes the space as %20 and, further down, the @ as %40.
        assertEquals("candidate_num=3&msg=a%20b", sent("/contact_us.php"));
        // login.php answers with one empty object, giving a one-element list; search_email.php
        // answers [], giving an empty one.
        assertEquals(1, api.Login("e@x", "pw", "7").execute().body().size());
        assertEquals("email=e%40x&password=pw&appNum=7", sent("/login.php"));
        assertEquals(0, api.CheckEmail("e@x", "7").execute().body().size());
        assertEquals("email=e%40x&appNum=7", sent("/search_email.php"));
        // The CheckEmail overload with a leading candidate number posts to the same path; sent
        // gives the last body, which is this one.
        api.CheckEmail("3", "e@x", "7").execute();
        assertEquals("candidate_num=3&email=e%40x&appNum=7", sent("/search_email.php"));
        assertEquals(200, api.SignUp("A", "B", "e@x", "pw", "7").execute().code());
        assertEquals("first_name=A&last_name=B&email=e%40x&password=pw&appNum=7", sent("/new_sign_up.php"));
        String[] fields = new String[32];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = "v" + i;
        }
        api.Candidate(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7],
                fields[8], fields[9], fields[10], fields[11], fields[12], fields[13], fields[14], fields[15],
                fields[16], fields[17], fields[18], fields[19], fields[20], fields[21], fields[22], fields[23],
                fields[24], fields[25], fields[26], fields[27], fields[28], fields[29], fields[30], fields[31])
                .execute();
        String sent = sent("/new_candidate.php");
        // 32 pairs mean no field is lost or merged; only the first two names and the last one are
        // pinned.
        assertEquals(32, sent.split("&").length);
        assertTrue(sent.startsWith("candidate_num=v0&first_name=v1&") && sent.endsWith("&estab_num3=v31"));
    }
}
