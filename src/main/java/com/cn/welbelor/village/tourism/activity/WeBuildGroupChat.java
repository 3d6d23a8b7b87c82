/*
 * Screen for choosing friends for a new group chat or for adding members to an existing group.
 * Loading runs in a fixed chain through mHandler: getUserInfo fetches the profile on a thread,
 * then InitData picks create or edit mode, getFriendListData loads and sorts the friends on
 * another thread, and initView builds the list. List taps and grid taps keep the adapter's
 * mChecked map and selectUserList in step. Confirm either posts a create-group request, whose
 * answer comes back in onNetWorkResult, or returns the picked ids to the caller.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.adapter.FriendGridviewForImgSroll;
import com.cn.welbelor.village.tourism.adapter.FriendListAdpter;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.CreateClubModel;
import com.cn.welbelor.village.tourism.db.entity.GroupInfoModel;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.network.MessageModelWork;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.Sidebar;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.HanziToPinyin;
import com.quanelia.library.view.animation.AnimationButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 发起群聊页面
 */
public class WeBuildGroupChat extends BaseActivity {



    /**
     * Created only in buildGroup. Dismissed when the type 1 network result arrives or in
     * onDestroy.
     */
    private LoadingDialog progressDialog;//加载时的进度条

    @ViewInject(R.id.sub_btn)
    private TextView sub_btn;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    @ViewInject(R.id.confirm_button)
    private AnimationButton confirm_button;
    /**全部用户**/
    private ArrayList<FriendModel> alluserList;
    /**选中的用户**/
    private ArrayList<FriendModel> selectUserList;
    @ViewInject(R.id.list)
    private ListView mlist;
    @ViewInject(R.id.sidebar)
    private Sidebar sidebar;
    /**
     * Its mChecked map, keyed by user id, is written by both the list and the grid click handlers,
     * so the checkboxes match selectUserList.
     */
    private FriendListAdpter mListAdpter;

    @ViewInject(R.id.user_img_gridlist)
    private GridView user_img_gridlist;// 显示选中好友的gridview
    /**
     * Created on the first setGridView call. After that it is only refreshed, because it wraps the
     * same selectUserList instance that the click handlers change.
     */
    private FriendGridviewForImgSroll gridAdpter;
    /**
     * 图片加载
     */
    private ImageLoader imageLoader;
    private Context mContext;
    /**
     * Background of confirm_button. setGridView recolours it grey or highlighted as the selection
     * empties or fills.
     */
    private GradientDrawable drawable;//确定按钮的背景

    /** 群成员的环信id **/
    private List<String> exitingMembers;


    /**新建或修改群组 isCreatingNewGroup true：新建群组  false:修改群组**/
    private boolean isCreatingNewGroup = false;

    /**选择联系人方式*/
    protected static boolean IsGreed=true;

    /**
     * Taken from the application, with the SharedPreferences key "user_id" as fallback. It is sent
     * as both ids of the profile request and, through stringToInt, as the group master.
     */
    private String userId;

    /**用户完整资料*/
    private LoginInforMationModel myUserInfo;
    /**
     * Used by getGroupUserList. The friend-loading thread builds its own UserDao instances.
     */
    private UserDao dao;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.we_build_group_chat);
        // Must run after setContentView and before any @ViewInject field such as title_text is
        // touched.
        ViewUtils.inject(this);
        userId = VillageApplication.getInstance().getUserId_2();
        if (TextUtils.isEmpty(userId)) {
            userId = VillageInfoUtil.getValueBySharedPreferences(
                    "user_id", this);
        }
        // Starts the load chain; nothing else is fetched until the profile request posts message
        // 2.
        getUserInfo();
        dao = new UserDao(getApplicationContext());

        // Only the title depends on this extra. A missing extra gives 0 and the "发起群聊" title,
        // while create or edit mode is decided separately in InitData.
        int type = getIntent().getIntExtra("type",0);
        if(type == 100){
            title_text.setText("添加成员");
        }else{
            title_text.setText("发起群聊");
        }


        sub_btn.setVisibility(View.GONE);
        mContext = this;
        imageLoader = VillageApplication.getInstance().imageLoader;
        drawable = (GradientDrawable) confirm_button.getBackground();
        drawable.setColor(getResources().getColor(R.color.village_text_tag_hui));
        // Touch stays off until initView has set an adapter. The callback below also checks for
        // nulls in case it fires first.
        sidebar.setIsTouch(false);
        sidebar.setSideberEvent(new Sidebar.SideberEvent() {

            @Override
            public void headerTextAndscroll(String headerString) {
                if (alluserList != null && mListAdpter != null) {
                    // Scans the sections from the last one back and jumps to the first match.
                    // Example: with sections ["#","A","B"] and header "A", i reaches 1 and the
                    // list scrolls to the start of section 1.
                    String[] s = mListAdpter.getSections();

                    try {
                        for (int i = s.length - 1; i > -1; i--) {
                            if (s[i].equals(headerString)) {
                                mlist.setSelection(mListAdpter
                                        .getPositionForSection(i));
                                return;
                            }
                        }
                    } catch (Exception e) {
                        Log.e("setHeaderTextAndscroll", e.getMessage());
                    }
                }

		}
            });
	}
    /**
     * Description: 获取用户完整资料
     */
    private void getUserInfo() {
        // On success it posts 2 so InitData runs on the main thread. On failure it posts 3, which
        // only shows a toast, so the friend list is never loaded.
        final Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Assigned before the message is sent, so the handler and the later
                    // getGroupName see the loaded value.
                    myUserInfo = ClientForMyInforMation.getInstance().getUserInforMationByUserID(userId, userId);
                    mHandler.sendEmptyMessage(2);
                }catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(3);
                }
            }
        });
        thread.start();
    }

    /**
     * 根据传入的群组确定已有成员和模式
     */
    private void InitData(){
        // A "groupId" extra means edit mode with that chat group's member ids. Otherwise a
        // serializable "group" means edit mode with its FriendModel ids. Neither means create
        // mode, which also reveals the link to the group list.
        String str = getIntent().getStringExtra("groupId");
        if (null == str) {
            GroupInfoModel group = (GroupInfoModel)getIntent().getSerializableExtra("group");
            if(group != null){
                isCreatingNewGroup = false;
                exitingMembers =getMembers(group.getMembers());
            }else{//创建模式
                isCreatingNewGroup = true;
                findViewById(R.id.link_group_chat).setVisibility(View.VISIBLE);
            }
        }else{//修改群组
            isCreatingNewGroup = false;
            EMGroup group = EMGroupManager.getInstance().getGroup(str);
            exitingMembers = group.getMembers();
        }
        // After this, exitingMembers is never null, so the contains check in the list click
        // handler works. In create mode it stays empty and every friend can be picked.
        if(exitingMembers == null){
            exitingMembers = new ArrayList<String>();
        }
        getFriendListData();

    }
    private List<String> getMembers(List<FriendModel> lists) {
        // Returns null for a null input. InitData then swaps that null for an empty list.
        List<String> list = lists==null?null:new ArrayList<String>();
        if (lists != null) {
            for (FriendModel fm : lists) {
                list.add(fm.getUserID());
            }
        }
        return list;
    }
    /**
     * Description: 获取好友列表
     */
    private void  getFriendListData() {
        final Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // If the call throws, alluserList keeps its earlier value, null on first load,
                    // and the finally block posts 3.
                    alluserList = ClientForMyInforMation.getInstance().getFriendListData(userId, "0").getFriendList();
                }catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    if (alluserList != null) {
                        for (int i = 0; i < alluserList.size(); i++) {
                            UserDao dao = new UserDao(mContext);
                            // Gives the display name used below only to derive the sort letter.
                            String username = ActivityUtil.getUserNoteById(dao, alluserList.get(i).getUserID(), alluserList.get(i).getNickname(), alluserList.get(i).getSmallHeadPhoto());
                            if (username == null || username.trim().length() == 0) {
                                // A null, empty or all-blank name is replaced here, so
                                // username.charAt(0) below always has a first character.
                                username = "无名氏";
                            } else {
                                username = username.trim();
                            }

                            // A stored contact with a non-empty note name reuses its saved header
                            // as the sort letter. Any other friend gets a fresh letter, which is
                            // then saved.
                            User userInfo = dao.getUserByUsername(alluserList.get(i).getUserID());
                            // ===========修改群聊分组================
                            if ((userInfo != null) && !TextUtils.isEmpty(userInfo.getNote_name())) { // 判断
                                // 名字
                                alluserList.get(i).setSortLetters(userInfo.getHeader());

                            } else { // 对此分组数据进行初始化

                                User user = new User();
                                user.setUsername(alluserList.get(i).getUserID());
                                user.setNick(alluserList.get(i).getNickname());
                                user.setHeader_img(alluserList.get(i).getSmallHeadPhoto());
                                // A leading digit gives "#". Otherwise the pinyin of the first
                                // character is taken and only a first letter from A to Z is kept,
                                // else "#". Example: "张三" gives the token "ZHANG", so the letter
                                // is "Z".
                                if (Character.isDigit(username.charAt(0))) {
                                    alluserList.get(i).setSortLetters("#");
                                } else {
                                    ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(
                                            username.substring(0, 1));
                                    String sortString = tokens.get(0).target.substring(0, 1).toUpperCase(
                                            Locale.CHINA);
                                    // 判断首字母是否是英文字母
                                    if (sortString.toLowerCase(Locale.CHINA).charAt(0) >= 'a'
                                            && sortString.toLowerCase(Locale.CHINA).charAt(0) <= 'z') {
                                        alluserList.get(i).setSortLetters(
                                                tokens.get(0).target.substring(0, 1).toUpperCase(Locale.CHINA));
                                    } else {
                                        alluserList.get(i).setSortLetters("#");
                                    }
                                }
                                user.setHeader(alluserList.get(i).getSortLetters()); // 拼音首字母
                                // Stores id, nickname, avatar and header in the local contact
                                // table.
                                dao.saveContact(user);
                            }
                            // ================================================
                        }
                        // Posted even for an empty list; initView then shows the "no friends"
                        // toast instead of building the list.
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Description: 初始化好友列表
     */
    private void initView() {
        if (alluserList != null && alluserList.size() > 0) {
            // 初始化
            if(isCreatingNewGroup){
                // The edit-mode constructor also gets exitingMembers so the adapter can tell
                // current members apart. Both modes start with an empty selection.
                mListAdpter = new FriendListAdpter(mContext, alluserList, imageLoader);
                selectUserList = new ArrayList<FriendModel>();
            }else{
                mListAdpter = new FriendListAdpter(mContext, alluserList, exitingMembers, imageLoader);
                selectUserList = new ArrayList<FriendModel>();
            }

		// Sorting runs before setAdapter, and the click handlers index alluserList by position, so
		// positions follow the displayed order. "#" is code 0x23, which sorts before "A", so "#"
		// entries come first. The sort is stable, so friends sharing a letter keep the server's
		// order.
		Collections.sort(alluserList, new Comparator<FriendModel>() {
			public int compare(FriendModel o1, FriendModel o2) {
				return o1.getSortLetters().compareTo(o2.getSortLetters());
			}
			});
            mlist.setAdapter(mListAdpter);
            sidebar.setIsTouch(true);
            mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                    String key = alluserList.get(position).getUserID();
                    if(!exitingMembers.contains(key)){
                        // A missing entry counts as unchecked before the flip. changSelectList
                        // then makes the same toggle in selectUserList, keeping both in step.
                        if (mListAdpter.mChecked.get(key) == null) {
                            mListAdpter.mChecked.put(key, false);
                        }
                        if (mListAdpter.mChecked.get(key) == true) {
                            mListAdpter.mChecked.put(key, false);
                        } else {
                            mListAdpter.mChecked.put(key, true);
                        }
                        mListAdpter.notifyDataSetChanged();
                        changSelectList(position);
                    }
            }
        });
            user_img_gridlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position is a selectUserList index because the grid adapter wraps
                    // that list. The map is unchecked first, while the entry still exists.
                    mListAdpter.mChecked.put(selectUserList.get(position).getUserID(), false);
                    selectUserList.remove(position);
                    mListAdpter.notifyDataSetChanged();
                    setGridView();
            }
        });
            setGridView();
        } else {
            // 还没有好友
            Toast.makeText(mContext, "你还没有好友，相互关注就可以成为好友哦！", Toast.LENGTH_SHORT).show();
	    }
	}
    /**
     * 动态设置选中好友图像的控件长度
     */
    private void setGridView() {
        int size = selectUserList.size();
        // Each thumbnail is 50 dp wide and the grid is as wide as all of them together. Example:
        // density 2.0 and 3 picks give a 300 px grid with 100 px columns; 0 picks give width 0 and
        // 0 columns.
        int length = 50;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length) * density);
        int itemWidth = (int) ((length) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.FILL_PARENT);
        // These margins and the spacing below are raw pixels, not dp.
        params.setMargins(5, 5, 0, 5);
        user_img_gridlist.setLayoutParams(params);
        user_img_gridlist.setColumnWidth(itemWidth);
        user_img_gridlist.setHorizontalSpacing(5);
        user_img_gridlist.setStretchMode(GridView.NO_STRETCH);
        user_img_gridlist.setNumColumns(size);
        if (gridAdpter == null) {
            gridAdpter = new FriendGridviewForImgSroll(mContext, selectUserList, imageLoader);
            user_img_gridlist.setAdapter(gridAdpter);
        } else {
            gridAdpter.notifyDataSetChanged();
        }
        // The button is disabled and grey with nothing picked. Otherwise it shows the count, for
        // example "确定(3)".
        if(selectUserList.size()==0){
            confirm_button.setText("确定");
            confirm_button.setEnabled(false);
            drawable.setColor(getResources().getColor(R.color.village_text_tag_hui));
        }else{
            confirm_button.setEnabled(true);
            drawable.setColor(getResources().getColor(R.color.village_top_bg_color));
            confirm_button.setText("确定"+"(" + selectUserList.size() + ")");
        }

    }
    /**
     * Uses equals to toggle the friend in or out of the selection. New picks go to index 0, so the
     * grid and the id array show the latest pick first.
     */
    public void changSelectList(int position) {
        if (selectUserList.contains(alluserList.get(position))) {
            selectUserList.remove(alluserList.get(position));
        } else {
            selectUserList.add(0, alluserList.get(position));
        }
        setGridView();
    }


    /**
     * xUtils binds these three view ids to this method through the annotation.
     */
    @OnClick({R.id.back_btn_layout,R.id.confirm_button,R.id.link_group_chat})
    public void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
            case R.id.confirm_button://确定
                // selectUserList stays null until initView runs, so confirm does nothing before
                // the friends load.
                if (selectUserList != null && selectUserList.size() != 0) {
                    if(isCreatingNewGroup){
                        buildGroup();//创建群
                    }else{
                        // In edit mode nothing is sent to the server here. The caller receives the
                        // new ids and the selected FriendModel list.
                        setResult(RESULT_OK,
                                new Intent().putExtra("newmembers", getGroupUserList()).putExtra("newUsers", selectUserList));
                        finish();
                    }
                }
                break;
            case R.id.link_group_chat:
                // This link is made visible only in create mode. It hands userId to the group list
                // and closes this screen.
                startActivity(new Intent(mContext,WeGroupListActivity.class).putExtra("userId",userId));
                finish();
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    initView();
                    break;
                case 3:
                    Toast.makeText(mContext, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    InitData();
                    break;
                case 1:
                    String str = (String) msg.obj;
                    Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        };
    };


    /**创建群聊接口回调**/
    @Override
    public <T> void onNetWorkResult(T result, int type, boolean isCache) {
        // Type 1 is the request id passed to startNetWork in buildGroup. The dialog is dismissed
        // before the result is checked. The chat window opens only when a result arrives, with its
        // state message passed as "userId" and chatType 2.
        switch (type) {
            case 1:
                progressDialog.dismiss();
                if(result!=null){
                    MessageModel msg = (MessageModel) result;
                    if (msg != null) {
                        Intent mIntent = new Intent(mContext, WeChatWindActivity.class);
                        mIntent.putExtra("userId",	msg.getStateMessage());
                        mIntent.putExtra("chatType", 2);
                        startActivity(mIntent);
                        finish();
                    }
                }
                break;
        }
    }


    private void buildGroup() {
        // Stays up until onNetWorkResult type 1 or onDestroy dismisses it.
        progressDialog = new LoadingDialog(mContext,"正在创建群聊...");
        progressDialog.show();
        CreateClubModel ccm = new CreateClubModel();
        ccm.setGroupName(getGroupName());
        // Building the id array also saves every picked friend to the contact table, before the
        // request is sent.
        ccm.setLstmembers(getGroupUserList());
        ccm.setGroupType("2");
        ccm.setGroupMasterUserID(VillageInfoUtil.stringToInt(userId));
        ccm.setGroupInformation("该群没有介绍");
        MessageModelWork mmw = new MessageModelWork(mContext);
        mmw.setParameGroup(ccm);
        mmw.setType(2);
        mmw.setUrl("/Group");
        mmw.setShowToast(false);
        // Request id 1 routes the reply to the type 1 case of onNetWorkResult.
        startNetWork(mmw, 1);
    }

    /**
     * Ids follow selectUserList order, latest pick first. The edit-mode confirm calls this too, so
     * picked friends are saved there as well.
     */
    private String[] getGroupUserList() {
        String[] list = new String[selectUserList.size()];
        for (int i = 0; i < selectUserList.size(); i++) {
            list[i] = selectUserList.get(i).getUserID();
            User user = new User();
            user.setUsername(selectUserList.get(i).getUserID());
            user.setNick(selectUserList.get(i).getNickname());
            user.setHeader_img(selectUserList.get(i).getSmallHeadPhoto());
            user.setHeader(selectUserList.get(i).getSortLetters());
            dao.saveContact(user);
        }
        return list;
    }
    /**
     * 获取群名
     */
    protected String getGroupName() {
        // Starts with the user's nickname, or the vid when the nickname is empty, which is also
        // written back into myUserInfo. The length is checked before each append, so the last name
        // can carry it past 10. Example: "Amy", then "Amy,Bob" (7), then "Amy,Bob,Carol" (13), and
        // the loop stops. Empty nicknames are skipped.
        StringBuffer sb = new StringBuffer();
        if(TextUtils.isEmpty(myUserInfo.getNickname())){
            myUserInfo.setNickname(myUserInfo.getVid());
        }
        sb.append(myUserInfo.getNickname());
        for(int i = 0 ; i < selectUserList.size()&& sb.length()<=10 ; i++){
            if(!TextUtils.isEmpty(selectUserList.get(i).getNickname())){
                sb.append(",").append(selectUserList.get(i).getNickname());
            }
        }
        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng analytics records when the page is active.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving the activity if it is destroyed
        // while a group is being created.
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }
}
