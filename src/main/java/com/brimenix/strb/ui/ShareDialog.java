package com.brimenix.strb.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brimenix.strb.R;
import com.brimenix.strb.util.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.io.IOException;

/**
 * 分享对话框：点“分享”用系统的分享选择器发出标题、文字加链接；7.0 以前的系统还附带图片。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    @InjectView(R.id.share_btn)
    TextView mShareBtn;

    private String mShareTitle;
    private String mShareText;
    private String mShareUrl;
    private Bitmap mShareImg;

    public ShareDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share);
        setTitle(R.string.share_to);
        ButterKnife.inject(this);
        mShareBtn.setOnClickListener(this);
    }

    public void setShareInfo(String title, String text, String url) {
        mShareTitle = title;
        mShareText = text;
        mShareUrl = url;
    }

    public void setShareImg(Bitmap bitmap) {
        mShareImg = bitmap;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mShareTitle);
        intent.putExtra(Intent.EXTRA_TEXT, mShareText + " " + mShareUrl);
        // 7.0 起 file:// 地址不能交给别的应用（FileUriExposedException），所以只在更早的系统上附带图片
        if (mShareImg != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            File file = new File(getContext().getExternalCacheDir(), "share.png");
            try {
                ImageUtils.saveImageToSD(getContext(), file.getPath(), mShareImg, 100);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intent.setType("image/*");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.share_to)));
        dismiss();
    }
}
