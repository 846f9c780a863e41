package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Models;

/**
 * One record of login.php's answer. No code reads its fields yet.
 */
public class Candidate {
}
