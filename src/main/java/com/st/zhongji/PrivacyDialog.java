/*
 * Shows a modal consent dialog whose body text links to the privacy policy and user agreement
 * screens, and reports the user's accept or decline tap to a caller-supplied callback. The
 * constructor stores the context, and onCreate builds the layout, the clickable spans, the button
 * listeners and an 80% screen width. ClickListener forwards taps to whatever ClickInterface was
 * last set through setClickListener. It reads that field at tap time, so the callback can be set
 * before or after the dialog is shown. Neither button handler dismisses the dialog here; the
 * callback decides what happens next.
 */
package com.st.zhongji;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.st.zhongji.activity.login.PrivacyAgreeActivity;
import com.st.zhongji.activity.login.RegisterAgreeActivity;

public class PrivacyDialog extends Dialog {

    private TextView btnNo;
    private TextView btnYes;
    private TextView tvContent;
    Context context;

    public PrivacyDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_first, null);
        this.setContentView(view);
        this.btnNo = (TextView)view.findViewById(R.id.tv_cancel);
        this.tvContent = (TextView)view.findViewById(R.id.tv_1);
        this.btnYes = (TextView)view.findViewById(R.id.tv_agree);

        // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpans; without
        // it the links render but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String head = "感谢您选择示例商城商户端APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 2. 约定我们的限制责任、免责条款; 3.其他以颜色或加粗进行标识的重要条款。您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!";

       // The span offsets below are hard-coded character indexes into head, so any edit to the
       // text before the bracketed titles moves the links off their words.
       builder.append(head);
        // 《隐私政策》 occupies characters 66..72 of the text
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Uses the dialog's own context to launch the screen, so that context has to be
                // able to start activities.
                context.startActivity(new Intent(context, PrivacyAgreeActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default span styling, so the title is drawn in the link colour with an
                // underline.
                super.updateDrawState(ds);
            }
        },66,72, 0);

        // 《用户协议》 occupies characters 73..79 of the text
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.startActivity(new Intent(context,RegisterAgreeActivity.class));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        },73,79,0);

        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The SPANNABLE buffer type keeps the spans attached to the text that is displayed.
        tvContent.setText(builder, TextView.BufferType.SPANNABLE);

        // One listener class serves both buttons and tells them apart by view id.
        this.btnNo.setOnClickListener(new ClickListener());
        this.btnYes.setOnClickListener(new ClickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a screen 1080 px wide gives a dialog width of 864 px; the int cast drops
        // any fraction.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度为屏幕的80%
        dialogWindow.setAttributes(lp);
    }


    /**
     * Ignores views whose id matches neither button, and ignores taps while no callback is set.
     */
    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_agree:
                    if (clickInterface != null) {
                        clickInterface.doCofirm();
                    }
                    break;
                case R.id.tv_cancel:
                    if (clickInterface != null) {
                        clickInterface.doCancel();
                    }
                    break;
            }
        }
    }

    public interface ClickInterface {
        void doCofirm();
        void doCancel();
    }

    /**
     * Stays null until setClickListener is called; until then, button taps have no effect.
     */
    private ClickInterface clickInterface;

    /**
     * Replaces any earlier callback; passing null turns both buttons back into no-ops.
     */
    public void setClickListener(ClickInterface listener){
        clickInterface = listener;
    }
}
