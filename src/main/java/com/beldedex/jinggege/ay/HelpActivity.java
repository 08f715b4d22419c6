/*
 * Shows a help screen with two states: a list of entries, and a detail view with one entry's title
 * and scrollable rich text. initData takes titles from a string-array resource and builds seven
 * content buffers in matching order. Clicking entry n calls showHelpDetails(n-1), which hides the
 * list and fills the title and content from both lists at that index. The header's left button and
 * the system back key follow the same rule: from the detail view they return to the list, and only
 * from the list do they close the screen. The list layout's visibility is the only state that
 * records which view is showing.
 */
package com.beldedex.jinggege.ay;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HelpActivity extends BaseAy {
    /**
     * The bound views are filled by the view binder, so initWidget, which reads them, needs
     * binding to have happened first.
     */
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.tv_help_title)
    TextView mHelpTitleTv;
    @Bind(R.id.tv_help_context)
    TextView mHelpContextTv;
    @Bind(R.id.ll_help_list)
    LinearLayout mHelpListLl;

    /**
     * Arrays.asList gives a fixed-size list backed by the resource array, so index i holds the
     * title for entry i+1.
     */
    List<String> helpTitleItemsList;
    /**
     * Index i pairs with index i of helpTitleItemsList, and the order of the adds at the end of
     * initData sets that pairing.
     */
    List<StringBuffer> helpContentItemsList;

    @Override
    public void setView() {
        setContentView(R.layout.activity_help);
    }

    @Override
    public void initWidget() {
        // Sets the starting state: the list is visible and both detail views are hidden.
        mTitleTv.setText(getResources().getString(R.string.the_user_help));

        mHelpTitleTv.setVisibility(View.GONE);
        mHelpContextTv.setVisibility(View.GONE);
        mHelpListLl.setVisibility(View.VISIBLE);

        // A scrolling movement method lets long bodies, such as the sixth entry, scroll inside the
        // TextView.
        mHelpContextTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        // Bodies are built in code while titles come from resources, so the array needs at least
        // seven items in the same order, or showHelpDetails(6) throws IndexOutOfBoundsException.
        String[] helpItems = getResources().getStringArray(R.array.help_item);
        helpTitleItemsList = Arrays.asList(helpItems);
        helpContentItemsList = new ArrayList<StringBuffer>();

        // Bullets are split by <br/> markup, and the last bullet has none, so the text ends
        // without a trailing break.
        StringBuffer contentBuffer1 = new StringBuffer("");
        contentBuffer1.append("• 点击“申请服务赚钱”，按照提示填写相关资料，完成后“提交”，等待人工审核；<br/>");
        contentBuffer1.append("• 审核通过后，即可接单赚钱。审核未通过，请按要求重新填写相关资料，" +
                "注意，上传的头像必须是清晰的本人照片，视频必须是本人真实视频；<br/>");
        contentBuffer1.append("• 想接更多单，赚更多钱，建议多发动态、多互动；");

        StringBuffer contentBuffer2 = new StringBuffer("");
        contentBuffer2.append("• 点击头像下的“现金账户/金币账户” 或 “我的钱包”；<br/>");
        contentBuffer2.append("• 填写本人的支付宝账号及本人真实姓名；<br/>");
        contentBuffer2.append("• 查询提现记录，可进入支付宝账单进行查询；<br/>");
        contentBuffer2.append("• 每周固定时间提现，次日即可到账；");

        StringBuffer contentBuffer3 = new StringBuffer("");
        contentBuffer3.append("• 竞哥哥里购买和提供服务的双方都通过了微信或支付宝的实名认证，" +
                "从源头上保障了双方的安全；<br/>");
        contentBuffer3.append("• 网吧玩游戏过程中，如有任何让您认为存在安全隐患的行为，" +
                "请立即停止游戏，并向客服举报；<br/>");
        contentBuffer3.append("• 官方会严厉打击虚假用户、规范使用行为；");

        StringBuffer contentBuffer4 = new StringBuffer("");
        contentBuffer4.append("• 提供服务方的用户都是经过官方人工审核过的，" +
                "且都是支付宝实名认证过的用户；<br/>");
        contentBuffer4.append("• 购买服务方，都是绑定手机号且支付宝/微信实名认证后，" +
                "才能下单；");

        StringBuffer contentBuffer5 = new StringBuffer("");
        contentBuffer5.append("• 提供服务的用户，都是实名认证的，原则上不敢以身犯险；<br/>");
        contentBuffer5.append("• 您购买服务后，钱是在官方平台上，只有您确认订单，" +
                "钱才转入提供服务方的账户；");

        StringBuffer contentBuffer6 = new StringBuffer("");
        contentBuffer6.append("• 头像：清晰、无遮挡、易辨识的<br/>" +
                "• 昵称：用户名长度在八个字符以内；");
        // Headings are written as h4 and font markup, with the colour string passed through
        // exactly as given.
        contentBuffer6.append("<h4><font color='#FE352F'>竞哥哥头像&用户名中具体有哪些信息不能使用？怎么理解是否是干扰竞哥哥网运营秩序的信息？" +
                "</font></h4><br/>");
        contentBuffer6.append("（一）根据国家相关规定，竞哥哥头像&用户名不得包含以下信息：<br/><br/>" +
                "1、同中华人民共和国的国家名称、国旗、国徽、军旗、勋章相同或者近似的，以及同中央国家机关所在地特定地点的名称或者标志性建筑物的名称、图形相同的；<br/>" +
                "2、同外国的国家名称、国旗、国徽、军旗相同或者近似的，但该国政府同意的除外；<br/>" +
                "3、同政府间国际组织的旗帜、徽记、名称相同或者近似的，但经该组织同意或者不易误导公众的除外；<br/>" +
                "4、与表明实施控制、予以保证的官方标志、检验印记相同或者近似的，但经授权的除外；<br/>" +
                "5、同“红十字”、“红新月”的标志、名称相同或者近似的；<br/>" +
                "6、同第三方标志相同或者近似的，如：中国邮政、中国电信、中国移动、中国联通、中国网通和中国铁通等；<br/>" +
                "7、带有民族歧视性的；<br/>" +
                "8、夸大宣传并带有欺骗性的；<br/>" +
                "9、有害于社会主义道德风尚或者有其他不良影响的；<br/>" +
                "10、带有种族歧视、仇恨、性和淫秽信息的语言；<br/>" +
                "11、头像&用户名禁止带有二维码、广告、网址等内容；<br/>" +
                "12、违背公序良俗的不良信息或令人反感的信息；<br/>" +
                "13、含有不真实内容或者误导消费者的内容；<br/>" +
                "14、其他涉嫌违反法律法规的内容。<br/><br/>");
        contentBuffer6.append("（二）竞哥哥头像&用户名中不得包含干扰竞哥哥运营秩序的信息，包括但不限于以下情形：<br/><br/>" +
                "1、头像&用户名中，包含未经竞哥哥授权、许可使用的名称、标识或其他信息。如：<br/>" +
                "• 含有“竞哥哥授权”及近似含义的词语；<br/>" +
                "• “竞哥哥”等代表竞哥哥特殊含义的词语或标识；<br/>" +
                "• 其他竞哥哥禁止使用的信息；");
        contentBuffer6.append("<h4><font color='#FE352F'>竞哥哥将依据用户违规情况，对帐号进行警告、勒令修改、最高永久冻结的处罚。" +
                "</font></h4><br/>");

        StringBuffer contentBuffer7 = new StringBuffer("");
        contentBuffer7.append("<h4><font color='#FE352F'>约战是什么？</font></h4>");
        contentBuffer7.append("玩王者荣耀可以赚礼物啦！在王者荣耀1V1房间进行对战，胜者即可赢取金币奖励。" +
                "金币可随时兑换话费和Q币等礼物......<br/><br/><br/>");
        contentBuffer7.append("<h4><font color='#FE352F'>如何约战？</font></h4>");
        contentBuffer7.append("• 主动发布约战<br/>点击 “约战”  ——>  “+” " +
                "充值并填写相关内容即可<br/>");
        contentBuffer7.append("• 主动挑战他人<br/>在“约战”列表查看约战信息，选择挑战目标" +
                "并充值赛事保证金后，即可向对方发起挑战。<br/>");


        // The add order is the index order: contentBuffer1 lands at 0 and contentBuffer7 at 6.
        helpContentItemsList.add(contentBuffer1);
        helpContentItemsList.add(contentBuffer2);
        helpContentItemsList.add(contentBuffer3);
        helpContentItemsList.add(contentBuffer4);
        helpContentItemsList.add(contentBuffer5);
        helpContentItemsList.add(contentBuffer6);
        helpContentItemsList.add(contentBuffer7);
    }

    @OnClick({R.id.imb_left, R.id.tv_help_context1, R.id.tv_help_context2, R.id.tv_help_context3
            , R.id.tv_help_context4, R.id.tv_help_context5, R.id.tv_help_context6
            , R.id.tv_help_context7})
    public void onClick(View view) {
        // Ids not handled below do nothing.
        switch (view.getId()) {
            case R.id.imb_left: {
                // A visible list means the top level, so the screen finishes; otherwise this
                // resets to the list, the same as onBackPressed.
                if (mHelpListLl.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    mHelpTitleTv.setVisibility(View.GONE);
                    mHelpContextTv.setVisibility(View.GONE);
                    mHelpListLl.setVisibility(View.VISIBLE);
                }
                break;
            }

            // Entry n maps to index n-1; for example, tv_help_context3 shows index 2.
            case R.id.tv_help_context1: {
                showHelpDetails(0);
                break;
            }

            case R.id.tv_help_context2: {
                showHelpDetails(1);
                break;
            }

            case R.id.tv_help_context3: {
                showHelpDetails(2);
                break;
            }

            case R.id.tv_help_context4: {
                showHelpDetails(3);
                break;
            }

            case R.id.tv_help_context5: {
                showHelpDetails(4);
                break;
            }

            case R.id.tv_help_context6: {
                showHelpDetails(5);
                break;
            }

            case R.id.tv_help_context7: {
                showHelpDetails(6);
                break;
            }

        }
    }

    /**
     * 显示帮助的详细信息
     *
     * @param helpItem 帮助选项索引
     */
    private void showHelpDetails(int helpItem) {
        // The state switches to the detail view before the text is set. For helpItem 1, the title
        // is the second array item and the body is contentBuffer2.
        mHelpTitleTv.setVisibility(View.VISIBLE);
        mHelpContextTv.setVisibility(View.VISIBLE);
        mHelpListLl.setVisibility(View.GONE);

        mHelpTitleTv.setText(helpTitleItemsList.get(helpItem));
        // toString takes the buffer's current text, and the TextView shows the result of
        // StringUtil.fromHtml applied to that markup.
        mHelpContextTv.setText(StringUtil.fromHtml(helpContentItemsList.get(
                helpItem).toString()));
    }

    @Override
    public void onBackPressed() {
        // Only when the list is already showing does the default back handling run; from the
        // detail view it resets to the list.
        if (mHelpListLl.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            mHelpTitleTv.setVisibility(View.GONE);
            mHelpContextTv.setVisibility(View.GONE);
            mHelpListLl.setVisibility(View.VISIBLE);
        }
    }

}
