/*
 * Shows a grid of share targets in a cancelable dialog, starts the matching share when one is
 * tapped, and reports the outcome to a pair of React Native callbacks. Call setDataAndCallback
 * before the dialog is shown, because onCreate builds the grid adapter from the stored list. A tap
 * is routed by jsType: two types go through qStartShare with a thumbnail from
 * qStartShareNeedBitmap, one sends an explicit ACTION_SEND with custom extras, and every other
 * type sends a plain-text ACTION_SEND to the item's package and class. The success and fail
 * callbacks are shared state, and both are set to null right after either one is invoked.
 */
package com.lantalio.react.modules.share.dialog;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.log.Lg;
import com.lantalio.core.basectx.application.QApplication;
import com.lantalio.framework.utils.ShareUtils;
import com.lantalio.react.R;
import com.lantalio.react.modules.share.bean.ShareTypeBean;
import com.lantalio.tools.log.QLog;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * 仿分享面板
 */
public class ShareDialog extends AlertDialog implements AdapterView.OnItemClickListener {

    /**
     * Receives the share thumbnail; qStartShareNeedBitmap calls it either directly, on the thread
     * that delivered the image result, or from a task posted to the main looper.
     */
    interface BitmapCallBack {
        public void onCallBack(Bitmap bitmap);
    }

    /**
     * Null until setDataAndCallback runs; onCreate reads it once to build the adapter.
     */
    private List<ShareTypeBean> mList;
    private GridView gridView;
    /**
     * Held until a share is reported or the dialog is cancelled, then cleared so no later path
     * reports again.
     */
    Callback success;
    Callback fail;
    /**
     * 分享原生类型
     */
    private ShareTypeBean mShareTypeBean;

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, boolean cancelable,
                       OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 初始化图标列表数据源和callback
     *
     * @param success
     * @param fail
     */
    public void setDataAndCallback(List<ShareTypeBean> list, Callback success, Callback fail, ShareTypeBean shareTypeBean) {
        // Only stores references; the list must be in place before show(), because onCreate hands
        // it straight to the adapter.
        this.mList = list;
        this.success = success;
        this.fail = fail;
        this.mShareTypeBean = shareTypeBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_react_layout_share);

        gridView = (GridView) findViewById(R.id.pub_react_share_gridview);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The adapter keeps this dialog so it can inflate item views with the dialog's
        // LayoutInflater.
        gridView.setAdapter(new ShareGridAdapter(this, getContext(), mList));
        gridView.setOnItemClickListener(this);
        // A back press or an outside touch cancels the dialog, so fail receives a message map and
        // both callbacks are dropped. The dismiss() call in onItemClick does not fire this
        // listener.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (fail != null) {
                    WritableMap map = Arguments.createMap();
                    map.putString("message", "取消分享");
                    fail.invoke(map);
                }
                fail = null;
                success = null;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Overwrites the stored mShareTypeBean with the tapped item.
        final ShareTypeBean item = (ShareTypeBean) parent.getAdapter()
                .getItem(position);
        mShareTypeBean = item;
        // jsType must not be null, because equals is called on it.
        if (item.jsType.equals("wechatTimeline")) {
            // The share starts only when the thumbnail arrives, which can be after dismiss(). On
            // this path success and fail are neither invoked nor cleared.
            qStartShareNeedBitmap(item.imgUrl, new BitmapCallBack() {
                @Override
                public void onCallBack(Bitmap bitmap) {
                    qStartShare(item.title, item.desc, item.link, bitmap, "wx_sendWebPageToTimeline");
                }
            });
        }else if(item.jsType.equals("wechatFriends")){
            qStartShareNeedBitmap(item.imgUrl, new BitmapCallBack() {
                @Override
                public void onCallBack(Bitmap bitmap) {
                    qStartShare(item.title, item.desc, item.link, bitmap, "wx_sendWebPageToSession");
                }
            });
        }else if (item.jsType.equals("qunarFriend")) {
            // The share starts from the thumbnail callback, but success is reported immediately
            // below, before the image fetch has finished.
            qStartShareNeedBitmap(item.imgUrl, new BitmapCallBack() {
                @Override
                public void onCallBack(Bitmap bitmap) {
                    qShareQunar(item.title, item.desc, item.link, bitmap, item.packageName, item.clsName);
                }
            });
            WritableMap map = Arguments.createMap();
            map.putString("sharedType", item.jsType);
            // success must be non-null here; it is invoked once, then both callbacks are cleared.
            success.invoke(map);
            fail = null;
            success = null;
        }else {
            // The text is desc plus the link when desc does not already contain it, otherwise the
            // link alone, otherwise the title. For example, desc "Try " and link "L" give "Try L",
            // with no separator added; an empty desc and a null link give the title.
            StringBuilder textBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(item.desc)) {
                textBuilder.append(item.desc);
                if (item.link != null && !item.desc.contains(item.link)) {
                    textBuilder.append(item.link);
                }
            } else {
                if (item.link != null) {
                    textBuilder.append(item.link);
                } else {
                    textBuilder.append(item.title);
                }

            }
            Intent sendIntent = new Intent(Intent.ACTION_SEND, null);

                sendIntent.setType("text/plain");
                // An explicit component targets the item's own package and activity, so no chooser
                // is shown.
                sendIntent.setComponent(new ComponentName(item.packageName, item.clsName));
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, item.title);
                sendIntent.putExtra(Intent.EXTRA_TEXT, textBuilder.toString());
                getContext().startActivity(sendIntent);
                WritableMap map = Arguments.createMap();
                map.putString("sharedType", item.jsType);
                success.invoke(map);
                fail = null;
                success = null;
        }
        // Runs for every branch, so the dialog closes whether or not the thumbnail has arrived.
        dismiss();
    }

    /**
     * Sends ACTION_SEND with custom extras for the jump URL and the bitmap. When content is null
     * and jmp is non-empty, jmp becomes EXTRA_TEXT. Any exception, such as a missing target
     * activity, is printed and swallowed.
     */
    final void qShareQunar(final String title, final String content, final String jmp, final Bitmap bmp,
                           final String packageName, final String clsName) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND, null);
            sendIntent.setComponent(new ComponentName(packageName, clsName));
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, content);
            if (!TextUtils.isEmpty(jmp)) {
                sendIntent.putExtra("qunar.intent.action.JMPURL", jmp);
                if (content == null) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, jmp);
                }
            }
            if (bmp != null) {
                // The bitmap travels as a Parcelable extra, so its size counts toward the Intent's
                // Binder transaction limit.
                sendIntent.putExtra("qunar.intent.extra.BITMAP", bmp);
            }
            getContext().startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a bitmap for imgUrl and hands it to callBack. An empty URL, a null or non-bitmap
     * result, and a failed fetch each give the bundled default icon. A decoded bitmap is cropped
     * to a 150 by 150 thumbnail on the main thread.
     */
    private void qStartShareNeedBitmap(final String imgUrl,
                                       final BitmapCallBack callBack) {
        if (TextUtils.isEmpty(imgUrl)) {
            callBack.onCallBack(BitmapFactory.decodeResource(QApplication.getContext().getResources(), R.drawable.pub_react_icon_share_dialog_default));
            return;
        }
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequest imageRequest = ImageRequest.fromUri(imgUrl);
        // The caller context is null. The subscription uses CallerThreadExecutor, so the callbacks
        // run on whichever thread the pipeline delivers results on.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest,
                null);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    try {
                        CloseableImage image = imageReference.get();
                        if (image instanceof CloseableBitmap) {
                            final Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                            // The clone keeps the bitmap alive after the finally block below
                            // closes imageReference; the posted task closes the clone when it is
                            // done.
                            final CloseableReference<CloseableImage> heldReference = imageReference.clone();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Bitmap thumb = bitmap;
                                        if (bitmap != null) {
                                            // extractThumbnail scales to fill and centre-crops. A
                                            // 600x400 source is scaled to 225x150, and then the
                                            // middle 150 columns are kept.
                                            thumb = ThumbnailUtils.extractThumbnail(bitmap, 150, 150);
                                        }
                                        // A null thumbnail, or one whose quality-100 JPEG is 32000
                                        // bytes or more, is replaced by the default icon.
                                        if (!verifyBitmapSize(thumb, 32 * 1000)) {
                                            thumb = BitmapFactory.decodeResource(QApplication.getContext().getResources(), R.drawable.pub_react_icon_share_dialog_default);
                                        }
                                        callBack.onCallBack(thumb);
                                        Lg.e("rn_share", "qStartShareNeedBitmap>onNewResultImpl>success:" + imgUrl);
                                    } finally {
                                        // Releases the clone even if the callback throws.
                                        CloseableReference.closeSafely(heldReference);
                                    }
                                }
                            });
                            // the posted runnable delivers the bitmap; skip the default fallback
                            return;
                        }
                    } finally {
                        // Closes the reference obtained from getResult on both the posting return
                        // path and the fall-through path.
                        imageReference.close();
                    }
                }
                // Reached for a null result or a non-bitmap image. The default icon is delivered
                // on the result thread, not the main thread.
                Bitmap defBitmap = BitmapFactory.decodeResource(QApplication.getContext().getResources(), R.drawable
                        .pub_react_icon_share_dialog_default);
                callBack.onCallBack(defBitmap);
                Lg.e("rn_share", "qStartShareNeedBitmap>onNewResultImpl>fail:" + imgUrl);
            }

            // A failed fetch also yields the default icon. Any exception raised while building the
            // log line is ignored, so it cannot affect the callback already made.
            @Override
            public void onFailureImpl(DataSource dataSource) {
                Bitmap defBitmap = BitmapFactory.decodeResource(QApplication.getContext().getResources(), R.drawable
                        .pub_react_icon_share_dialog_default);
                callBack.onCallBack(defBitmap);
                try {
                    Lg.e("rn_share", "qStartShareNeedBitmap>onFailureImpl:" + imgUrl + " exception:" + dataSource
                            .getFailureCause().getMessage());
                } catch (Exception ex) {

                }
            }
        }, CallerThreadExecutor.getInstance());


    }

    /**
     * Packs title, content and webpageUrl into a JSON string, and puts it with the share type and
     * the optional bitmap into a Bundle for ShareUtils.startShareActivity. Exceptions are only
     * logged.
     */
    public void qStartShare(String title, String content, String webpageUrl, Bitmap bmp, String shareType) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("title", title);
            jsonObj.put("content", content);
            jsonObj.put("webpageUrl", webpageUrl);
            Bundle bundle = new Bundle();
            if (bmp != null) {
                bundle.putParcelable(ShareUtils.BUNDLE_KEY_SHAREBMP, bmp);
            }
            bundle.putString(ShareUtils.BUNDLE_KEY_PARAMS, jsonObj.toString());
            bundle.putString(ShareUtils.BUNDLE_KEY_SHARETYPE, shareType);
            ShareUtils.startShareActivity(getContext(), bundle);
        } catch (Exception e) {
            Lg.e("WT>SHAREMODULE:", e.getMessage());
        }
    }

    /**
     * Measures the bitmap by compressing it to JPEG at quality 100 in memory. It returns true only
     * when the byte count is at least 1 and below size; a null bitmap returns false.
     */
    final boolean verifyBitmapSize(final Bitmap bitmap, final int size) {
        boolean ret = false;
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            byte[] bmpData = out.toByteArray();
            try {
                out.close();
            } catch (Exception e) {
                QLog.e(e);
            }
            ret = bmpData != null && bmpData.length > 0 && bmpData.length < size;
        }
        return ret;
    }

    /**
     * the adapter for grid view
     */
    static class ShareGridAdapter extends ArrayAdapter<ShareTypeBean> {

        /**
         * Used only to reach the dialog's LayoutInflater when creating item views.
         */
        final ShareDialog dialog;

        public ShareGridAdapter(ShareDialog dialog, Context context, List<ShareTypeBean> dataSource) {
            // The layout id is passed to the super constructor, but getView inflates the same
            // layout itself through newItemView.
            super(context, R.layout.pub_react_layout_share_item, dataSource);
            this.dialog = dialog;
        }

        /**
         * Reuses convertView when one is given, then binds the item's drawable (when present) and
         * its lable text to the icon and text1 views of the item layout.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            if (convertView == null) {
                convertView = newItemView(parent);
            }

            final TextView text = (TextView) convertView.findViewById(android.R.id.text1);
            final ImageView img = (ImageView) convertView.findViewById(android.R.id.icon);

            if (getItem(position).drawable != null) {
                img.setImageDrawable(getItem(position).drawable);
            }
            text.setText(getItem(position).lable);

            return convertView;
        }

        private View newItemView(final ViewGroup parentView) {
            // attachToRoot is false so the GridView can add the view itself, while the parent
            // still supplies layout params.
            return dialog.getLayoutInflater().inflate(R.layout.pub_react_layout_share_item, parentView,
                    false);
        }

    }

}
