/*
 * Collects a work summary form and posts it to the server. Text fields are read as typed. The
 * settlement type comes back from SelTypeActivity as a 1-based resultCode and is kept in types.
 * Both date-time fields share one TimePickerDialog, and its fragment tag decides which field
 * onDateSet fills. The three checkboxes each hold a tag digit that getINfo joins with commas.
 * Pressing the ok view calls getINfo, which sends everything with the stored token and the "id"
 * intent extra; code 200 closes the screen, and any other answer shows the server's message.
 */
package com.lf.zxld.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lf.zxld.R;
import com.lf.zxld.base.Request;
import com.lf.zxld.bean.CommResult;
import com.lf.zxld.utils.AppSetting;
import com.lf.zxld.weidget.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

//提交工作汇总

public class EndworkActivity extends AppCompatActivity implements View.OnClickListener, OnDateSetListener {
    private TextView type, time1, time2, ok;
    private TimePickerDialog mDialogAll;
    private EditText content, content3, content4, content5;
    private CheckBox cb, cb1, cb2;
    /**
     * Settlement choice from the picker, 1 to 3. It stays 0 until a choice comes back, and getINfo
     * then sends "0".
     */
    private int types;
    //选中时为true，未选中时为false
    private boolean option1Checked, option2Checked, option3Checked;
    /**
     * Each holds its checkbox's digit while checked and an empty string otherwise, so getINfo can
     * skip unchecked boxes by their length alone.
     */
    private String selectedTag1 = "", selectedTag2 = "", selectedTag3 = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endwork);
        content = findViewById(R.id.content_endwork);
        type = findViewById(R.id.content2_endwork);
        content3 = findViewById(R.id.content3_endwork);
        content4 = findViewById(R.id.conten4_endwork);
        content5 = findViewById(R.id.conten5_endwork);
        time1 = findViewById(R.id.conten6_endwork);
        time2 = findViewById(R.id.conten7_endwork);
        cb = findViewById(R.id.cb1_endwork);
        cb1 = findViewById(R.id.cb2_endwork);
        cb2 = findViewById(R.id.cb3_endwork);
        ok = findViewById(R.id.ok_endwork);
        type.setOnClickListener(this);
        ok.setOnClickListener(this);
        time1.setOnClickListener(this);
        time2.setOnClickListener(this);
        initListener();
        // One dialog serves both time fields: the tag given to show() in onClick is read back in
        // onDateSet to pick the field. Minimum and start are both the clock at onCreate, so times
        // before the screen opened cannot be chosen.
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("日期")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.appBlue))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();

    }

    /**
     * Each listener keeps its tag field in step with its box and swaps the text color between
     * white when checked and gray_333 when not.
     */
    private void initListener() {
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                option1Checked = isChecked;
                if (isChecked) {
                    selectedTag1 = "1";
                    cb.setTextColor(getResources().getColor(R.color.white));
                } else {
                    selectedTag1 = "";
                    cb.setTextColor(getResources().getColor(R.color.gray_333));
                }
            }
        });
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                option1Checked = isChecked;
                if (isChecked) {
                    selectedTag2 = "2";
                    cb1.setTextColor(getResources().getColor(R.color.white));
                } else {
                    selectedTag2 = "";
                    cb1.setTextColor(getResources().getColor(R.color.gray_333));
                }
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                option3Checked = isChecked;
                if (isChecked) {
                    selectedTag3 = "3";
                    cb2.setTextColor(getResources().getColor(R.color.white));
                } else {
                    selectedTag3 = "";
                    cb2.setTextColor(getResources().getColor(R.color.gray_333));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode carries the chosen 1-based index, not RESULT_OK. RESULT_CANCELED (0) keeps the
        // earlier choice and its label.
        if (resultCode != RESULT_CANCELED) {
            types = resultCode;
        }
        // Labels follow the order of the list built in onClick, so code 2 shows the second entry.
        // Any other code leaves the label unchanged.
        switch (resultCode) {
            case 1:
                type.setText("日结");
                break;
            case 2:
                type.setText("周结");
                break;
            case 3:
                type.setText("月结");
                break;
            default:
                break;
        }
    }

    private void getINfo() {
        // The fixed order 1, 2, 3 keeps the joined string in ascending order whatever order the
        // boxes were ticked in.
        String[] tags = {selectedTag1, selectedTag2, selectedTag3};
        // The checked tags go comma-separated, e.g. "1,3".
        StringBuilder other = new StringBuilder();
        for (String tag : tags) {
            // A separator is added only once something is already in the builder. For {"1", "",
            // "3"} the first pass writes "1", the empty tag is skipped, and the third pass appends
            // ",3".
            if (tag.length() > 0) {
                other.append(other.length() > 0 ? "," : "").append(tag);
            }
        }
        // Arguments go in the order the request method takes them. No field is checked for
        // emptiness here, so blank inputs are sent as empty strings.
        Request.getRequest().company_add_position_info(AppSetting.getInstance().getToken(),
                content.getText().toString(),
                types + "",
                content3.getText().toString(),
                content4.getText().toString(),
                content5.getText().toString(),
                time1.getText().toString(),
                time2.getText().toString(),
                other.toString(),
                getIntent().getStringExtra("id"))
                .enqueue(new Callback<CommResult>() {
                    @Override
                    public void onResponse(Call<CommResult> call, Response<CommResult> response) {
                        // A missing body, as Retrofit gives for a non-2xx status, is handed to
                        // onFailure so the user sees the same network toast.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }

                        Log.i("aaaaaaaa", getIntent().getStringExtra("id") + "---------------提交工作信息:" + response.body().message + ":" + response.body().code);
                        if (response.body().code == 200) {
                            // Only code 200 closes the screen; otherwise the form stays filled for
                            // another try.
                            finish();
                        } else {
                            ToastUtil.showShortToast(response.body().message);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommResult> call, Throwable e) {
                        // Any transport or HTTP failure is reported to the user as no network connection.
                        Log.i("aaaaaaaa", "---------------提交工作信息Throwable:" + e.getCause());
                        ToastUtil.showShortToast("无网络连接，请检查网络！");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content2_endwork:
                Intent intent = new Intent(this, SelTypeActivity.class);
                ArrayList<String> list = new ArrayList<>();
                list.add("日结");
                list.add("周结");
                list.add("月结");
                intent.putStringArrayListExtra("list", list);
                // Request code 0 is not inspected on return; onActivityResult relies on resultCode
                // alone.
                startActivityForResult(intent, 0);
                break;
            case R.id.ok_endwork:
                getINfo();
                break;
            case R.id.conten6_endwork:
                // Passing "1" or "2" as the fragment tag is what routes the picked time back to
                // time1 or time2.
                mDialogAll.show(getSupportFragmentManager(), "1");
                break;
            case R.id.conten7_endwork:
                mDialogAll.show(getSupportFragmentManager(), "2");
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Date date = new Date(millseconds);
        // Formats in the device's default time zone to minute precision, covering the
        // year-to-minute wheels that Type.ALL shows.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time_Select = format.format(date);
        // A tag other than "1" or "2" leaves both fields unchanged.
        if (timePickerView.getTag().equals("1")) {
            time1.setText(time_Select);
        } else if (timePickerView.getTag().equals("2")) {
            time2.setText(time_Select);
        }
    }

}
