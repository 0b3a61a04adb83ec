/*
 * Shows the user's bound WeChat, Alipay and bank-card accounts and lets them bind or unbind one,
 * with layout and endpoints chosen by the "role" string kept in shared user info: "business" works
 * with AgentInfo and a card list, any other role with DelivererInfo and the two social accounts.
 * initData picks the layout and setView fills it from a cached JSON profile; a tap either opens
 * BindUIActivity to bind or opens a confirmation popup to unbind. Each server response reaches
 * onNext, where a profile updates the screen and the cache, and any other successful result makes
 * getAgentInfo fetch the profile again. The popup's ViewHolder acts on the type, id and account
 * fields the activity set before showing it.
 */
package com.st.zhongji.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.adapter.BankCardAdapter;
import com.st.zhongji.adapter.DeliverBankCardAdapter;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.AgentInfo;
import com.st.zhongji.bean.DelivererInfo;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.util.HttpUtilCode;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.DimensUtil;
import com.tb.framelibrary.util.PopWindowUtil;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class BindAccountActivity extends MyBaseTitleActivity {
    /**
     * Package-private so the generated binder in this package can assign them; they are null until
     * binding has run.
     */
    TextView wechat_account;
    TextView alipay_account;
    ListView listView;
    TextView bank_account;
    LinearLayout layoutBank;
    TextView addBank;
    LinearLayout layout;
    LinearLayout ll_social;
    LinearLayout layout_bank;
    private PopWindowUtil popWindowUtil;
    private ViewHolder viewHolder;
    /**
     * Read once in initData; role is compared with "business" in nearly every method, so it is
     * expected to be stored before this screen opens.
     */
    private String role, token;
    /**
     * Created only for the business role; updateUI(AgentInfo), the one method that uses it, is
     * reached only on business branches.
     */
    private BankCardAdapter adapter;
    private DeliverBankCardAdapter bankCardAdapter;
    /**
     * id is the card id of the list row last tapped, account the label text sent when unbinding
     * WeChat or Alipay, name the cached full name passed to BindUIActivity for bank cards.
     */
    private String id,account,name;
    /**
     * Which account the popup will unbind: 1 WeChat, 2 Alipay, 3 bank card; initPop sets it and
     * ViewHolder.onUClick reads it.
     */
    private int type=0;
    private List<AgentInfo.CardEntity> cards=new ArrayList<>();
    private List<DelivererInfo.CardEntity> cardList=new ArrayList<>();
    private int flag;
    /**
     * 100 tags launches of BindUIActivity; 200 is the only result onActivityResult treats as a
     * completed binding.
     */
    private static final int REQUESTCODE=100;
    private static final int RESULTCODE=200;
    private boolean withdraw=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle,this);
        setContentView(R.layout.activity_bind_account);
        // setContentView comes before super.onCreate, so the layout is already set when the base
        // class's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getResources().getString(R.string.me27)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        token = ShareUserInfoUtil.getInstance(true).getString("user_token");
        role=ShareUserInfoUtil.getInstance(true).getString("role");
        // Business users see the card section; the adapter starts on the empty cards list and
        // later receives replacements through notifyAdapter in updateUI.
        if(role.equals("business")){
            ll_social.setVisibility(View.GONE);
            layoutBank.setVisibility(View.VISIBLE);
            adapter=new BankCardAdapter(cards,this);
            listView.setAdapter(adapter);
        }else{
            ll_social.setVisibility(View.VISIBLE);
            layoutBank.setVisibility(View.GONE);
        }
        withdraw = getIntent().getBooleanExtra("withdraw", false);//判断是否是从提现进入的绑定
        setView();
    }

    /**
     * Reads the cached profile, using the same file name and key that saveInfo writes. Gson
     * returns null for a missing value, so with no cache the layout defaults stay until the
     * server's profile arrives.
     */
    private void setView() {
        if(role.equals("business")){
            SPUtils spUtils = new SPUtils("agentInfo");
            String info = spUtils.getString("agentInfo");
            AgentInfo agentInfo = new Gson().fromJson(info, AgentInfo.class);
            if (agentInfo != null) {
                String wechat = agentInfo.getBindWeixin();
                String alipay = agentInfo.getBindAlipay();
                name=agentInfo.getFullname();
                cards=agentInfo.getCards();
                updateUI(agentInfo);
            }
            // The listener reads the cards field at click time, so it follows the list that
            // updateUI last stored, also when the list first comes from the server.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // position indexes cards, the same list updateUI last handed to the adapter,
                    // so the row tapped and the id sent for deletion match.
                    BindAccountActivity.this.id=String.valueOf(cards.get(position).getId());
                    initPop(3);
                }
            });
        }else{
            SPUtils spUtils = new SPUtils("personalInfo");
            String personalInfo = spUtils.getString("personalInfo");
            DelivererInfo delivererInfo = new Gson().fromJson(personalInfo, DelivererInfo.class);
            if(delivererInfo!=null){
                name=delivererInfo.getFullname();
                cardList=delivererInfo.getCards();
                updateUI(delivererInfo);
            }
        }
    }

    @Override
    protected void onUClick(View view) {
        // A row counts as unbound when its label is empty or shows "未绑定", the placeholder updateUI
        // writes; e.g. WeChat showing "未绑定" sets flag 1 and starts BindUIActivity with request
        // code 100, while a shown account name opens the unbind popup instead.
        switch (view.getId()) {
            case R.id.ll_wechat://微信
                if (StringUtils.isEmpty(wechat_account.getText().toString())
                        || wechat_account.getText().toString().equals("未绑定")) {
                    flag = 1;
                    startActivityForResult(new Intent(this, BindUIActivity.class).putExtra("flag", flag), REQUESTCODE);
                } else {
                    initPop(1);
                }
                break;
            case R.id.ll_alipay://支付宝
                if (StringUtils.isEmpty(alipay_account.getText().toString())
                        || alipay_account.getText().toString().equals("未绑定")) {
                    flag = 2;
                    startActivityForResult(new Intent(this, BindUIActivity.class).putExtra("flag", flag), REQUESTCODE);
                } else {
                    initPop(2);
                }
                break;
            case R.id.ll_bank://银行卡
                if(StringUtils.isEmpty(bank_account.getText().toString())||bank_account.getText().toString().equals("未绑定")){
                    flag=3;
                    // name comes from the cached profile in setView and stays null when none was
                    // cached.
                    startActivityForResult(new Intent(this,BindUIActivity.class).putExtra("flag",flag).putExtra("name",name),REQUESTCODE);
                }else {
                    initPop(3);
                }
                break;
            // This button is shown only while at least one card exists, so it always starts a new
            // binding without checking any label.
            case R.id.tv_add_bank_card://银行卡
                flag=3;
                startActivityForResult(new Intent(this,BindUIActivity.class).putExtra("flag",flag).putExtra("name",name),REQUESTCODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is read without a null check, so a 200 result has to come with an Intent; flag
        // defaults to 1 when absent, and the profile is fetched again so the labels show the
        // server's state.
        if(requestCode==REQUESTCODE&&resultCode==RESULTCODE){
            flag = data.getIntExtra("flag", 1);
            getAgentInfo();
        }
    }

    /**
     * A new PopWindowUtil and ViewHolder replace the previous ones on each call; type is stored
     * before the popup is used so the confirm button unbinds the account whose text is shown
     * below.
     */
    private void initPop(int type) {
        popWindowUtil = new PopWindowUtil();
        this.type=type;//type为1是微信，2是支付宝，3是银行卡
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_unbind_account, null);
        viewHolder = new ViewHolder(inflate);
        popWindowUtil.makePopupWindow(this, inflate, DimensUtil.getDimensValue(R.dimen.x500), ViewGroup.LayoutParams.WRAP_CONTENT, R.style.PopupWindow_anim_style, R.drawable.bg_white_radiu, true);
        popWindowUtil.showAtLocation(layout, 0, 0, Gravity.CENTER);
        // Any value other than 1 or 2 gets the bank-card text.
        if (type == 1) {
            viewHolder.tv_description.setText("确认要解绑微信账号吗？");
        } else if(type==2){
            viewHolder.tv_description.setText("确认要解绑支付宝账号吗？");
        }else{
            viewHolder.tv_description.setText("确认要解绑银行卡账号吗？");
        }
    }

    /**
     * Request body for unbinding WeChat or Alipay; Gson serializes the private fields under their
     * own names, so these names are the JSON keys, with type sent as the string "1" or "2".
     */
    class Entity implements Serializable {
        private String token;
        private String account;
        private String type;

        public Entity(String token, String account, String type) {
            this.token = token;
            this.account = account;
            this.type = type;
        }
    }

    /**
     * Body holding only the token, used for both profile endpoints.
     */
    class AgentEntity implements Serializable{
        private String token;

        public AgentEntity(String token) {
            this.token = token;
        }
    }

     /**
      * Body for deleting one card: the token plus the card id taken from the tapped row.
      */
     class CardEntity implements Serializable{
        private String token,id;

         public CardEntity(String token, String id) {
             this.token = token;
             this.id = id;
         }
     }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        if (o instanceof HttpResult) {
            HttpResult bean = (HttpResult) o;
            if (bean.getStatus() == 1) {
                if(role.equals("business")){
                    if(bean.getData() instanceof AgentInfo){
                        AgentInfo agentInfo = (AgentInfo) bean.getData();
                        updateUI(agentInfo);
                        saveInfo(agentInfo);
                    }else {
                        getAgentInfo();
                    }
                }else{
                    if(bean.getData() instanceof DelivererInfo){
                        DelivererInfo delivererInfo= (DelivererInfo) bean.getData();
                        updateUI(delivererInfo);
                        saveInfo(delivererInfo);
                    }else{
                        getAgentInfo();
                    }
                }
            }else{
                HttpUtilCode.handleCode(this,bean);
            }
        }
    }

    /**
     * Chooses the agent or deliverer profile endpoint by role and subscribes with a
     * ProgressSubscriber built on this activity; the flowable is also kept in the base class's
     * flowableList.
     */
    private void getAgentInfo() {
        AgentEntity entity=new AgentEntity(token);
        String jsonString = new Gson().toJson(entity);
        RequestBody requestBody = RequestBodyUtil.createBody(jsonString);
        Flowable flowable;
        if(role.equals("business")){
            flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).getAgentInfo(requestBody);
        }else{
            flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).getDelivererAgentInfo(requestBody);
        }
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<Object>(this, context, false));
        flowableList.add(flowable);
    }

    /**
     * Writes under the same file name and key that setView reads, so the next visit starts from
     * this profile.
     */
    private void saveInfo(AgentInfo agentInfo) {
        SPUtils spUtils = new SPUtils("agentInfo");
        spUtils.putString("agentInfo",new Gson().toJson(agentInfo));
    }

    private void saveInfo(DelivererInfo delivererInfo) {
        SPUtils spUtils = new SPUtils("personalInfo");
        spUtils.putString("personalInfo",new Gson().toJson(delivererInfo));
    }

    /**
     * Takes over the profile's card list and refreshes the adapter; the social-account labels are
     * set only on the non-business branch.
     */
    private void updateUI(AgentInfo agentInfo){
        String wechat = agentInfo.getBindWeixin();
        String alipay = agentInfo.getBindAlipay();
        cards=agentInfo.getCards();
        if(role.equals("business")){
            ll_social.setVisibility(View.GONE);
            layout_bank.setVisibility(View.VISIBLE);
        }else{
            ll_social.setVisibility(View.VISIBLE);
            layout_bank.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(wechat)) {
                wechat_account.setText(wechat);
                wechat_account.setTextColor(getResources().getColor(R.color.manage_bind_account));
            } else {
                wechat_account.setText("未绑定");
                wechat_account.setTextColor(getResources().getColor(R.color.mainTypeLine));
            }
            if (!StringUtils.isEmpty(alipay)) {
                alipay_account.setText(alipay);
                alipay_account.setTextColor(getResources().getColor(R.color.manage_bind_account));
            } else {
                alipay_account.setText("未绑定");
                alipay_account.setTextColor(getResources().getColor(R.color.mainTypeLine));
            }
        }
        // With 0 cards the bank row shows "未绑定" and the add button hides, so tapping the row
        // starts a binding; with, say, 2 cards the row hides and the list plus the add button show
        // instead.
        if(cards.size()==0){
            layoutBank.setVisibility(View.VISIBLE);
            addBank.setVisibility(View.GONE);
            bank_account.setText("未绑定");
            bank_account.setTextColor(getResources().getColor(R.color.mainTypeLine));
        }else{
            layoutBank.setVisibility(View.GONE);
            addBank.setVisibility(View.VISIBLE);
        }
        // Relies on adapter, which initData creates only for the business role.
        adapter.notifyAdapter(cards);
    }

    /**
     * For non-business users this sets the WeChat and Alipay labels that onUClick later reads to
     * choose between binding and unbinding; cardList is stored but no list view is refreshed.
     */
    private void updateUI(DelivererInfo info){
        String wechat = info.getBindWeixin();
        String alipay = info.getBindAlipay();
        cardList=info.getCards();
        if(role.equals("business")){
            ll_social.setVisibility(View.GONE);
            layout_bank.setVisibility(View.VISIBLE);
        }else{
            ll_social.setVisibility(View.VISIBLE);
            layout_bank.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(wechat)) {
                wechat_account.setText(wechat);
                wechat_account.setTextColor(getResources().getColor(R.color.manage_bind_account));
            } else {
                wechat_account.setText("未绑定");
                wechat_account.setTextColor(getResources().getColor(R.color.mainTypeLine));
            }
            if (!StringUtils.isEmpty(alipay)) {
                alipay_account.setText(alipay);
                alipay_account.setTextColor(getResources().getColor(R.color.manage_bind_account));
            } else {
                alipay_account.setText("未绑定");
                alipay_account.setTextColor(getResources().getColor(R.color.mainTypeLine));
            }
        }
    }

    /**
     * Inner class, so it reads the activity's popWindowUtil, type, id, token and role directly;
     * ButterKnife.bind fills tv_description and sends both buttons' clicks to onUClick.
     */
    class ViewHolder {
        TextView tv_description;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void onUClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    popWindowUtil.dissmiss();
                    break;
                case R.id.tv_confirm:
                    // Card deletion uses id from the last tapped list row and picks the agent or
                    // deliverer endpoint by role.
                    if(type==3){
                        Flowable<HttpResult<Object>> flowable;
                        CardEntity entity=new CardEntity(token,id);
                        String json = new Gson().toJson(entity);
                        RequestBody body = RequestBodyUtil.createBody(json);
                        if(role.equals("business")){
                            flowable= RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).deleteCards(body);

                        }else{
                            flowable=RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).delivererDeleteCards(body);

                        }
                        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<Object>(BindAccountActivity.this, context,false));
                        flowableList.add(flowable);
                    }else{
                        // The account sent is the label text that updateUI filled from the
                        // profile.
                        if (type == 1) {
                            account = wechat_account.getText().toString();
                        } else if(type==2){
                            account = alipay_account.getText().toString();
                        }
                        Entity unBindEntity = new Entity(token, account, String.valueOf(type));
                        String json = new Gson().toJson(unBindEntity);
                        RequestBody body = RequestBodyUtil.createBody(json);
                        Flowable<HttpResult<Object>> flowable;
                        if(role.equals("business")){
                            flowable= RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).unBindAccount(body);
                        }else{
                            flowable=RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).deliverUnBindAccount(body);
                        }
                        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<Object>(BindAccountActivity.this, context, false));
                        flowableList.add(flowable);
                    }
                    // The popup closes right after the request is subscribed; the response arrives
                    // later in onNext, which refetches the profile and redraws the labels.
                    popWindowUtil.dissmiss();
                    break;
            }
        }
    }
}
