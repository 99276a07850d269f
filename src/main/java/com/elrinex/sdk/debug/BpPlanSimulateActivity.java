/*
 * Debug screen for BpPlanSimulate. Its buttons create a plan from the start-time text, generate 41
 * random results into mResults, save them to the database or a local JSON file, or reload that
 * file. Tapping a list row opens a dialog that edits that result in place. mResults is the one
 * list the adapter renders, so each change to it is followed by notifyDataSetChanged. The user ID
 * comes from the launching intent and is passed to both plan and result creation.
 */
package com.elrinex.sdk.debug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.R;
import com.elrinex.sdk.model.bp.BpResult;

import java.util.ArrayList;
import java.util.List;

public class BpPlanSimulateActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView mBpPlanCreateTimeView;
    private Button mCreateBpPlan;
    private Button mGenerateBpResults;
    private Button mSaveResultsButton;
    private Button mSaveResultsLocalButton;
    private Button mReadResultsLocalButton;
    private ListView mListView;

    private String mUserId;

    private BpPlanSimulate mBpPlanSimulate = new BpPlanSimulate();
    /**
     * Read directly by mAdapter on every call, so any change must be followed by
     * notifyDataSetChanged to refresh the list.
     */
    private List<BpResult> mResults = new ArrayList<>();
    private BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mResults.size();
        }

        @Override
        public Object getItem(int position) {
            return mResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; onItemClick looks rows up by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is passed; each row shows BpResult.toString().
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(BpPlanSimulateActivity.this);
            }
            view.setText(((BpResult) getItem(position)).toString());
            return view;
        }
    };

    /**
     * mUserId stays null when the intent has no "userId" extra, and that null is then passed to
     * plan and result creation.
     */
    private void initUserId() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("userId")) {
            mUserId = getIntent().getStringExtra("userId");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUserId();
        setContentView(R.layout.bo_plan_simulate);

        // Its text is parsed with the yyyy-MM-dd HH:mm:ss pattern when a plan is created.
        mBpPlanCreateTimeView = findViewById(R.id.select_start_time_button);
        mCreateBpPlan = findViewById(R.id.create_plan);
        mGenerateBpResults = findViewById(R.id.random_generate_bp);
        mSaveResultsButton = findViewById(R.id.save_bps);
        mSaveResultsLocalButton = findViewById(R.id.save_bps_to_local);
        mReadResultsLocalButton = findViewById(R.id.read_bps_to_local);

        mCreateBpPlan.setOnClickListener(this);
        mGenerateBpResults.setOnClickListener(this);
        mSaveResultsButton.setOnClickListener(this);
        mReadResultsLocalButton.setOnClickListener(this);
        mSaveResultsLocalButton.setOnClickListener(this);

        mListView = findViewById(R.id.bp_list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows map to mResults by position through the adapter's getItem.
        BpResult result = (BpResult) mAdapter.getItem(position);
        showResultDialog(result);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mCreateBpPlan)) {
            long time = TimeUtils.getTimeByStr(mBpPlanCreateTimeView.getText().toString(), "yyyy-MM-dd HH:mm:ss");
            // Passes 1800 (30 * 60) as dayMin and 3600 (60 * 60) as nightMin.
            mBpPlanSimulate.createBpPlan(time, 30 * 60, 60 * 60, mUserId);
            Toast.makeText(this, "创建计划成功", Toast.LENGTH_LONG).show();
        } else if (v.equals(mGenerateBpResults)) {
            // createBpResults reads the plan, so generation is refused until one exists.
            if (mBpPlanSimulate.mBpPlan == null) {
                Toast.makeText(this, "请先创建测量计划", Toast.LENGTH_LONG).show();
                return;
            }

            mResults.clear();
            // 41 results are requested, so the plan's getSpaceTime() array must hold at least 41
            // entries.
            mResults.addAll(mBpPlanSimulate.createBpResults(41, mUserId));
            mAdapter.notifyDataSetChanged();
        } else if (v.equals(mSaveResultsButton)) {
            mBpPlanSimulate.saveBpResults(mResults);
            Toast.makeText(this, "存储数据成功", Toast.LENGTH_LONG).show();
        } else if (v.equals(mSaveResultsLocalButton)) {
            mBpPlanSimulate.saveBpResultsToLocal(mResults);
            Toast.makeText(this, "存储数据到本地成功", Toast.LENGTH_LONG).show();
        } else if (v.equals(mReadResultsLocalButton)) {
            List<BpResult> results = mBpPlanSimulate.readBpResults();
            // A null return covers a missing file as well as read or parse failures; the current
            // list is then left untouched.
            if (results == null) {
                Toast.makeText(this, "读取数据到失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "读取数据到成功", Toast.LENGTH_LONG).show();
                mResults.clear();
                mResults.addAll(results);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Edits the given BpResult object itself, the same instance held in mResults, so saving
     * changes the list row directly.
     */
    private void showResultDialog(final BpResult result) {
        final Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.bp_result_alter, null);
        final TextView selectTime = view.findViewById(R.id.bp_start_time);
        final EditText sbpInput = view.findViewById(R.id.input_ssy);
        final EditText dbpInput = view.findViewById(R.id.input_szy);
        final EditText pulseRateInput = view.findViewById(R.id.input_hr);
        final RadioGroup measureTypeGroup = view.findViewById(R.id.measure_type);

        sbpInput.setText(String.valueOf(result.getSbp()));
        dbpInput.setText(String.valueOf(result.getDbp()));
        pulseRateInput.setText(String.valueOf(result.getPulseRate()));
        // Type -1 selects the first radio button and any other type the second; generated results
        // use type 1, so they open on the second.
        RadioButton radio = (RadioButton) measureTypeGroup.getChildAt(result.getType() == -1L ? 0 : 1);
        radio.setChecked(true);

        dialog.setContentView(view);
        dialog.show();

        view.findViewById(R.id.save_bp_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long startTime = TimeUtils.getTimeByStr(selectTime.getText().toString(), "yyyy-MM-dd HH:mm:ss");
                // Integer.parseInt throws NumberFormatException on empty or non-numeric input, and
                // the dialog then stays open without saving.
                int ssy;
                int szy;
                int hr;
                // Nothing is written to the result until all three numbers parse.
                try {
                    ssy = Integer.parseInt(sbpInput.getText().toString());
                    szy = Integer.parseInt(dbpInput.getText().toString());
                    hr = Integer.parseInt(pulseRateInput.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(BpPlanSimulateActivity.this, "请输入有效数字", Toast.LENGTH_LONG).show();
                    return;
                }
                boolean firstChecked = ((RadioButton) measureTypeGroup.getChildAt(0)).isChecked();
                // Saving maps the radio choice back to -1 or 2, so a generated result of type 1
                // becomes type 2 once saved.
                int type = firstChecked ? -1 : 2;
                result.setDbp(szy);
                result.setSbp(ssy);
                result.setMeasureStartTime(startTime);
                result.setPulseRate(hr);
                result.setType(type);
                dialog.dismiss();
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
