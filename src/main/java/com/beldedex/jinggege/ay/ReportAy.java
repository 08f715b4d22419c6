/*
 * Lets the user pick one of five report reasons for another user and submit it to the server.
 * initData reads the target user id from the intent and closes the screen if it is empty.
 * initWidget selects reason 0 by default. Each reason row or button stores its index in mReason,
 * and refreshState enables only that reason's button. The report button maps the index to its text
 * through getReason and posts it through HttpUtil, and the screen closes when the response code is
 * 1.
 */
package com.beldedex.jinggege.ay;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class ReportAy extends BaseAy {

	@Bind(R.id.tv_title)
	TextView mTitleTv;

	@Bind(R.id.layout_top)
	RelativeLayout mTopRl;

	@Bind(R.id.btn_report_report)
	Button mReportBtn;

	@Bind(R.id.rl_report_seqing)
	RelativeLayout mSeqingRl;

	@Bind(R.id.btn_report_seqing)
	Button mSeqingBtn;

	@Bind(R.id.rl_report_laji)
	RelativeLayout mLajiRl;

	@Bind(R.id.btn_report_laji)
	Button mLajiBtn;

	@Bind(R.id.rl_report_feibang)
	RelativeLayout mFeibangRl;

	@Bind(R.id.btn_report_feibang)
	Button mFeibangBtn;

	@Bind(R.id.rl_report_weifa)
	RelativeLayout mWeifaRl;

	@Bind(R.id.btn_report_weifa)
	Button mWeifaBtn;

	@Bind(R.id.rl_report_other)
	RelativeLayout mOtherRl;

	@Bind(R.id.btn_report_other)
	Button mOtherBtn;

	/**
	 * Index 0 to 4 of the chosen reason. It is shared by onClick, refreshState and getReason, and
	 * all three must agree on the same numbering.
	 */
	private int mReason;

	/**
	 * Empty until initData copies the intent's user_id. postReport also refuses to send while it
	 * is empty.
	 */
	private String mUserId = "";

	@Override
	public void setView() {
		setContentView(R.layout.ay_report);
	}

	@Override
	public void initWidget() {
		mTopRl.setBackgroundColor(this.getResources()
				.getColor(R.color.theme_black));
		mTitleTv.setText(this.getResources().getString(R.string.report));
		// Preselecting index 0 means a reason is always chosen, even if the user taps report
		// straight away.
		mReason = 0;
		refreshState(mReason);
	}

	@Override
	public void initData() {
		// The extra is read twice, first to test it and then to store it. finish() only schedules
		// the close, so the rest of the setup still runs with an empty mUserId.
		if (TextUtils.isEmpty(getIntent().getStringExtra("user_id"))) { // 非法调用
			this.finish();
		} else {
			mUserId = this.getIntent().getStringExtra("user_id");
			Loger.debug(mUserId);
		}
	}

	@OnClick({ R.id.imb_left, R.id.btn_report_laji, R.id.btn_report_seqing,
			R.id.rl_report_seqing, R.id.rl_report_laji, R.id.btn_report_other,
			R.id.rl_report_other, R.id.btn_report_feibang,
			R.id.rl_report_feibang, R.id.btn_report_weifa,
			R.id.rl_report_weifa, R.id.btn_report_report })
	public void onClick(View v) {
		// The row and the button for a reason share one case, so tapping either gives the same
		// result. For example, rl_report_laji sets mReason to 1 and refreshState(1) leaves only
		// mLajiBtn enabled.
		switch (v.getId()) {
		case R.id.imb_left:
			this.finish();
			break;
		case R.id.btn_report_seqing:
		case R.id.rl_report_seqing:
			mReason = 0;
			refreshState(mReason);
			break;
		case R.id.btn_report_laji:
		case R.id.rl_report_laji:
			mReason = 1;
			refreshState(mReason);
			break;
		case R.id.btn_report_feibang:
		case R.id.rl_report_feibang:
			mReason = 2;
			refreshState(mReason);
			break;
		case R.id.btn_report_weifa:
		case R.id.rl_report_weifa:
			mReason = 3;
			refreshState(mReason);
			break;
		case R.id.btn_report_other:
		case R.id.rl_report_other:
			mReason = 4;
			refreshState(mReason);
			break;
		case R.id.btn_report_report:
			if (mReason >= 0 && mReason <= 4) {
				// The report type "1" and the reason text from getReason are sent as they are; the
				// index itself never leaves the device.
				postReport(mUserId, "1", getReason(mReason));
			} else {
				ToastUtils.show(this, "请选择举报原因！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新选中状态
	 *
	 * @param reason
	 *            举报原因
	 */
	private void refreshState(int reason) {
		// The enabled button marks the current choice and the other four are disabled. An index
		// outside 0 to 4 matches no case and leaves the buttons unchanged.
		switch (reason) {
		case 0:
			mSeqingBtn.setEnabled(true);
			mLajiBtn.setEnabled(false);
			mFeibangBtn.setEnabled(false);
			mWeifaBtn.setEnabled(false);
			mOtherBtn.setEnabled(false);
			break;
		case 1:
			mSeqingBtn.setEnabled(false);
			mLajiBtn.setEnabled(true);
			mFeibangBtn.setEnabled(false);
			mWeifaBtn.setEnabled(false);
			mOtherBtn.setEnabled(false);
			break;
		case 2:
			mSeqingBtn.setEnabled(false);
			mLajiBtn.setEnabled(false);
			mFeibangBtn.setEnabled(true);
			mWeifaBtn.setEnabled(false);
			mOtherBtn.setEnabled(false);
			break;
		case 3:
			mSeqingBtn.setEnabled(false);
			mLajiBtn.setEnabled(false);
			mFeibangBtn.setEnabled(false);
			mWeifaBtn.setEnabled(true);
			mOtherBtn.setEnabled(false);
			break;
		case 4:
			mSeqingBtn.setEnabled(false);
			mLajiBtn.setEnabled(false);
			mFeibangBtn.setEnabled(false);
			mWeifaBtn.setEnabled(false);
			mOtherBtn.setEnabled(true);
			break;
		}
	}

	/**
	 * Maps the same 0 to 4 indices used by refreshState to the reason text sent to the server. Any
	 * other index yields an empty string, which postReport then refuses to send.
	 */
	private String getReason(int reason) {
		String mReason = "";
		switch (reason) {
		case 0:
			mReason = "色情骚扰";
			break;
		case 1:
			mReason = "垃圾广告";
			break;
		case 2:
			mReason = "诽谤侮辱";
			break;
		case 3:
			mReason = "违法行为";
			break;
		case 4:
			mReason = "其他原因";
			break;
		}
		return mReason;
	}

	private void postReport(final String userId, final String reportType,
			final String reportReason) {
		// mRequestState comes from BaseAy. While it is set, a new report is ignored rather than
		// queued.
		if (mRequestState) {
			return;
		}
		// An empty argument returns silently, before the loading view appears, so the user gets no
		// feedback in that case.
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(reportType)
				|| TextUtils.isEmpty(reportReason)) {
			return;
		}
		showLoadingView();
		// Form fields are added in builder order. The literal "100" for version is sent unchanged.
		PostFormBuilder params = OkHttpUtils.post()
				.addParams("buserId", userId)
				.addParams("reportType", reportType)
				.addParams("reportReason", reportReason)
				.addParams("version", "100");
		HttpUtil.post("report_addUserReportInfo", params, new HttpCallback() {

			@Override
			public void onSuccess(String json) {
				Loger.debug("REPORT_SOME_PEOPLE:" + json);
				JSONObject jsonObject = JSON.parseObject(json);
				// The loading view is dismissed before the message is shown, whatever code the
				// server returns.
				cancelLoadingView();
				ToastUtils.show(ReportAy.this, jsonObject.getString("msg"));
				// Only code 1 counts as success: it logs the analytics event and closes the
				// screen. Any other code leaves the screen open so the user can read the server's
				// msg and try again.
				if (jsonObject.getIntValue("code") == 1) {
					MobclickAgent.onEvent(ReportAy.this, "report_someone");
					ReportAy.this.finish();
				}
			}

			@Override
			public void onFailure(String jsonCode, String json) {
				cancelLoadingView();
				ToastUtils.show(ReportAy.this, jsonCode);
			}

		});
	}
}
