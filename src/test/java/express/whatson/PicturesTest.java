package express.whatson;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A followed user's pictures and weekly statistics, in the user's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest extends AppTestBase {

    private MainActivity activity;

    /**
     * Pictures and statistics load after the detail opens, and the date label is filled last, so
     * an empty date means the detail is still loading.
     */
    private void openFirstUser() throws Exception {
        activity = startApp(new Intent());
        row(R.id.userList, 0).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView date = (TextView) activity.findViewById(R.id.pictureDetailDate);
                return date != null && date.getText().length() > 0;
            }
        });
    }

    /**
     * Joins total in/out, total duration and date with spaces, for example "2 01:15 07 December
     * 2026".
     */
    private String labels() {
        return ((TextView) activity.findViewById(R.id.textViewTotalInOut)).getText() + " "
                + ((TextView) activity.findViewById(R.id.textViewTotalDuration)).getText() + " "
                + ((TextView) activity.findViewById(R.id.pictureDetailDate)).getText();
    }

    private void tapDay(CombinedChart chart, float day) {
        // Maps a day to a pixel as a share of the axis maximum. With a maximum of 8, day 3 falls
        // at 3/8 of the chart width. Only an ACTION_UP is sent, at y 10.
        float x = day / chart.getXAxis().mAxisMaximum * chart.getWidth();
        chart.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void picturesAndTheFirstDaysFigures() throws Exception {
        openFirstUser();
        View second = row(R.id.userPicturesList, 1);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.userPicturesList)).getAdapter().getItemCount());
        assertEquals("09 Dec 18:40", ((TextView) second.findViewById(R.id.pictureTime)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals("2 01:15 07 December 2026", labels());
    }

    @Test
    public void tappedDayShowsItsFiguresAndADayWithoutNone() throws Exception {
        openFirstUser();
        CombinedChart chart = (CombinedChart) activity.findViewById(R.id.chart1);
        // The x axis runs to 8, which the day-to-pixel mapping in tapDay relies on.
        assertEquals(8f, chart.getXAxis().mAxisMaximum, 0f);
        tapDay(chart, 3);
        assertEquals("1 01:05 09 December 2026", labels());
        // Day 2 has no figures, so the labels keep the last tapped day's values.
        tapDay(chart, 2);
        assertEquals("1 01:05 09 December 2026", labels());
    }
}
