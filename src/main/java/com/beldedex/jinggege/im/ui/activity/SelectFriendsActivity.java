/*
 * Lets the user pick group members from the people they follow and passes the picks on to group
 * creation. initData fetches the follow list, keeps it in mFriends and shows nick names in a
 * multiple-choice list whose row positions match mFriends indices. onClick maps the checked
 * positions back to those entries. Both the next button and the back button end in finish, so
 * after Next this screen closes once the creation screen has started.
 */
package com.beldedex.jinggege.im.ui.activity;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.FollowingInfo;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 从我关注的人中选择群成员，然后去创建群组
 */
public class SelectFriendsActivity extends BaseAy implements View.OnClickListener {

    private ListView mListView;
    /**
     * Index i here is row i of the list, so replacing this list must also replace the adapter to
     * keep the two aligned.
     */
    private List<FollowingInfo> mFriends = new ArrayList<>();

    @Override
    public void setView() {
        setContentView(R.layout.activity_select_list);
    }

    @Override
    public void initWidget() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择群成员");
        Button right = (Button) findViewById(R.id.btn_right);
        right.setText("下一步");
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        findViewById(R.id.imb_left).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.lv_content);
        // Multiple choice mode is what lets getCheckedItemPositions report every ticked row.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void initData() {
        HttpUtil.post("attention_attentionUserList", OkHttpUtils.post().addParams("isMine", "1"), new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject data = JSON.parseObject(response);
                if (data.getIntValue("code") != 1) {
                    ToastUtils.show(SelectFriendsActivity.this, data.getString("msg"));
                    return;
                }
                JSONArray list = data.getJSONObject("data").getJSONArray("userAttentionList");
                // Round-trips the array through its JSON text to bind each object to
                // FollowingInfo.
                mFriends = JSONArray.parseArray(list.toJSONString(), FollowingInfo.class);
                List<String> names = new ArrayList<>();
                for (FollowingInfo info : mFriends) {
                    names.add(info.getNickName());
                }
                mListView.setAdapter(new ArrayAdapter<>(SelectFriendsActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, names));
            }

            @Override
            public void onFailure(String failureCode, String message) {
                ToastUtils.show(SelectFriendsActivity.this, failureCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right) {
            // With nothing ticked, an empty list is still passed on, because no minimum number of
            // members is checked here.
            ArrayList<FollowingInfo> members = new ArrayList<>();
            // May be null when the list has no choice state, and the null check below then selects
            // nobody.
            SparseBooleanArray checked = mListView.getCheckedItemPositions();
            // Loops over mFriends, not the checked array, so members keep list order; ticking rows
            // 2 and 0 yields entries 0 then 2.
            for (int i = 0; i < mFriends.size(); i++) {
                if (checked != null && checked.get(i)) {
                    members.add(mFriends.get(i));
                }
            }
            Intent intent = new Intent(this, CreateGroupActivity.class);
            // The ArrayList is put as a Serializable extra, so its FollowingInfo elements must be
            // serializable as well.
            intent.putExtra("GroupMember", members);
            startActivity(intent);
        }
        // Runs for both buttons: back only closes, and Next closes this screen after starting the
        // creation screen.
        finish();
    }
}
