package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.Sections;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.R;

/**
 * The Climate section: Employ's screen, drawer, slide show, contact form and ads on its own layout.
 */
public class Climate extends Employ {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.climate);
    }
}
