/*
 * Shows a privacy consent dialog over an activity that cannot be cancelled, and reports the user's
 * choice through a listener. Refusing dismisses the dialog and finishes the host activity.
 * Agreeing dismisses it and then calls the OnAgreeListener if one was given. The body text is
 * built from HTML so the policy title is a tappable link, and that title is then coloured blue
 * with a span.
 */
package com.evnenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PrivacyDialog extends AlertDialog {
    private final Activity activity;
    /**
     * May be null; in that case agreeing only dismisses the dialog.
     */
    private final OnAgreeListener callback;

    public interface OnAgreeListener {
        void onAgree();
    }

    public PrivacyDialog(Activity activity, OnAgreeListener callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog);
        // Back presses and taps outside cannot close the dialog, so the user must pick one of the
        // two buttons.
        setCancelable(false);

        Button refuse = findViewById(R.id.refuse);
        Button agree = findViewById(R.id.agree);

        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Declining also closes the screen that opened the dialog, not just the dialog.
                activity.finish();
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onAgree();
                }
            }
        });

        TextView content = findViewById(R.id.content);
        Spanned htmlSpanned = Html.fromHtml(
            "请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：" +
            "为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。<br/>" +
            "\u3000\u3000你可阅读<a href=\"https://app.example/agree/privacy-agree.html\">《隐私政策》</a>了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。"
        );
        // The text is copied into a SpannableString because the Spanned result of Html.fromHtml
        // cannot take new spans.
        SpannableString spannableString = new SpannableString(htmlSpanned);
        // Highlight the privacy policy link text in blue
        String targetStr = "《隐私政策》";
        // This searches the rendered text, where the anchor tags are already gone, so the offset
        // counts only visible characters.
        int targetPos = spannableString.toString().indexOf(targetStr);
        // INCLUSIVE_EXCLUSIVE extends the colour to text inserted at the start of the title but
        // not to text inserted after its end.
        spannableString.setSpan(
                new ForegroundColorSpan(Color.BLUE),
                targetPos,
                targetPos + targetStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        // LinkMovementMethod makes the link from the anchor respond to taps; without it the link
        // is only styled text.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(spannableString);
    }
}
