/*
 * Lets the user pick a start day from the next three, an hour and a minute, plus a count in the
 * chosen time unit, and returns the choice to the caller. initWidget reads the intent extras,
 * builds the dated day labels, then fills the wheels through setHourNpTime and setMinutesNpTime.
 * The day and hour listeners call those again to narrow the choices when today is selected. The
 * complete button has setResult turn the selections into a "yyyy-MM-dd HH:mm,count" string under
 * result code 101.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.model.CommonModel;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.TimeUtils;
import com.beldedex.jinggege.widget.CustomNumberPicker;

public class AppointmentEatDateAy extends BaseAy{
	@Bind(R.id.np_day)
	CustomNumberPicker mDayNp;
	@Bind(R.id.np_hour)
	CustomNumberPicker mHourNp;
	@Bind(R.id.np_minute)
	CustomNumberPicker mMinutesNp;
	@Bind(R.id.np_number)
	CustomNumberPicker mNumberNp;
	@Bind(R.id.tv_time_unit)
	TextView mTimeUnitTv;
	@Bind(R.id.tv_title_number)
	TextView mTitleNmberTv;
	@Bind(R.id.rl_picker_number)
	RelativeLayout mPickerNmberRl;
	
	private String[] mHours;
	private String[] mMinutes;
	private String [] mNumber;
	/**
	 * Must not exceed the length of mDays or mDaysNum, because initDay writes one dated label per
	 * day.
	 */
	private int daysNumber = 3;
	private int minuteNumber = 3;
	private int timeNumber = 23;
	/**
	 * Index i lines up with mDaysNum[i], the dated label that setResult parses for the same wheel
	 * position.
	 */
	private String [] mDays = {"今天","明天","后天"};
	private String [] mDaysNum = new String[3];
	private boolean isSp = false;
	private boolean isExtension = false;//是否为加时
	private String timeUnit = "小时";//时间单位
	private CommonModel mCommonModel = new CommonModel();
	
	@Override
	public void setView() {
		setContentView(R.layout.ay_appointmenteat_date);
	}

	@Override
	public void initWidget() {
		
		timeUnit = TextUtils.isEmpty(getIntent().getStringExtra("timeUnit")) ? "小时" : getIntent().getStringExtra("timeUnit");
		
		mTimeUnitTv.setText(timeUnit);
	
		if (TextUtils.equals(getIntent().getStringExtra("isExtension"), "1")) {
			isExtension = true;
			mTitleNmberTv.setVisibility(View.GONE);
			mPickerNmberRl.setVisibility(View.GONE);
		}else{
			mTitleNmberTv.setVisibility(View.VISIBLE);
			mPickerNmberRl.setVisibility(View.VISIBLE);
			isExtension = false;
		}
		
		
		initDay();
		
		mDayNp.setMinValue(0);
		mDayNp.setMaxValue(2);
		mDayNp.setDisplayedValues(mDays);
		mDayNp.setValue(0);
		
		final Time time = new Time();  
        time.setToNow();
        
        // The screen records whether it opened during hour 23, and the listeners below compare
        // against this same captured time, not the current one.
        isSp = time.hour == 23;
        
		mDayNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override  
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) { 
            	Loger.debug("Day:"+mDays[newVal]);
            	// With isSp set, choosing today at minute 50 or later snaps the day wheel to
            	// tomorrow. Before minute 50, today keeps an hour list and minutes that both start
            	// from now.
            	if (isSp&&newVal==0) {
            		if (time.minute>=50) {
            			mDayNp.setValue(1);
					}else {
						Loger.debug("今天，23点");
						setHourNpTime(newVal);
						setMinutesNpTime(time.minute);
					}
				}else {
	        		if (newVal==0) {
                		setMinutesNpTime(time.minute);
					}else {
						setMinutesNpTime(0);
					}
					setHourNpTime(newVal);
				}
            }  
        });  
		mHourNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {  
            @Override  
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) { 
            	Loger.debug("mHours:"+mHours[newVal]);
            	// Only today's first hour is limited to minutes from now. The time.minute passed
            	// in only picks that branch, because setMinutesNpTime reads the clock again.
            	if (mDayNp.getValue()==0&&mHourNp.getValue()==0) {
            		setMinutesNpTime(time.minute);
				}else {
					setMinutesNpTime(0);
				}
            	
            }  
        });
        
        setHourNpTime(0);
        // At 23:50 or later the default moves to tomorrow, with its full hour list and the
        // unrestricted minute list.
        if (time.hour==23) {
        	if (time.minute>=50) {
				mDayNp.setValue(1);
				setHourNpTime(1);
				setMinutesNpTime(0);
			}else {
				Loger.debug("默认显示今天，23点");
				setMinutesNpTime(time.minute);
			}
		}else {
			setMinutesNpTime(time.minute);
		}
		
		
		setNumberNpTime();
		
		mCommonModel.setNumberPickerDividerColor(mDayNp, this);
		// Blocking descendant focus keeps the picker's text field from taking focus, so the wheels
		// are scrolled rather than typed into.
		mDayNp.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mCommonModel.setNumberPickerDividerColor(mHourNp, this);
		mHourNp.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mCommonModel.setNumberPickerDividerColor(mMinutesNp, this);
		mMinutesNp.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		mCommonModel.setNumberPickerDividerColor(mNumberNp, this);
		mNumberNp.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}

	@Override
	public void initData() {
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onDestroy() {
		mCommonModel = null;
		super.onDestroy();
	}
	
	@OnClick({R.id.rl_all,R.id.btn_hint,R.id.btn_complete,R.id.ll_picker})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.rl_all:
		case R.id.btn_hint:
			// Both of these close the screen without a result; ll_picker falls through to default
			// and does nothing.
			onBackPressed();
			break;
		case R.id.btn_complete:
			setResult();
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void setResult() {
		Intent intent = new Intent();
		String day = mDaysNum[mDayNp.getValue()];
		// For example "1月5日(…)" splits on 月 into "1" and "5日(…)", and a second split on 日 yields
		// month 1 and date 5.
		int month = Integer.valueOf(day.split("月")[0]);
		int date = Integer.valueOf(day.split("月")[1].split("日")[0]);
		int hour = Integer.valueOf(mHours[mHourNp.getValue()]);
		String realDate = "";
		
		Time time = new Time();  
        time.setToNow();
        
        // A month earlier than the current one means the range crossed into a new year: in month
        // 12, a label in month 1 gives 1 < 12, so the year is incremented.
        realDate+=(month<time.month+1?time.year+1:time.year)+"-";
        realDate+=month<10?"0"+month:month;
        realDate+="-";
        realDate+=date<10?"0"+date:date;
        realDate+=" ";
        realDate+=hour<10?"0"+hour:hour;
        String minute = mMinutes[mMinutesNp.getValue()];
        // Minutes arrive as label strings, so "0" is padded to "00".
        realDate+=":"+(minute.length()<2?"0"+minute:minute);
		realDate+=","+mNumber[mNumberNp.getValue()];
		
		Loger.debug("setResult:"+realDate);
		intent.putExtra("result", realDate);
		
		setResult(101,intent);
	}
	
	private void initDay(){
		Time time = new Time();  
		for (int i = 0; i < daysNumber; i++) {
			// Adds i days in milliseconds in int arithmetic; 24 days is 2,073,600,000 and still
			// fits, while 25 days would overflow, so daysNumber must stay at 25 or below.
			time.set(TimeUtils.getCurrentTimeInLong()+i*24*3600*1000);
			mDaysNum[i] = time.month+1+"月"+time.monthDay+"日("+mCommonModel.getWeek(time.weekDay)+")";
		}
	}
	
	private void setHourNpTime(int newValue) {
		if (newValue==0) {
			Time time = new Time();  
	        time.setToNow();
	        Loger.debug("setHourNpTime:"+time.hour);
			mHours = mCommonModel.getHours(time.hour-1, timeNumber);
			mHourNp.setMinValue(0);
			// Today's wheel runs from index 0 to 23 minus the current hour; at hour 14 that is
			// indexes 0 to 9. The range is narrowed before the shorter label array is set.
			mHourNp.setMaxValue(timeNumber-time.hour);
			mHourNp.setDisplayedValues(mHours);
			mHourNp.setValue(0);
			
		}else {
			// On a later day the 24 labels are set before the range grows to 0–23, and the default
			// index is 9.
			mHours = mCommonModel.getHours(-1, timeNumber);
			mHourNp.setDisplayedValues(mHours);
			mHourNp.setMinValue(0);
			mHourNp.setMaxValue(timeNumber);
			mHourNp.setValue(9);
		}
		mHourNp.setWrapSelectorWheel(false);
		
	}

	private void setMinutesNpTime(int value) {

		Time time = new Time();  
        time.setToNow();
        
		if (value>0) {
			Loger.debug("setMinutesNpTime:"+time.minute);
			Loger.debug("setMinutesNpTime_hour:"+ time.hour);
			mMinutes = mCommonModel.getMinutes(time.minute);
		}else {
			mMinutes = new String[]{"0","10","20","30","40","50"};
		}
		
		// Clearing the labels first lets the range shrink or grow without conflicting with the old
		// label array's length.
		mMinutesNp.setDisplayedValues(null);
		mMinutesNp.setMinValue(0);
		mMinutesNp.setMaxValue(mMinutes.length-1);
		mMinutesNp.setValue(0);
		mMinutesNp.setDisplayedValues(mMinutes);
		mMinutesNp.setWrapSelectorWheel(false);
	}
	
	private void setNumberNpTime() {
		
		if (TextUtils.equals(timeUnit, "小时")) {
			mNumber = mCommonModel.getNumber();
			mNumberNp.setDisplayedValues(mNumber);
			mNumberNp.setMinValue(0);
			// Hours mode shows indexes 0 to 22, which is 23 positions. The other unit shows nine
			// fixed steps from 20 to 180.
			mNumberNp.setMaxValue(22);
			mNumberNp.setValue(0);
			mNumberNp.setWrapSelectorWheel(false);
		}else {
			mNumber = new String[]{"20","40","60","80","100","120","140","160","180"};
			mNumberNp.setDisplayedValues(mNumber);
			mNumberNp.setMinValue(0);
			mNumberNp.setMaxValue(8);
			mNumberNp.setValue(0);
			mNumberNp.setWrapSelectorWheel(false);
		}
		
	}
}
