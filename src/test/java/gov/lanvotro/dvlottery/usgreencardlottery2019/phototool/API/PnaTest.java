/*
 * Checks the two promoted-app screens against the base class's two-app answer: PNA1 rows show
 * title and description, and PNA2 rows show the title only. A tap opens the tapped app's link, and
 * the two screens share one count under which only the first of every five opens stays.
 */
package gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.AppTestCase;
import gov.lanvotro.dvlottery.usgreencardlottery2019.phototool.R;

import org.junit.Test;

public class PnaTest extends AppTestCase {

    private static TextView text(ListView list, int row, int id) {
        // A ListView has no child rows until it is measured and laid out; at 480 by 800 both rows
        // exist, so getChildAt(row) is that row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(row).findViewById(id);
    }

    @Test
    public void pna1ListsTitlesAndDescriptionsAndOpensTheTappedApp() throws Exception {
        PNA1 pna = open(PNA1.class);
        ListView list = pna.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);

        assertEquals("appNum=1", sent("/pna_api.php"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("News", text(list, 1, R.id.app_title).getText().toString());
        assertEquals("Latest news", text(list, 1, R.id.app_desc).getText().toString());
        // Position 1 is the second app, News, so its appUrl is the link that gets started.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("http://apps.test/news", next(pna));
    }

    @Test
    public void pna2ListsTitlesOnlyAndOpensTheTappedApp() throws Exception {
        PNA2 pna = open(PNA2.class);
        ListView list = pna.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);

        assertEquals("Forms", text(list, 0, R.id.app_title).getText().toString());
        assertNull(list.getChildAt(0).findViewById(R.id.app_desc));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("http://apps.test/forms", next(pna));
    }

    @Test
    public void staysOpenOnTheFirstOfEveryFiveOpensOfEitherScreen() throws Exception {
        // Opens 1 and 6 stay and opens 2 to 5 finish at once, whichever screen is opened, so the
        // count spans both screens and starts over after five.
        assertFalse(open(PNA1.class).isFinishing());
        assertTrue(open(PNA2.class).isFinishing());
        assertTrue(open(PNA1.class).isFinishing());
        assertTrue(open(PNA1.class).isFinishing());
        assertTrue(open(PNA2.class).isFinishing());
        assertFalse(open(PNA2.class).isFinishing());
    }
}
