/*
 * Shows a fixed about page. setView inflates the layout, initWidget sets the title and fills the
 * body from an HTML string, and the back button finishes the activity.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.util.StringUtil;

public class AboutActivity extends BaseAy {

	@Bind(R.id.tv_title)
    TextView mTitleTv;
	@Bind(R.id.tv_about)
    TextView mAboutContextTv;

	
	@Override
	public void setView() {
		setContentView(R.layout.activity_about);
	}

	@Override
	public void initWidget() {
		// Relies on the bound fields, so view binding must already have happened when this runs.
		mTitleTv.setText(getResources().getString(R.string.app_about));

		// The body is built as HTML with line breaks and colored headings, then converted by
		// StringUtil.fromHtml before it is set on the text view.
		StringBuilder content = new StringBuilder("");
		content.append("竞哥哥是一款集颜值和技能于一身的交友平台。<br />");
		content.append("在这里你可以找到志同道合的真实朋友，一起玩游戏，聊天、吐槽。<br />");

		content.append("<h3><font color='#FE352F'>");
		content.append("约美女/帅哥，玩游戏、侃大山");
		content.append("</font></h3><br />");

		content.append("你既可以找到各款游戏女神，高冷御姐、软萌萝莉、白领丽人、性感模特、清纯学生党，小鲜肉、萌大叔，遇见喜欢的即刻下单，一起去网吧或线上视频、语音聊天，进行一对一的深入了解。<br />");
		content.append("也可以在动态，了解她们的生活点滴，打赏小礼物来搭讪。<br />");

		content.append("<h3><font color='#FE352F'>");
		content.append("前沿电竞资讯、精彩赛事，享不停");
		content.append("</font></h3><br />");
		
		content.append("在发现，各种精彩游戏视频，带你get新技能；<br />还有美女视频撩拨你那蠢蠢欲动的春心；<br />更有经典游戏的赛事最新动态，在这里抢先关注或报名参加；<br />");
		
		content.append("<h1><font color='#FE352F'>");
		content.append("竞哥哥 — 约个美女玩游戏");
		content.append("</font></h1><br />");

		mAboutContextTv.setText(StringUtil.fromHtml(content.toString()));
	}

	@Override
	public void initData() {
		
	}

	@OnClick(R.id.imb_left)
	public void onClick(View v)
	{
		// Only the back button is handled; any other id does nothing.
		switch (v.getId()) {
		case R.id.imb_left:
			finish();
			break;
		default:
			break;
		}
	}
}
