// Plain stand-in for Umeng share (a share service, not rebuilt): open() shows a plain share board
// listing the platforms. No share app exists on this machine, so picking one ends the share with
// the listener's onStart and then onError.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        // The web page is ignored in this stub, while Umeng's ShareAction keeps it as the content
        // to send.
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        final Dialog board = new Dialog(activity);
        board.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(config.shareboardBackgroundColor);
        content.setPadding(padding, padding, padding, padding);
        content.addView(text(config.titleText, padding));
        LinearLayout row = new LinearLayout(activity);
        for (final SHARE_MEDIA platform : platforms) {
            // Each platform shows only its name as text on a tinted shape, while Umeng's share
            // board shows the platform's icon above its name.
            TextView item = text(platform.toString(), padding);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(config.menuItemBackgroundShape == ShareBoardConfig.BG_SHAPE_CIRCULAR ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(Color.rgb(0xDD, 0xE8, 0xF5));
            item.setBackground(shape);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                    if (listener != null) {
                        listener.onStart(platform);
                        listener.onError(platform, new IllegalStateException("no " + platform.name() + " app on this device"));
                    }
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(row);
        if (config.cancelButtonVisibility) {
            TextView cancel = text(config.cancelButtonText, padding);
            cancel.setBackgroundColor(config.cancelButtonBackground);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    board.dismiss();
                }
            });
            content.addView(cancel);
        }
        board.setContentView(content);
        board.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        board.getWindow().setGravity(Gravity.BOTTOM);
        board.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        board.show();
    }

    private TextView text(String text, int padding) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
