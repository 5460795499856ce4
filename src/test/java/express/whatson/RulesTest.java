package express.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import express.whatson.helper.IabResult;
import express.whatson.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The rules that the screens format their figures and billing answers with.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void dateConversionsAndTheirFallback() {
        assertEquals("07.12.2026 09:15", DateUtils.convertServerDateFormat("2026-12-07 09:15:00", "dd.MM.yyyy HH:mm"));
        assertEquals("09/12", DateUtils.convertSimpleDateFormat("2026-12-09", "dd/MM"));
        // Input that cannot be parsed, such as a date without a time or null, falls back to this
        // fixed instant. It is formatted here in the local zone, so the check does not depend on
        // the machine's time zone.
        String fallback = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(5484672));
        assertEquals(fallback, DateUtils.convertServerDateFormat("2026-12-07", "yyyy-MM-dd HH:mm"));
        assertEquals(fallback.substring(0, 10), DateUtils.convertSimpleDateFormat(null, "yyyy-MM-dd"));
    }

    @Test
    public void durationsAsHoursAndMinutes() {
        assertEquals("01:30", DateUtils.parseTime(5400000));
        // Hours do not wrap at 24: 90,000,000 ms is 25 hours.
        assertEquals("25:00", DateUtils.parseTime(90000000));
        // 3,725,000 ms is 1 h 2 min 5 s.
        assertEquals("01:02:05", DateUtils.parseTimeSeconds(3725000));
    }

    @Test
    public void billingResultsAndTheirMessages() {
        // A blank message is replaced by the code and its description. A non-blank one gets them
        // appended as "(response: code:description)".
        IabResult ok = new IabResult(0, " ");
        assertTrue(ok.isSuccess());
        assertEquals("0:OK", ok.getMessage());
        IabResult unpaid = new IabResult(1, "Not paid");
        assertTrue(unpaid.isFailure());
        assertEquals("Not paid (response: 1:User Canceled)", unpaid.getMessage());
        // Any code other than 0 is not a success; -1 counts too.
        assertFalse(new IabResult(-1, null).isSuccess());
        assertEquals("IabResult: 42:Unknown", new IabResult(42, null).toString());
    }
}
