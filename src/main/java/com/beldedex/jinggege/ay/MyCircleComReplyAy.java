/*
 * Screen for replying to one circle comment. The comment arrives as a parcelable intent extra, its
 * author and text are shown, and the user types a reply that is posted to
 * dynamic_addDynamicComment. If the extra is missing, initData closes the screen. onClick
 * dispatches back, open-post and send by view id, and a server answer with code 1 closes the
 * screen.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.MyCircleComListBean;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

/**
 * 我的回复
 */
public class MyCircleComReplyAy extends BaseAy {
	@Bind(R.id.tv_title)
	TextView		mTitleTv;
	@Bind(R.id.view_top)
	RelativeLayout mTopRl;
	@Bind(R.id.tv_com_nickname)
	TextView		mComNicknameTv;
	@Bind(R.id.tv_comment)
	TextView		mComTv;
	@Bind(R.id.edit_reply)
	EditText		mReplyEdit;
	/**
	 * The comment being replied to, set in initData and read later by onClick and postComment,
	 * which call its getters without a null check.
	 */
	private MyCircleComListBean mBean;
	/**
	 * Intent extra key under which callers pass the MyCircleComListBean.
	 */
	public static final String	COM_DATA_BEAN	= "com_data_bean";

	@Override
	public void setView() {
		setContentView(R.layout.ay_mycircle_comreply);
	}

	@Override
	public void initWidget() {
		mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));
		mTitleTv.setText(getResources().getString(R.string.comment_reply));
		mReplyEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);//多行
		mReplyEdit.setSingleLine(false);
		mReplyEdit.setHorizontallyScrolling(false);//设置不能一行显示完，宽度不够换行
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		mBean = intent.getParcelableExtra(COM_DATA_BEAN);
		// Without the comment there is nothing to reply to, so the screen closes before any text
		// view is filled.
		if (mBean == null) {
			finish();
		} else {
			mComNicknameTv.setText(mBean.getComName());
			mComTv.setText(mBean.getCommentContent());
			mReplyEdit.setHint(getResources().getString(R.string.reply) + " " + mBean.getComName());
		}
	}

	@OnClick({ R.id.imb_left, R.id.tv_details, R.id.btn_reply })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imb_left:
				finish();
				break;
			case R.id.tv_details:
				// The post opens in the own-circle details screen when getComId equals the
				// signed-in user's id, and in the other-user screen otherwise; both receive the
				// post's dynamicId.
				if (mBean.getComId().equals(UserModel.getModel().getUser().getUserId())) {
					Intent intent = new Intent(this, MyCircleDetailsAy.class);
					intent.putExtra("dynamicId", mBean.getDynamicId());
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, OthersCircleDetailsAy.class);
					intent.putExtra("dynamicId", mBean.getDynamicId());
					startActivity(intent);
				}
				break;
			case R.id.btn_reply:
				// Blank or whitespace-only input sends nothing; for example "   " trims to empty
				// and the tap is ignored.
				if (!TextUtils.isEmpty(mReplyEdit.getText().toString().trim())) {
					postComment();
				}
				break;
		}
	}

	/**
	 * 回复评论
	 */
	private void postComment() {
		// A request starts only while mRequestState is false, and the loading view is shown before
		// the call is made.
		if (mRequestState == false) {
			showLoadingView();
			PostFormBuilder params = OkHttpUtils.post().addParams("dynamicId", "" + mBean.getDynamicId())
					.addParams("commentyId", "" + mBean.getCommentyId())
					.addParams("comId", "" + mBean.getUserId())
					.addParams("byComId", "" + mBean.getComId())//被回复人ID
					.addParams("commentContent", "" + mReplyEdit.getText().toString().trim().replace("\n", " "))//评论内容
					.addParams("isReply", "1")
					.addParams("version", "100");
			HttpUtil.post("dynamic_addDynamicComment", params, new HttpCallback() {

				@Override
				public void onSuccess(String t) {
					Loger.debug("dynamic/addDynamicComment:" + t);
					JSONObject jo = JSON.parseObject(t);
					cancelLoadingView();
					ToastUtils.show(MyCircleComReplyAy.this, jo.getString("msg"));
					// The server's msg is shown on every answer, but only code 1 closes the
					// screen; any other code leaves the typed reply in place for another try.
					if (jo.getIntValue("code") == 1) {
						finish();
					}
				}

				@Override
				public void onFailure(String errorNo, String strMsg) {
					cancelLoadingView();
					// The toast shows the error number rather than strMsg.
					ToastUtils.show(MyCircleComReplyAy.this, errorNo);
				}
			});
		}
	}
}
