/*
 * Shows one skill offering: a header with avatar, rating, price, order and review counts and
 * review tags, above a paged list of reviews, with chat, order and share buttons. initData reads
 * the serveId extra and calls getData, which posts pageNum and id to user_getUserServeDetailInfo.
 * On success the reviews fill mDatas through the adapter, and the first success also builds the
 * header through initHeader, which records mUserId and mNickname for the click handlers.
 * Pull-to-refresh, load-more and the callbacks share mPage and the inherited mRequestState flag,
 * so one request runs at a time and a failed load-more rolls the page back.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hl.flowtag.FlowTagLayout;
import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.GameDetailsCommentsAdapter;
import com.beldedex.jinggege.adapter.GameInfoTagAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.GameDetailComments;
import com.beldedex.jinggege.bean.OrderTag;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.RatingBarView;
import com.beldedex.jinggege.widget.SListView;
import com.beldedex.jinggege.widgetutils.CircleTransform;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

public class GameDetailsAy extends BaseAy {
	@Bind(R.id.tv_title)
	TextView mTitleTv;

	// 标题栏
	@Bind(R.id.layout_top)
	RelativeLayout mTopRl;
	@Bind(R.id.btn_right)
	Button mShareBtn;
	@Bind(R.id.slv_content)
	SListView mSlv;
	@Bind(R.id.ll_bottom)
	LinearLayout mBottomLl;

	/**
	 * Zero-based page number sent as pageNum: 0 means refresh and replace the list, and above 0
	 * means append.
	 */
	private int mPage = 0;
	// 技能的id和玩伴的id
	private String mUserId = "", mServeId = "";
	// 伴玩头像
	private String mHeadName = "";
	private String mNickname = "";
	/**
	 * Backing list shared with mAdapter, which is built over this same list, so changes here show
	 * once refresh is called.
	 */
	private List<GameDetailComments> mDatas = new ArrayList<GameDetailComments>();
	private GameDetailsCommentsAdapter mAdapter;
	// 头部
	private ImageView mHeadIv, mGameIcIv;
	private TextView mPriceTv, mOrderCountsTv, mCommentsCountsTv;
	private RatingBarView mRatingBar;
	private GameInfoTagAdapter mLabelAdapter;
	private List<OrderTag> mLabelDatas;
	public void setView() {
		setContentView(R.layout.ay_game_info_details);
	}

	public void initWidget() {
		mLabelDatas = new ArrayList<OrderTag>();
		mShareBtn.setText("分享");
		mShareBtn.setVisibility(View.VISIBLE);
		// Pull-down resets to page 0 unless a request is pending. In that case getData is still
		// called but only settles the refresh indicator.
		mSlv.setSListViewListener(new SListView.SListViewListener() {
			@Override
			public void onRefresh() {
				if (!mRequestState) {
					mPage = 0;
				}
				mSlv.setHasLoadMore(false);
				getData(mServeId);

			}

			@Override
			public void onLoad() {
				if (mRequestState) {
					// While a request runs, the load ends at once. More pages are assumed only
					// when the list holds a whole multiple of 10: 20 items gives true, and 23 or 0
					// gives false.
					mSlv.loadSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0 ? true : false);
					return;
				}
				// The page advances before the request, and the callbacks undo this on failure so
				// the same page is retried.
				mPage++;
				getData(mServeId);
			}
		});
	}

	public void initData() {
		// A missing extra reads back as -1, and the screen closes because there is nothing to
		// load. Otherwise a value such as 57 becomes mServeId "57".
		if (TextUtils.equals("-1", String.valueOf(getIntent().getIntExtra("serveId", -1)))) {
			finish();
		} else {
			mServeId = String.valueOf(getIntent().getIntExtra("serveId", -1));
			Loger.debug("----:" + mServeId);
			mSlv.startRefresh(this);
			mTitleTv.setText("技能详情");
			getData(mServeId);
		}
	}

	/**
	 * Each call first stops the refresh indicator, then sends a request only when none is pending,
	 * so overlapping refresh and load-more calls collapse into one.
	 */
	private void getData(final String serverId) {
		mSlv.refreshSuccess(true, false);
		if (!mRequestState) {
			mRequestState = true;
			PostFormBuilder params = OkHttpUtils.post().addParams("pageNum", mPage + "").addParams("id", serverId)
					.addParams("version", "100");
			Loger.debug("技能详情-getData---userId:" + serverId);
			HttpUtil.post("user_getUserServeDetailInfo", params, new HttpCallback() {

				@Override
				public void onSuccess(String responseString) {
					Loger.debug("GET_USER_SERVER_DETAILS:" + responseString);
					JSONObject data = JSON.parseObject(responseString + "");
					// A code of 1 marks success. Any other code shows the server's msg as a toast.
					if (data.getIntValue("code") == 1) {
						List<GameDetailComments> beans = JSON
								.parseArray(data.getJSONObject("data").getString("userOrderReviewList"),
										GameDetailComments.class);
						if (mAdapter == null) {
							mAdapter = new GameDetailsCommentsAdapter(GameDetailsAy.this, mDatas,
									R.layout.adapter_game_comments_item);
							mSlv.setAdapter(mAdapter);
						}

						// Page 0 replaces the earlier reviews, and later pages append to them.
						if (mPage == 0 && mDatas != null) {
							mDatas.clear();
						}
						mDatas.addAll(beans);
						mAdapter.refresh(mDatas);

						// A full page of 10 signals that another page may exist, while 7 items
						// means the end of the list.
						if (mPage > 0) {
							mSlv.loadSuccess(true, beans.size() == 10 ? true : false);
						} else {
							mSlv.refreshSuccess(true, beans.size() == 10 ? true : false);
						}
						// The header is added only on the first success, so later refreshes update
						// the reviews but not the header fields, mUserId or mNickname.
						if (mSlv.getListView().getHeaderViewsCount() == 0) {
							mSlv.getListView().addHeaderView(initHeader(data.getJSONObject("data")));
						}
					} else {
						if (mPage > 0) {
							mSlv.loadSuccess(false,
									mDatas.size() > 0 && mDatas.size() % 10 == 0 ? true : false);
							// Rolling the page back makes the next load-more request the page that
							// just failed.
							mPage--;
						} else {
							mSlv.refreshSuccess(false,
									mDatas.size() > 0 && mDatas.size() % 10 == 0 ? true : false);
						}
						ToastUtils.show(GameDetailsAy.this, data.getString("msg"));
					}
					// The flag is cleared last, after the list state is settled, so the next
					// refresh or load can start.
					mRequestState = false;
				}

				@Override
				public void onFailure(String errorString, String responseString) {
					// Same rollback as a non-success code: load-more failures restore mPage, and
					// refresh failures keep the current list.
					if (mPage > 0) {
						mSlv.loadSuccess(false,
								mDatas.size() > 0 && mDatas.size() % 10 == 0 ? true : false);
						mPage--;
					} else {
						mSlv.refreshSuccess(false,
								mDatas.size() > 0 && mDatas.size() % 10 == 0 ? true : false);
					}
					ToastUtils.show(GameDetailsAy.this, errorString);
					mRequestState = false;
				}
			});
		}
	}

	/**
	 * Builds the list header from data.userServeInfo and data.reviewLabelList, and fills mUserId
	 * and mNickname for chat, order and share. The view is inflated unattached because
	 * addHeaderView attaches it.
	 */
	private View initHeader(JSONObject data) {
		View header = getLayoutInflater().inflate(R.layout.ay_game_info_details_top, mSlv.getListView(), false);
		JSONObject userServeInfo = data.getJSONObject("userServeInfo");
		// The avatar path is built from userId and avatarreName with a 400x400 size suffix.
		mHeadName = "http://file.gamepal.example:8088/gamepal/user/" + userServeInfo.getString("userId")
				+ "/register/head/" + userServeInfo.getString("avatarreName") + "_400x400.jpg";

		Loger.debug(mHeadName);
		mHeadIv = (ImageView) header.findViewById(R.id.tv_game_details_avatar);
		Picasso.with(this).load(mHeadName).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop()
				.error(R.mipmap.common_imgnull_src).into(mHeadIv);

		mUserId = userServeInfo.getString("userId") + "";
		mNickname = userServeInfo.getString("nickName") + "";

		((TextView) header.findViewById(R.id.tv_game_details_nickname)).setText(mNickname + "");

		mRatingBar = (RatingBarView) header.findViewById(R.id.custom_ratingbar);
		// The rating bar only displays the star value; clicks on it are turned off.
		mRatingBar.setClickable(false);
		mRatingBar.setStar(userServeInfo.getIntValue("star"), true);

		mGameIcIv = (ImageView) header.findViewById(R.id.iv_game_ic);
		Picasso.with(this).load("http://file.gamepal.example:8088/gamepal/system/serve/" + userServeInfo.getString("icon"))
				.placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().error(R.mipmap.common_imgnull_src)
				.transform(new CircleTransform()).into(mGameIcIv);

		((TextView) header.findViewById(R.id.tv_game_name)).setText(userServeInfo.getString("serveItemName") + "");

		mPriceTv = (TextView) header.findViewById(R.id.tv_price);
		mOrderCountsTv = (TextView) header.findViewById(R.id.tv_order_counts);
		mCommentsCountsTv = (TextView) header.findViewById(R.id.tv_comments_counts);

		String orderCounts = getResources().getString(R.string.game_detaild_order_counts);
		String commentsCounts = getResources().getString(R.string.game_comments_counts);
		
		// The price line joins price, "元/", timeNum and timeUnit, so price 20 and timeNum 1 give
		// "20元/1" followed by the unit text.
		mPriceTv.setText(userServeInfo.getString("price") + "元/" + userServeInfo.getString("timeNum")
				+ userServeInfo.getString("timeUnit"));

		mOrderCountsTv.setText(String.format(orderCounts, userServeInfo.getString("orederNum") + ""));
		mCommentsCountsTv.setText(String.format(commentsCounts, userServeInfo.getString("reviewNum") + ""));

		// The chat and order bar is hidden when the offering's userId equals the signed-in user's
		// id, so users see no such actions on their own offering.
		if (UserModel.getModel().getUser().getUserId() == userServeInfo.getIntValue("userId")) {
			mBottomLl.setVisibility(View.GONE);
		} else {
			mBottomLl.setVisibility(View.VISIBLE);
		}
		// 评价标签
		FlowTagLayout mOrderTagftl = (FlowTagLayout) header.findViewById(R.id.ftl_order_tag);
		JSONArray labelList = data.getJSONArray("reviewLabelList");
		List<OrderTag> moreList = new ArrayList<OrderTag>(
				JSONArray.parseArray(labelList.toJSONString(), OrderTag.class));
		// Labels are cleared and refilled in place, so mLabelAdapter, created once over this list,
		// keeps working on the same reference.
		if (mLabelDatas != null && mLabelDatas.size() > 0) {
			mLabelDatas.clear();
		}
		mLabelDatas.addAll(moreList);
		if (mLabelAdapter == null) {
			mLabelAdapter = new GameInfoTagAdapter(this, mLabelDatas, R.layout.item_order_label);
			mOrderTagftl.setAdapter(mLabelAdapter);
		}
		mLabelAdapter.refresh(mLabelDatas);

		return header;
	}

	@OnClick({ R.id.imb_left, R.id.tv_game_details_chat, R.id.tv_game_details_order, R.id.btn_right })
	public void onClick(View view) {
		// Single dispatch point for the four click listeners set by the binder.
		switch (view.getId()) {
		case R.id.imb_left:
			finish();
			break;
		case R.id.tv_game_details_chat:
			MobclickAgent.onEvent(this, "info_to_chat");
			// Chat and order both depend on mUserId from initHeader, which stays empty until the
			// first successful load.
			UserModel.getModel().startPrivateChatFrom(this, mUserId, mNickname, "1");
			break;
		case R.id.tv_game_details_order:
			Intent arrangeIntent = new Intent(this, ArrangeAy.class);
			arrangeIntent.putExtra("user_id", mUserId);
			startActivity(arrangeIntent);
			break;
		case R.id.btn_right:
			// Opens the share panel limited to mShareList, with a link that carries mUserId and a
			// bundled image. The outcome goes to umShareListener.
			new ShareAction(this).setDisplayList(mShareList).withTitle("接受" + mNickname + "的邀请加入竞哥哥")
					.withText("竞哥哥约玩平台 ,  约个美女玩游戏 !")
					.withTargetUrl("http://www.gamepal.example/shareUser.html?userId=" + mUserId)
					.withMedia(new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_for_share)))
					.setListenerList(umShareListener).open();
			break;
		default:
			break;
		}
	}

	/**
	 * Caches an order summary in preferences under "order_message" plus orderId while orderStatus
	 * is "2" or "3", and removes that entry for any other status.
	 */
	private void setSPData(JSONObject data) {
		JSONObject userServeInfo = data.getJSONObject("userServeInfo");
		if (userServeInfo != null) {
			if (TextUtils.equals(userServeInfo.getString("orderStatus"), "2")
					|| TextUtils.equals(userServeInfo.getString("orderStatus"), "3")) {
				JSONObject myJsonObject = new JSONObject();
				myJsonObject.put("icon", userServeInfo.getString("icon"));
				myJsonObject.put("serveTime", userServeInfo.getString("serveTime"));
				myJsonObject.put("isBuyers", userServeInfo.getString("isBuyers"));
				myJsonObject.put("timeUnit", userServeInfo.getString("timeUnit"));
				myJsonObject.put("timeNum", userServeInfo.getString("timeNum"));
				myJsonObject.put("serveItemName", userServeInfo.getString("serveItemName"));
				myJsonObject.put("userId", userServeInfo.getString("timeNum"));
				myJsonObject.put("orderStatus", userServeInfo.getString("orderStatus"));
				myJsonObject.put("serveBeginTimeStr", userServeInfo.getString("serveBeginTimeStr"));
				myJsonObject.put("orderId", userServeInfo.getString("orderId"));
				PreferencesUtils.putString(this, "order_message" + userServeInfo.getString("orderId"),
						myJsonObject.toString());
			} else {
				PreferencesUtils.removeOne(this, "order_message" + userServeInfo.getString("orderId"));
			}
		} else {
			PreferencesUtils.removeOne(this, "order_message" + userServeInfo.getString("orderId"));
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * Platforms offered in the share panel, in display order.
	 */
	private final SHARE_MEDIA[] mShareList = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE };
	/**
	 * Reports each share outcome to the user as a toast. A success is also counted as an analytics
	 * event.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Loger.debug("plat", "platform" + platform);
			MobclickAgent.onEvent(GameDetailsAy.this, "umshare_ok");
			ToastUtils.show(GameDetailsAy.this, platform + " 分享成功啦");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			ToastUtils.show(GameDetailsAy.this, platform + " 分享失败啦");
			if (t != null) {
				Loger.debug("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ToastUtils.show(GameDetailsAy.this, platform + " 分享取消了");
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the share SDK complete shares that return to this activity
		// from another app.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
