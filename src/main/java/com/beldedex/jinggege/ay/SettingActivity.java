/*
 * Settings screen. setView and initWidget show the app version, the sound switch state kept in
 * preferences and any bound phone number, and initData sets the title. onClick routes each tap by
 * view id: most rows log an analytics event and open another activity, and the logout row sends a
 * broadcast. The sound icon toggles chat notification quiet hours through RongIM and saves the new
 * state only after the SDK reports success. The version label starts a market update check whose
 * listener closes the loading view and shows a dialog or a toast.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.im.server.broadcast.BroadcastManager;
import com.beldedex.jinggege.im.server.widget.DialogWithYesOrNoUtils;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.SystemTool;
import com.beldedex.jinggege.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 功能描述:设置模块
 */
public class SettingActivity extends BaseAy {

	/**
	 * When true, finish reports result code 114 to the caller before closing.
	 */
	private boolean isLoginOut;

	@Bind(R.id.iv_should_sound)
	ImageView ivShouldSound;

	@Bind(R.id.ll_content)
	LinearLayout llContent;

    @Bind(R.id.tv_title)
	TextView mTitleTv;

	@Bind(R.id.tv_login_out)
	TextView btLoginOut;

	@Bind(R.id.tv_had_bind)
	TextView mHadBingPhoneTv;

	@Bind(R.id.tv_banben)
	TextView mBanebenTv;

	/**
	 * Preference key for the sound switch; every read defaults to true, so sound counts as on
	 * until the user turns it off once.
	 */
	private final String shouldSoundStr = "SHOULD_SOUND_STR";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setView() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void initWidget() {
		mBanebenTv.setText("V " +SystemTool.getAppVersionName(this));
		boolean shouldSound = PreferencesUtils.getBoolean(SettingActivity.this,shouldSoundStr,true);
		if (shouldSound){
			ivShouldSound.setBackgroundResource(R.mipmap.sound_on);
		}else {
			ivShouldSound.setBackgroundResource(R.mipmap.sound_off);
		}
		// The phone label is hidden when the number is null or empty; otherwise it shows the
		// number followed by a bound marker.
		if (TextUtils.isEmpty(UserModel.getModel().getUser().getPhoneNum())) {
			mHadBingPhoneTv.setVisibility(View.GONE);
		}else {
			mHadBingPhoneTv.setVisibility(View.VISIBLE);
			mHadBingPhoneTv.setText(UserModel.getModel().getUser().getPhoneNum() + " (已绑定) ");
		}
	}

	@Override
	public void initData() {
		mTitleTv.setText(getResources().getString(R.string.me_setting));
	}

    @OnClick({R.id.imb_left,R.id.rl_bind_phone,R.id.iv_should_sound,R.id.rl_revise_pwd,R.id.rl_help,R.id.tv_login_out,R.id.rl_check_version,R.id.tv_banben})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.imb_left:
				finish();
				break;
			case R.id.rl_bind_phone:
				MobclickAgent.onEvent(this,"bind_phone");
				startActivity(new Intent(this,BindPhoneActivity.class));
				break;
			case R.id.iv_should_sound:
				// The stored flag, not the icon, decides which way the toggle goes.
				final boolean shouldSound = PreferencesUtils.getBoolean(SettingActivity.this,shouldSoundStr,true);
				if (shouldSound){
					// The span argument is in minutes: 1439 is one short of 24*60 = 1440, so quiet
					// hours start at midnight and cover the whole day. The preference and icon
					// change only in onSuccess, so a failed call leaves both as they were.
					RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, new RongIMClient.OperationCallback() {
						@Override
						public void onSuccess() {
							PreferencesUtils.putBoolean(SettingActivity.this,shouldSoundStr,false);
							ivShouldSound.setBackgroundResource(R.mipmap.sound_off);
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
				}else {
					// Removing quiet hours restores notification sound; the stored flag flips back
					// to true only on success.
					RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
						@Override
						public void onSuccess() {
							PreferencesUtils.putBoolean(SettingActivity.this,shouldSoundStr,true);
							ivShouldSound.setBackgroundResource(R.mipmap.sound_on);
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {

						}
					});
				}
				break;
			case R.id.rl_revise_pwd:
				//修改密码
				MobclickAgent.onEvent(this,"revise_pwd");
				startActivity(new Intent(this,PasswordModifyAy.class));
				break;
			case R.id.rl_check_version:
				MobclickAgent.onEvent(this,"about");
				startActivity(new Intent(this,AboutActivity.class));
				break;
			case R.id.rl_help:
				MobclickAgent.onEvent(this,"help");
				startActivity(new Intent(this,HelpActivity.class));
				break;
			case R.id.tv_login_out:
				MobclickAgent.onEvent(this,"login_out");
				// Logout is only signalled here through an "EXIT" broadcast; this screen does no
				// further logout work itself.
				BroadcastManager.getInstance(this).sendBroadcast("EXIT");
				break;
			case R.id.tv_banben:
				// The loading view stays up until the listener reports a status, and each handled
				// case from 0 to 5 closes it.
				showLoadingView();
				// Auto popup is off so that results come back through this listener and the app
				// shows its own dialog.
				XiaomiUpdateAgent.setUpdateAutoPopup(false);
				XiaomiUpdateAgent.setUpdateListener(new XiaomiUpdateListener()
				{
					@Override
					public void onUpdateReturned(int updateStatus, final UpdateResponse updateInfo)
					{
						switch (updateStatus)
						{
							case 0:
								cancelLoadingView();
								// Size is bytes divided by 1,000,000 and shown with two decimals;
								// for example, apkSize 12,345,678 gives "12.35" MB. Confirming the
								// dialog calls XiaomiUpdateAgent.arrange.
								DialogWithYesOrNoUtils.getInstance().showDialogWihtContent(SettingActivity.this, "竞哥哥", "推荐您立即升级到最新的" + updateInfo.versionName +
										"版\n大小:" + String.format("%.2f", (updateInfo.apkSize / 1000000f)) + "MB", new DialogWithYesOrNoUtils.DialogCallBack() {
									@Override
									public void executeEvent() {
										XiaomiUpdateAgent.arrange();
									}

									@Override
									public void executeEditEvent(String editText) {

									}

									@Override
									public void updatePassword(String oldPassword, String newPassword) {

									}
								});
								break;
							case 1:
								ToastUtils.show(SettingActivity.this,"已是最新版本");
								cancelLoadingView();
								break;
							// Statuses 2 and 3 show the same toast text.
							case 2:
								ToastUtils.show(SettingActivity.this,"无网络");
								cancelLoadingView();
								break;
							case 3:
								ToastUtils.show(SettingActivity.this,"无网络");
								cancelLoadingView();
								break;
							case 4:
								ToastUtils.show(SettingActivity.this,"网络异常");
								cancelLoadingView();
								break;
							case 5:
								ToastUtils.show(SettingActivity.this,"获取APP信息失败");
								cancelLoadingView();
								break;
						}
					}
				});
				// The listener is registered before the check starts, so the first status already
				// reaches it.
				XiaomiUpdateAgent.update(this);
				break;
		}
	}

	@Override
	public void finish() {
		if (isLoginOut){
			// Plain finish sets no result; only the logout flag adds result code 114.
			setResult(114,null);//退出
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// The listener was set through a static call, so clearing it keeps a late update callback
		// from touching this destroyed activity and its views.
		XiaomiUpdateAgent.setUpdateListener(null);
		super.onDestroy();
	}

}
