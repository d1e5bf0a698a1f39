package com.brimenix.strb.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;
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
 * 分享对话框：点“分享”用系统的分享选择器发出标题、文字加链接和图片（经 FileProvider 交给接收的应用）。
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
        // Injection has to follow setContentView, since the views are looked up in the dialog's
        // content; mShareBtn is null until then.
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
        // Text and URL are joined by one space; a field never set appears as the word null.
        intent.putExtra(Intent.EXTRA_TEXT, mShareText + " " + mShareUrl);
        // 7.0 起 file:// 地址不能交给别的应用，图片以 FileProvider 的 content:// 地址附带并授权读取
        if (mShareImg != null) {
            // The file name is fixed, so each share overwrites the image saved by the previous
            // one.
            File file = new File(getContext().getCacheDir(), "share/qrcode.png");
            try {
                // The .png suffix makes saveImageToSD write PNG, for which the quality value 100
                // does not change the output.
                ImageUtils.saveImageToSD(getContext(), file.getPath(), mShareImg, 100);
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(),
                        getContext().getPackageName() + ".fileprovider", file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/*");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.share_to)));
        dismiss();
    }
}
