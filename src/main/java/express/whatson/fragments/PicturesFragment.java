package express.whatson.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.reflect.TypeToken;

import express.whatson.MainActivity;
import express.whatson.R;
import express.whatson.adapters.UserPicturesRvAdapter;
import express.whatson.objects.Pictures;
import express.whatson.objects.Statistics;
import express.whatson.utils.DateUtils;
import express.whatson.utils.WebServiceUtils;
import express.whatson.webservices.WhatsOnServices;
import express.whatson.webservices.results.DefaultOperationResult;
import express.whatson.webservices.results.OperationResult;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@SuppressWarnings("deprecation")
public class PicturesFragment extends BaseFragment {

    View globalView;

    private List<Pictures> picturesList = new ArrayList<Pictures>();

    private RecyclerView recyclerView;

    private UserPicturesRvAdapter userPicturesRvAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private CombinedChart mChart;

    String[] mDays;
    private final int ITEM_COUNT = 7;
    List<Statistics> statisticsList = new ArrayList<Statistics>();

    private boolean isShow = false;

    public PicturesFragment() {
        super();
    }

    public static PicturesFragment newInstance(int instance) {
        Bundle arguments = new Bundle();
        arguments.putInt("com.example.instance", instance);
        PicturesFragment fragment = new PicturesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        globalView = inflater.inflate(R.layout.layout_pictures_list, container, false);
        init();
        initChart();
        return globalView;
    }

    private void init() {
        recyclerView = (RecyclerView) globalView.findViewById(R.id.userPicturesList);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        picturesList.clear();
        swipeRefreshLayout = (SwipeRefreshLayout) globalView.findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        refreshList();
    }

    private void refreshList() {
        // The spinner is switched on before the user check, so with no selected user or inumber it
        // stays spinning and the list is only rebound to its current contents.
        swipeRefreshLayout.setRefreshing(true);
        updateAdapters();
        if (MainActivity.activity.selectedUser == null || MainActivity.activity.selectedUser.inumber == null) {
            return;
        }
        WhatsOnServices whatsOnServices = new WhatsOnServices();
        Call picturesListCall = whatsOnServices.callPicturesList(MainActivity.activity.selectedUser.inumber);
        picturesListCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        showEmptyLayout();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The spinner is stopped on the UI thread before parsing, so it clears even when
                // the body fails to parse or status is false.
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
                try {
                    Type collectionType = new TypeToken<OperationResult<Pictures>>() {
                    }.getType();
                    final OperationResult<Pictures> operationResult = WebServiceUtils.gson
                            .fromJson(response.body().charStream(), collectionType);
                    if (operationResult.status && operationResult.results != null) {
                        MainActivity.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // picturesList is replaced on the UI thread, where the adapter
                                // reads it, and the adapter is rebuilt after the swap.
                                picturesList.clear();
                                picturesList.addAll(operationResult.results);
                                updateAdapters();
                                showEmptyLayout();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * A new adapter is created on every refresh, so bindings always reflect the current
     * picturesList contents.
     */
    private void updateAdapters() {
        userPicturesRvAdapter = new UserPicturesRvAdapter(getActivity(), picturesList);
        recyclerView.setAdapter(userPicturesRvAdapter);
        Log.e("PICTURES", "Pictures Count : " + picturesList.size());
    }

    /**
     * An empty list, including one cleared by init before any response, shows the empty-state
     * layout.
     */
    private void showEmptyLayout() {
        if (picturesList.size() <= 0) {
            globalView.findViewById(R.id.emptyLayout).setVisibility(View.VISIBLE);
        } else {
            globalView.findViewById(R.id.emptyLayout).setVisibility(View.GONE);
        }
    }

    private void initChart() {
        // Day labels are loaded before the user check so the axis formatter always has them, even
        // when no statistics request is made.
        mDays = getResources().getStringArray(R.array.days);
        if (MainActivity.activity.selectedUser == null) {
            return;
        }
        WhatsOnServices whatsOnServices = new WhatsOnServices();
        Call statisticsCall = whatsOnServices.callStatistics(MainActivity.activity.selectedUser.inumber, "days");
        statisticsCall.enqueue(new Callback() {
            // A failed statistics request leaves the chart uninitialised; mChart stays null and
            // animateChart does nothing.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    Type collectionType = new TypeToken<DefaultOperationResult<Statistics>>() {
                    }.getType();
                    DefaultOperationResult<Statistics> operationResult = WebServiceUtils.gson
                            .fromJson(response.body().charStream(), collectionType);
                    if (operationResult.status) {
                        statisticsList.clear();
                        statisticsList.addAll(operationResult.results);
                        MainActivity.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initChartData();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
            }
        });
    }

    private void initChartData() {
        if (statisticsList.size() > 0) {
            // Sorting by index puts the lowest index first, so the labels shown before any tap
            // describe the earliest statistics entry.
            Collections.sort(statisticsList, new Comparator<Statistics>() {
                public int compare(Statistics o1, Statistics o2) {
                    return (o1.index < o2.index ? -1 : (o1.index > o2.index ? 1 : 0));
                }
            });
            initStatisticLabels(statisticsList.get(0).index);
        }


        mChart = (CombinedChart) globalView.findViewById(R.id.chart1);
        mChart.getDescription().setEnabled(false);
        mChart.setBackgroundColor(Color.parseColor("#FAFAFA"));
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setNoDataText(getString(R.string.no_statistics_data_available));
        mChart.setNoDataTextColor(getResources().getColor(R.color.green));

        // draw bars behind lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
        });

        Legend l = mChart.getLegend();
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0f);
        // Nine labels with force enabled land exactly on 0..8 once the axis spans 0..ITEM_COUNT +
        // 1, one label per integer position.
        xAxis.setLabelCount(9, true);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                float val = value - 1;
                // val == ITEM_COUNT is caught before indexing, so mDays must hold at least
                // ITEM_COUNT entries; any fractional tick with val below -1 would still index
                // mDays with a negative value.
                if (val <= ITEM_COUNT) return val == -1 ? "" :
                        val == ITEM_COUNT ? "" :
                                mDays[(int) val];
                return "";
            }
        });
        CombinedData data = new CombinedData();
        data.setData(generateBarData());
        // One extra unit past the last bar keeps the rightmost bar from being clipped at the edge;
        // with seven days the axis runs 0..8, matching the nine forced labels.
        xAxis.setAxisMaximum(data.getXMax() + 1);

        mChart.setData(data);
        mChart.invalidate();

        animateChart();

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // Only bars at x = 1..ITEM_COUNT carry data; selecting anything else leaves the
                // labels and highlight unchanged.
                if (e.getX() > 0 && e.getX() <= ITEM_COUNT) {
                    int index = (int) e.getX();
                    initStatisticLabels(index);
                    mChart.highlightValue(h);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Highlights whatever sits at the top-left touch point so a bar starts out selected
        // without a tap.
        mChart.highlightValue(mChart.getHighlightByTouchPoint(1, 1));
    }

    private void initStatisticLabels(int index) {
        Statistics statistics = getStatistics(index);
        if (statistics != null) {
            TextView textViewTotalInOut = (TextView) globalView.findViewById(R.id.textViewTotalInOut);
            textViewTotalInOut.setText(String.valueOf(statistics.online_count));

            TextView textViewTotalDuration = (TextView) globalView.findViewById(R.id.textViewTotalDuration);
            // duration is multiplied by 1000 before formatting, so it is treated as seconds here,
            // while getDuration divides it by 60 for minutes.
            textViewTotalDuration.setText(DateUtils.parseTime(statistics.duration * 1000));

            TextView pictureDetailDate = (TextView) globalView.findViewById(R.id.pictureDetailDate);
            pictureDetailDate.setText(DateUtils.convertSimpleDateFormat(statistics.date, "dd MMMM yyyy"));
        }
    }

    private LineData generateLineData() {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 1; index <= ITEM_COUNT; index++) {
            // Days without a matching statistics entry plot as 0, so the series always has
            // ITEM_COUNT points.
            entries.add(new Entry(index, getOnlineCount(index)));
        }

        LineDataSet set = new LineDataSet(entries, getString(R.string.in_out));
        set.setColor(Color.parseColor("#F8C23D"));
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.parseColor("#F8C23D"));
        set.setCircleRadius(5f);
        set.setFillColor(Color.parseColor("#F8C23D"));
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setDrawValues(true);
        set.setValueTextSize(10f);
        set.setValueTextColor(Color.WHITE);
        set.setHighlightEnabled(false);
        set.setDrawHighlightIndicators(false);

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int index = (int) entry.getX();
                if (index > 0) {
                    return String.valueOf(getOnlineCount(index));
                }
                return "";
            }
        });
        d.addDataSet(set);
        return d;
    }

    private Statistics getStatistics(int index) {
        // Linear search by the server-supplied index; with duplicate indexes the first match in
        // list order wins.
        for (Statistics statistics : statisticsList) {
            if (statistics.index == index) return statistics;
        }
        return null;
    }

    private int getOnlineCount(int index) {
        Statistics statistics = getStatistics(index);
        return statistics != null ? statistics.online_count : 0;

    }

    private int getDuration(int index) {
        Statistics statistics = getStatistics(index);
        // Integer division drops leftover seconds: 125 seconds gives 2 minutes, and anything under
        // 60 gives 0.
        return statistics != null ? statistics.duration / 60 : 0;
    }

    private BarData generateBarData() {
        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();
        for (int index = 1; index <= ITEM_COUNT; index++) {
            entries1.add(new BarEntry(index, getDuration(index)));
        }
        BarDataSet set1 = new BarDataSet(entries1, getString(R.string.online_duration));
        set1.setColor(Color.parseColor("#01BE61"));
        set1.setValueTextColor(Color.parseColor("#01BE61"));
        set1.setValueTextSize(10f);
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int index = (int) entry.getX();
                if (index > 0 && index <= ITEM_COUNT) {
                    int minute = getDuration(index);
                    // A bar under one minute is labelled "0" instead of a formatted time, matching
                    // the truncation in getDuration.
                    return (minute > 0) ? DateUtils.parseTime(getDuration(index) * 60 * 1000) : "0";
                }
                return "";
            }
        });
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setHighlightEnabled(true);
        return new BarData(set1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            animateChart();
        }
    }

    /**
     * Guarded because visibility changes can arrive before the statistics response has created the
     * chart.
     */
    private void animateChart() {
        if (mChart != null) {
            mChart.animateY(1000, Easing.EasingOption.EaseInOutBack);
        }
    }
}
