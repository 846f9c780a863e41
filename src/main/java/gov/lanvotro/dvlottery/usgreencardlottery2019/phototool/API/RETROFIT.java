/*
 * Declares the server's endpoints as a Retrofit service: each method becomes a form-encoded POST
 * to a script path resolved against the base URL the caller gives the builder, with each @Field
 * sent as a named form value. Callers obtain an implementation through Retrofit.create and then
 * enqueue or execute the returned Call. List results are decoded by whichever converter the caller
 * added, Gson in the activities shown, while Void calls discard the body. A null argument for any
 * @Field is left out of the form.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Models.AppInfo;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Models.AppPNA;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Models.Candidate;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Models.EmailExist;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RETROFIT {

    /**
     * Used by both list screens; the reply is the apps to show for the given app number.
     */
    @FormUrlEncoded @POST("pna_api.php")
    Call<List<AppPNA>> getPNA(@Field("appNum") String appNum);

    /**
     * SplashScreen uses only the first element; its getAppPNA value decides which list screen
     * opens.
     */
    @FormUrlEncoded @POST("app_info.php")
    Call<List<AppInfo>> getAppInfo(@Field("appNum") String appNum);

    /**
     * Sends a message tied to a candidate number; the reply body is discarded.
     */
    @FormUrlEncoded @POST("contact_us.php")
    Call<Void> ContactUs(@Field("candidate_num") String candidate_num
            ,@Field("msg") String msg
    );

    /**
     * Sends email, password and app number; the reply is decoded as a list of candidates.
     */
    @FormUrlEncoded @POST("login.php")
    Call<List<Candidate>> Login(@Field("email") String email
            ,@Field("password") String password
            ,@Field("appNum") String appNum
    );

    /**
     * Asks whether an email is known for this app; the reply is decoded as a list of EmailExist
     * records.
     */
    @FormUrlEncoded @POST("search_email.php")
    Call<List<EmailExist>> CheckEmail(@Field("email") String email
            ,@Field("appNum") String appNum
    );

    /**
     * Overload of the method above, posting to the same script with an extra candidate_num field;
     * Java picks it by argument count.
     */
    @FormUrlEncoded @POST("search_email.php")
    Call<List<EmailExist>> CheckEmail(@Field("candidate_num") String candidate_num
            ,@Field("email") String email
            ,@Field("appNum") String appNum
    );

    /**
     * Registers an account from five strings; the caller sees only success or failure, not a body.
     */
    @FormUrlEncoded @POST("new_sign_up.php")
    Call<Void> SignUp(@Field("first_name") String first_name
            ,@Field("last_name") String last_name
            ,@Field("email") String email
            ,@Field("password") String password
            ,@Field("appNum") String appNum
    );

    /**
     * All 32 values are strings sent by parameter position, so a caller must pass them in exactly
     * this order; a swapped pair still compiles.
     */
    @FormUrlEncoded @POST("new_candidate.php")

    Call<Void> Candidate(

            @Field("candidate_num") String candidate_num
            ,@Field("first_name") String first_name
            ,@Field("last_name") String last_name
            ,@Field("email") String email
            ,@Field("civil_num") String civil_num
            ,@Field("sex_num") String sex_num
            ,@Field("total_work_num") String total_work_num
            ,@Field("level_frensh_num") String level_frensh_num
            ,@Field("level_english_num") String level_english_num
            ,@Field("phone") String phone
            ,@Field("birth_date") String birth_date
            ,@Field("have_children") String have_children
            ,@Field("nbr_child_u_12") String nbr_child_u_12
            ,@Field("nbr_child_13_21") String nbr_child_13_21
            ,@Field("city") String city
            ,@Field("country") String country
            ,@Field("last_job") String last_job
            ,@Field("know_someone") String know_someone
            ,@Field("been_canada") String been_canada
            ,@Field("hear_about_us") String hear_about_us

            ,@Field("level1") String level1
            ,@Field("level2") String level2
            ,@Field("level3") String level3
            ,@Field("dip_title1") String dip_title1
            ,@Field("dip_title2") String dip_title2
            ,@Field("dip_title3") String dip_title3
            ,@Field("year1") String year1
            ,@Field("year2") String year2
            ,@Field("year3") String year3
            ,@Field("estab_num1") String estab_num1
            ,@Field("estab_num2") String estab_num2
            ,@Field("estab_num3") String estab_num3

    );


}
