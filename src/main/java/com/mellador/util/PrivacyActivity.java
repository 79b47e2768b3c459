/*
 * Shows a full-screen consent screen on a transparent window, with clickable terms and privacy
 * links, and keeps the user there until they accept. The PrivacyCallback arrives in the "cb"
 * intent extra. The accept button closes the screen and then calls the callback's onAccept. The
 * cancel button only shows an alert asking for consent and leaves the screen open. The back key is
 * consumed in both onBackPressed and onKeyDown, so accepting is the only way out through its own
 * controls.
 */
package com.mellador.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class PrivacyActivity extends Activity {
    /**
     * Stays null if the extra is absent, in which case accepting only closes the screen.
     */
    private PrivacyCallback callback;

    /**
     * Takes effect only on Lollipop and later, where setStatusBarColor exists; older versions keep
     * the default bar. colorId is a color resource ID resolved through getResources.
     */
    public void applyStatusBarColor(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(colorId));
        }
    }

    /**
     * Left empty so a back press does not finish the activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.dlg_privacy);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyStatusBarColor(android.R.color.transparent);
        if (getIntent() != null && getIntent().getSerializableExtra("cb") != null) {
            this.callback = (PrivacyCallback) getIntent().getSerializableExtra("cb");
        }

        //设置可点击文字
        SpannableString fuwu = new SpannableString("服务协议");
        // The span runs from index 0 to 4, which covers the whole four-character label. A label of
        // another length needs a matching end index.
        fuwu.setSpan(new UrlSpan("http://privacy-host.example/#/terms", Color.parseColor("#db563f"), Color.parseColor("#db563f")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString yinsi = new SpannableString("隐私政策");
        yinsi.setSpan(new UrlSpan("http://privacy-host.example/#/privacy", Color.parseColor("#db563f"), Color.parseColor("#db563f")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appending the SpannableStrings keeps their spans, so the two labels stay clickable
        // inside the plain text around them.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我们最近更新了");
        builder.append(fuwu);
        builder.append("和");
        builder.append(yinsi);
        builder.append("：\n\n");
        builder.append("点击下面的同意，即表示您确认您已阅读且理解服务协议和隐私政策，并同意接受此限制。\n");

        // Cancel neither finishes the activity nor calls the callback. The alert cannot be
        // cancelled, so only its button closes it.
        findViewById(ResourceIds.ViewIds.union_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹窗提示
                new AlertDialog.Builder(PrivacyActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert)
                        .setMessage("您需要同意使用条款和隐私政策才能继续游戏")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        });

        findViewById(ResourceIds.ViewIds.union_btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen first and then reports acceptance. With GameBridge's callback,
                // that stores consent and notifies the game.
                finish();

                if (callback != null) {
                    callback.onAccept();
                }
            }
        });

        TextView messageTxt = findViewById(ResourceIds.ViewIds.msg);
        messageTxt.setText(builder);
        // Without LinkMovementMethod, taps on the TextView would not reach the spans' onClick.
        messageTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key-down, as onBackPressed does. All other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * An inner class, so onClick can use the activity's package manager and startActivity. Through
     * the three-argument parent constructor, useCustomColor is true, so textColor is drawn and the
     * link is underlined.
     */
    public class UrlSpan extends StyledClickableSpan {

        private String url;

        public UrlSpan(String url, int backgroundColor, int textColor) {
            super(backgroundColor, textColor, true);
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // If no app can handle the URL, nothing is started and the click is ignored.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }
}
