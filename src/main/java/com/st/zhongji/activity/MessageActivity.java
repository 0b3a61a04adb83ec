/*
 * The server's messages are loaded one page at a time. A single page counter ties the parts
 * together: onRefresh sets it to 1, onLoadmore raises it, getData sends it with the stored token,
 * and onNext either replaces the list (page 1) or adds to it. The list in the adapter is the
 * activity's own messageList, which is refilled and then announced with notifyDataSetChanged. Each
 * request's Flowable is also added to the base class's flowableList.
 */
package com.st.zhongji.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.MessageInfo;
import com.st.zhongji.util.HttpUtilCode;
import com.st.zhongji.util.TimeUtil;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.base.MyBaseAdapter;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.SystemBarUtil;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：消息列表
 * The user's messages from the server, newest first. Pulling down reloads the first page, pulling
 * up loads the next one; an empty list shows the empty view.
 */
public class MessageActivity extends MyBaseTitleActivity implements SpringView.OnFreshListener {
    SpringView springView;
    ListView listView;
    View emptyView;

    private final List<MessageInfo.MessagesBean> messageList = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * The page number the latest request asked for; pages are counted from 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_message);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getString(R.string.message01)).setTextColor(ContextCompat.getColor(context, R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));

        springView = (SpringView) findViewById(R.id.springView);
        listView = (ListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyView);
        springView.setListener(this);
        springView.setHeader(new DefaultHeader(context));
        adapter = new MessageAdapter(messageList, context);
        listView.setAdapter(adapter);
        // The first load asks for page 1, since page starts there.
        getData();
    }

    @Override
    protected void getData() {
        // The token is read from the shared user store under "user_token" and sent with the
        // current page.
        String json = new Gson().toJson(new Entity(ShareUserInfoUtil.getInstance(true).getString("user_token"), page));
        Flowable<HttpResult<MessageInfo>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class)
                .getMessageList(RequestBodyUtil.createBody(json));
        // The last argument is true only for first-page loads, which means the initial load and
        // pull-downs.
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<>(this, context, new MyDialogProgress(context), page == 1));
        flowableList.add(flowable);
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        // The spring header and footer are released before any check, so they stop even when the
        // reply is not an HttpResult or reports an error.
        springView.onFinishFreshAndLoad();
        if (!(o instanceof HttpResult)) {
            return;
        }
        HttpResult result = (HttpResult) o;
        // Any status other than 1 goes to HttpUtilCode and leaves the shown list as it was.
        if (result.getStatus() != 1) {
            HttpUtilCode.handleCode(this, result);
            return;
        }
        List<MessageInfo.MessagesBean> messages = ((MessageInfo) result.getData()).getMessages();
        // Page 1 replaces the list rather than adding to it, so a pull-down does not repeat
        // messages that are already shown.
        if (page == 1) {
            messageList.clear();
        } else if (messages.isEmpty()) {
            // Nothing past the last page: the next pull up asks for the same page again.
            page--;
            ToastUtils.showToastBottom(getString(R.string.loadOver));
        }
        // Example: if page 3 comes back empty, page drops back to 2 and nothing is added. The next
        // pull-up then asks for page 3 again.
        messageList.addAll(messages);
        adapter.notifyDataSetChanged();
        // The empty view depends on the whole list, so an empty later page does not hide rows that
        // are already shown.
        emptyView.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadmore() {
        // Raised before the request, so getData asks for the page after the last one loaded.
        page++;
        getData();
    }

    /**
     * A static class, so the adapter holds no reference to the activity.
     */
    static class MessageAdapter extends MyBaseAdapter {

        MessageAdapter(List dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_message, parent, false);
            }
            // Rows are read through the base adapter's getItem from the list passed in.
            MessageInfo.MessagesBean bean = (MessageInfo.MessagesBean) getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtil.stampToDate(bean.getCreateTime()));
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getContent());
            return convertView;
        }
    }

    /**
     * The field names are the JSON keys of the request.
     */
    class Entity implements Serializable {
        private String token;
        /**
         * Carries page as it stood when the request was built.
         */
        private int pageIndex;

        Entity(String token, int pageIndex) {
            this.token = token;
            this.pageIndex = pageIndex;
        }
    }
}
