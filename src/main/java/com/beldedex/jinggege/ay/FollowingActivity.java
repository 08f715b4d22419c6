/*
 * Shows a list of users returned by the attention_attentionUserList request, sorted and grouped by
 * a letter taken from each nickname's pinyin, with a side bar that jumps to a letter. initData
 * first rebuilds the list from a response string cached in preferences, then posts the request,
 * which on success replaces the cache and rebuilds the list again. Both paths post a Runnable to
 * the activity's handler that labels each entry with its letter, sorts mAllMemberList and hands
 * that same list to MembersAdapter. The adapter shows a letter header on the first row of each
 * group, and tapping a row opens GirlInfoAy for that user.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.bean.FollowingInfo;
import com.beldedex.jinggege.im.server.pinyin.PinyinComparator;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widgetutils.CircleTransform;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import io.rong.imkit.mention.SideBar;
import io.rong.imkit.tools.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FollowingActivity extends BaseAy {

    @Bind(R.id.rc_list)
    ListView mListView;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.rc_sidebar)
    SideBar mSideBar;
    @Bind(R.id.rc_popup_bg)
    TextView mLetterPopup;
    @Bind(R.id.dis_show_no_friend)
    TextView mNoFriendTv;

    /**
     * Both are created in initWidget; the loading Runnables call mAllMemberList.add and
     * mAdapter.setData without null checks, so they must run after initWidget.
     */
    private MembersAdapter mAdapter;
    private List<FollowingInfo> mAllMemberList;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper; the list
     * is rebuilt and the adapter notified through it, on that thread.
     */
    private Handler handler = new Handler();

    @Override
    public void setView() {
        setContentView(R.layout.activity_following);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getResources().getString(R.string.following));
        mAdapter = new MembersAdapter();
        mListView.setAdapter(mAdapter);
        mAllMemberList = new ArrayList<>();
        mSideBar.setTextView(mLetterPopup);
        // The side bar reports the touched letter as a string, and its first char is passed as the
        // section number. Touching "M" passes 77 and scrolls to the first row whose letter is M;
        // if no row has that letter the result is -1 and the list stays where it is.
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The cached list is loaded first so a saved list can appear without waiting for the
        // network; requestService then replaces it when a reply with code 1 arrives.
        setPreferenceData();
        requestService();
    }

    @OnClick({R.id.imb_left})
    public void onClick(View v) {
        switch (v.getId()) {
            //退出
            case R.id.imb_left:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 是否正在请求网络数据
     */
    private boolean requestData = false;

    /**
     * Preference key for the whole raw text of the last response with code 1; setPreferenceData
     * reads it back and parses the same structure.
     */
    private final String FOLLOWING_CACHE = "FOLLOWING_CACHE";

    /**
     * 请求关注列表接口
     */
    private void requestService() {
        // requestData blocks a second request while one is pending; it is set back to false at the
        // end of onSuccess and in onFailure.
        if (!requestData) {
            requestData = true;
            PostFormBuilder builder = OkHttpUtils.post().addParams("version", "100")
                    .addParams("isMine", "1");
            HttpUtil.post("attention_attentionUserList", builder, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("Following:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    // Only code 1 counts as success; any other code shows the server's msg text
                    // and leaves both the list and the cache unchanged.
                    if (data.getIntValue("code") == 1) {
                        //保存数据
                        PreferencesUtils.putString(FollowingActivity.this, FOLLOWING_CACHE, responseString);
                        Loger.debug("code == 1");
                        JSONArray dynamicInfoList = data.getJSONObject("data").getJSONArray("userAttentionList");
                        // The JSON array is turned back into text and parsed into FollowingInfo
                        // objects, then copied into a new ArrayList that only the posted Runnable
                        // reads.
                        final List<FollowingInfo> followingInfo = new ArrayList<>(JSONArray.parseArray(dynamicInfoList.toJSONString(), FollowingInfo.class));
                        final int memberSize = followingInfo.size();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // mAllMemberList is the same list object the adapter holds after
                                // setData, so it is emptied here, just before it is refilled and
                                // the adapter notified.
                                if (mAllMemberList != null) {
                                    mAllMemberList.clear();
                                }
                                // Each entry gets a letter from the first character of its
                                // nickname's pinyin: a pinyin starting with "zhang" gives "Z",
                                // while a null or empty pinyin, or one whose first character is
                                // not A to Z after uppercasing, such as a digit, gives "#".
                                for (int i = 0; i < memberSize; i++) {
                                    FollowingInfo memberInfo = followingInfo.get(i);
                                    String pinyin = CharacterParser.getInstance().getSelling(memberInfo.getNickName());
                                    String sortString = "#";
                                    if (pinyin != null && pinyin.length() > 0)
                                        sortString = pinyin.substring(0, 1).toUpperCase();
                                    if (sortString.matches("[A-Z]")) {
                                        memberInfo.setLetter(sortString.toUpperCase());
                                    } else {
                                        memberInfo.setLetter("#");
                                    }
                                    mAllMemberList.add(memberInfo);
                                }
                                // getView shows a header on the first row with each letter, so
                                // each letter gets a single header only when this order puts rows
                                // with the same letter next to each other.
                                Collections.sort(mAllMemberList, PinyinComparator.getInstance());
                                mAdapter.setData(mAllMemberList);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        ToastUtils.show(FollowingActivity.this, data.getString("msg"));
                    }
                    requestData = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // On failure the raw response text is shown, and whatever list is already on
                    // screen, possibly the cached one, stays as it was.
                    ToastUtils.show(FollowingActivity.this, responseString);
                    requestData = false;
                }
            });
        }
    }


    List<FollowingInfo> members;

    private void setPreferenceData() {
        // The empty default means nothing is cached yet; the list then stays empty until
        // requestService succeeds.
        String cacheData = PreferencesUtils.getString(this, FOLLOWING_CACHE, "");
        if (TextUtils.isEmpty(cacheData)) {
            Loger.debug("cacheData ==null");
        } else {
            Loger.debug("cacheData !=null");
            JSONObject data2 = JSONObject.parseObject(cacheData);
            // The cached text is read along the same data.userAttentionList path as a fresh
            // response; there is no code check because only responses with code 1 are written to
            // this key.
            JSONArray dynamicInfoList = data2.getJSONObject("data").getJSONArray("userAttentionList");
            final List<FollowingInfo> followingInfos = new ArrayList<>(JSONArray.parseArray(dynamicInfoList.toJSONString(), FollowingInfo.class));
            // Unlike requestService, the old entries are cleared here at once, before the Runnable
            // is posted, rather than inside it.
            if (mAllMemberList != null) {
                mAllMemberList.clear();
            }
            final int memberSize = followingInfos.size();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < memberSize; i++) {
                        FollowingInfo memberInfo = followingInfos.get(i);
                        String pinyin = CharacterParser.getInstance().getSelling(memberInfo.getNickName());
                        String sortString = "#";
                        if (pinyin != null && pinyin.length() > 0)
                            sortString = pinyin.substring(0, 1).toUpperCase();
                        if (sortString.matches("[A-Z]")) {
                            memberInfo.setLetter(sortString.toUpperCase());
                        } else {
                            memberInfo.setLetter("#");
                        }
                        mAllMemberList.add(memberInfo);
                    }
                    Collections.sort(mAllMemberList, PinyinComparator.getInstance());
                    mAdapter.setData(mAllMemberList);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class MembersAdapter extends BaseAdapter implements SectionIndexer {
        private List<FollowingInfo> mList = new ArrayList<>();

        /**
         * Keeps the given list itself rather than a copy, so later changes to mAllMemberList
         * appear after notifyDataSetChanged.
         */
        public void setData(List<FollowingInfo> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public FollowingInfo getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag
            // only when convertView is null; otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rc_list_item_contact_card, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.rc_user_name);
                viewHolder.portrait = (ImageView) convertView.findViewById(R.id.iv_user_portrait);
                viewHolder.letter = (TextView) convertView.findViewById(R.id.letter);
                viewHolder.ivSex = (ImageView) convertView.findViewById(R.id.iv_sex);
                viewHolder.mTouchView = (LinearLayout) convertView.findViewById(R.id.memberItem);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final FollowingInfo memberInfo = (FollowingInfo) getItem(position);
            if (memberInfo != null) {
                viewHolder.name.setText(memberInfo.getNickName());
                // The avatar address is built from the user id and avatar name with a fixed
                // 120x120 suffix; Picasso shows the same placeholder while loading and on error,
                // and crops the image to a circle.
                String avatar = "http://file.avatars.example:8088/app/user/" + memberInfo.getUserId() + "/register/head/" + memberInfo.getAvatarreName() + "_120x120.jpg";
                Picasso.with(FollowingActivity.this).load(avatar).placeholder(R.mipmap.common_imgnull_src).error(R.mipmap.common_imgnull_src).transform(new CircleTransform()).fit().centerCrop().into(viewHolder.portrait);
                // A null sex becomes "-1"; "0" picks ic_sex_man, while "1" or any other value
                // keeps the ic_sex_girl default. The icons are looked up by name at run time.
                String visitorSex = memberInfo.getSex() == null ? "-1" : memberInfo.getSex();
                int resID = MyApplication.getInstant().getResources().getIdentifier("ic_sex_girl", "mipmap", MyApplication.getInstant().getPackageName());
                if (TextUtils.equals(visitorSex, "0")) {
                    resID = MyApplication.getInstant().getResources().getIdentifier("ic_sex_man", "mipmap", MyApplication.getInstant().getPackageName());
                } else if (TextUtils.equals(visitorSex, "1")) {
                    resID = MyApplication.getInstant().getResources().getIdentifier("ic_sex_girl", "mipmap", MyApplication.getInstant().getPackageName());
                }
                viewHolder.ivSex.setImageResource(resID);
            }

            // A section is the char code of a row's letter, so a row shows the header only when it
            // is the first row with that letter: letters A, A, B give headers on rows 0 and 2.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                viewHolder.letter.setVisibility(View.VISIBLE);
                viewHolder.letter.setText(mList.get(position).getLetter());
            } else {
                viewHolder.letter.setVisibility(View.GONE);
            }
            // The listener is set again on every call because a recycled row would otherwise still
            // open the user it showed before.
            viewHolder.mTouchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Loger.debug("我关注的点击第" + position + "个的ID为：" + memberInfo.getUserId());
                    Intent intent = new Intent();
                    // The user id is passed to GirlInfoAy as an Integer extra under "user_id".
                    intent.putExtra("user_id", Integer.valueOf(memberInfo.getUserId()));
                    intent.setClass(FollowingActivity.this, GirlInfoAy.class);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public Object[] getSections() {
            // No section labels are supplied; the side bar finds rows through
            // getPositionForSection instead.
            return new Object[0];
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Linear scan for the first row whose uppercased letter starts with the char equal to
            // sectionIndex; -1 means no row matches, which the side bar listener checks before
            // scrolling.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = mList.get(i).getLetter();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Returns the char code of the row's letter, for example 66 for "B", the same values
            // that getPositionForSection compares against.
            return mList.get(position).getLetter().charAt(0);
        }
    }


    /**
     * Holds the child views of one row, so getView does not look them up again when a row is
     * recycled.
     */
    class ViewHolder {
        TextView name;
        TextView letter;
        ImageView portrait, ivSex;
        LinearLayout mTouchView;
    }
}
