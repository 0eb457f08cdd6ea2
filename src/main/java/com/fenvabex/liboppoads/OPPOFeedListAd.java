/*
 * Loads one native feed ad through the OPPO ad SDK and draws it, in an inflated layout, over the
 * activity's content frame at a position passed as a string. The constructor starts the first load
 * and finds the child views. The SDK listener methods either keep the first returned item in mData
 * or clear it and schedule a retry with a growing delay. show() draws the kept item or asks for a
 * new one, and hide() removes the view and reloads. A click reloads and sets isClick, so
 * showClickAfter() can redraw at the last position, and WJUtils callbacks tell native code about
 * show, click and close.
 */
package com.fenvabex.liboppoads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvabex.fm.utils.AdUtils;
import com.fenvabex.utils.ActivityUtils;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.NetworkUtils;
import com.fenvabex.utils.ToastUtils;
import com.opos.mobad.api.ad.NativeAd;
import com.opos.mobad.api.listener.INativeAdListener;
import com.opos.mobad.api.params.INativeAdData;
import com.opos.mobad.api.params.NativeAdError;
import com.squareup.picasso.Picasso;

import java.util.List;

import wj.utils.WJUtils;

public class OPPOFeedListAd implements INativeAdListener {
    private View mFeedListView;
    private ViewGroup mFeedListContainer;
    private NativeAd mNativeAd;
    private INativeAdData mData;
    private ImageView mLargerImage;
    private TextView mMark; //广告标记, 当只有图片, 没有Logo图片时显示
    private ImageView mMark2; //广告标记, Logo图片
    private TextView mAdTag; //广告文字
    private TextView mDescText; //广告描述文字
    private TextView mDownloadText; //提示类型文字
    private int frameWidth = 0; //适配宽度

    /**
     * On an empty id or the literal "****" the constructor returns at once, so initSuccess stays
     * false and show, hide and the listener callbacks all return without touching the null fields.
     */
    public OPPOFeedListAd(Context context, String id) {
        if (TextUtils.isEmpty(id) || TextUtils.equals("****", id)) {
            LogUtils.D("id is empty please check!!");
            return;
        }
        mFeedListContainer = AdUtils.getActivityViewFrame((Activity)context);
        // The container's width is only known after layout, so it is read in a posted runnable;
        // showFeedListData reads it again if it is still 0 at draw time.
        mFeedListContainer.post(new Runnable() {
            @Override
            public void run()
            {
                frameWidth = mFeedListContainer.getWidth();
            }
        });
        mNativeAd = new NativeAd(context, id, this);
        mNativeAd.loadAd();
        initSuccess = true;
        //初始化显示控件
        mFeedListView = LayoutInflater.from(context).inflate(R.layout.layout_oppo_feed_list, null);
        mLargerImage = mFeedListView.findViewById(R.id.im_larger_image);
        mMark = mFeedListView.findViewById(R.id.tv_ad_mark);
        mMark2 = mFeedListView.findViewById(R.id.ima_ad_mark);
        mAdTag= mFeedListView.findViewById(R.id.tv_ad_tag);
        mDescText = mFeedListView.findViewById(R.id.tv_desc);
        mDownloadText = mFeedListView.findViewById(R.id.tv_button);
    }

    /**
     * mPosition is the last position string drawn, reused by showClickAfter; isClick marks a click
     * that started a reload.
     */
    private String mPosition = "";
    private boolean initSuccess = false;
    private boolean isClick = false;

    public void show(String position) {
        if(!initSuccess)
            return;
        if (null != mData) {
            // A view still on screen is taken off first, so it is drawn again at the position.
            mFeedListContainer.removeView(mFeedListView);
            showFeedListData(position);
        } else {
            mNativeAd.loadAd();
        }
    }

    /**
     * isClick is cleared before anything else, so a second call does nothing until another click,
     * and the redraw uses whatever mData holds at that moment.
     */
    public void showClickAfter() {
        if (!isClick)
            return;
        isClick = false;
        if (mPosition.isEmpty()) {
            LogUtils.E("position is empty.");
            return;
        }
        mFeedListContainer.removeView(mFeedListView);
        showFeedListData(mPosition);
    }

    //显示原生数据
    private void showFeedListData(String position) {
        LogUtils.D("feed list show");
        mPosition = position;
        String logoUrl = null;
        String imageUrl = null;
        if (null != mData.getIconFiles() && !mData.getIconFiles().isEmpty()) {
            mData.getIconFiles().get(0).getUrl();
        }
        if (null != mData.getLogoFile()) {
            logoUrl = mData.getLogoFile().getUrl();
        }
        if (null != mData.getImgFiles() && !mData.getImgFiles().isEmpty()) {
            imageUrl = mData.getImgFiles().get(0).getUrl();
        }
        String title = mData.getTitle();
        String desc = mData.getDesc();
        String clickText = mData.getClickBnText();
        // The title is put in the text mark here; the branch below decides whether that mark is
        // visible.
        mMark.setText(title);
        mAdTag.setText("广告");
        mDescText.setText(desc);
        mDownloadText.setText(clickText);

        if(TextUtils.isEmpty(imageUrl)) {
            ToastUtils.show("image path is empty");
            // Picasso refuses an empty path; null only clears the image.
            imageUrl = null;
        }
        Picasso.get().load(imageUrl).fit().into(mLargerImage);

        // The logo image wins over the title text; with neither, both marks are hidden.
        if (!TextUtils.isEmpty(logoUrl)) {
            mMark.setVisibility(View.GONE);
            mMark2.setVisibility(View.VISIBLE);
            Picasso.get().load(logoUrl).fit().into(mMark2);
            
        } else if(!TextUtils.isEmpty(title)) {
            mMark2.setVisibility(View.GONE);
            mMark.setVisibility(View.VISIBLE);
            mMark.setText(title);
            
        } else {
            mMark.setVisibility(View.GONE);
            mMark2.setVisibility(View.GONE);
        }

        DisplayMetrics metrics = ActivityUtils.getScreenMetrics();
        // The position holds four numbers split by "|||": centre X ratio, centre Y ratio, width
        // and height. For "0.5|||0.2|||300.6|||100" the width is (int)(300.6+0.4) = 301 and the
        // height 100. Fewer than four fields throw ArrayIndexOutOfBoundsException, and a
        // non-number throws NumberFormatException.
        String[] params = position.split("\\|\\|\\|");
        float centerXRatio = Float.valueOf(params[0]);
        float centerYRatio = Float.valueOf(params[1]);
        int useWidth = (int)(Float.valueOf(params[2]) + 0.4);
        int useHeight = (int)(Float.valueOf(params[3]) + 0.4);
        if (0 == frameWidth) {
            frameWidth = mFeedListContainer.getWidth();
        }
        //计算位置
        int left = (int)(frameWidth*centerXRatio - useWidth/2.f);
        int bottom = (int)(metrics.heightPixels*centerYRatio - useHeight/2.f);

        // The view is pinned to the parent's left and bottom edges, so the left and bottom margins
        // alone place it.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(useWidth, useHeight);
        param.addRule(RelativeLayout.ALIGN_LEFT);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            param.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.setMargins(left, 0, 0, bottom);

        mFeedListView.setLayoutParams(param);

        mFeedListContainer.addView(mFeedListView);
        final INativeAdData data = mData;
        // The shown item gets its impression report from the SDK data object when the view is
        // added.
        data.onAdShow(mFeedListView);
        mFeedListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shown ad takes the click, even after a failed reload has cleared mData.
                data.onAdClick(view);
                LogUtils.D("refresh feed list.");
                // The click starts a new load, and isClick lets showClickAfter redraw once the
                // caller asks.
                isClick = true;
                mNativeAd.loadAd();
                WJUtils.call_cpp_back(0, "6", 122);
            }
        });
        LogUtils.D("feed list ad show success.");
        WJUtils.call_cpp_back(0, "", 141); //feedlist 显示回调
    }

    /**
     * Only acts while the view is attached (indexOfChild is -1 otherwise), so repeated calls send
     * the close callback and reload just once.
     */
    public void hide() {
        if(!initSuccess)
            return;
        if (-1 != mFeedListContainer.indexOfChild(mFeedListView)) {
            mFeedListContainer.removeView(mFeedListView);
            WJUtils.call_cpp_back(0, "", 142); //feedlist 关闭回调
            LogUtils.D("close feed list load ads");
            mNativeAd.loadAd();
        }
    }

    private int MAX_RETRY_COUNT = 10;
    private long RETRY_TIME = 5000;
    private int retryCount = 0;
    /**
     * Handler() with no argument is bound to the looper of the thread that builds this object, so
     * retried loads run there.
     */
    private Handler retryHandler = new Handler();

    /**
     * Nothing is scheduled while offline, and such a failure does not add to the count. The delay
     * grows as RETRY_TIME times retryCount: 5 s, 10 s, up to 50 s on the tenth. The eleventh
     * failure resets the count to 0 without scheduling, so the next failure starts again at 5 s.
     */
    private void retry(){
        if(!NetworkUtils.isInternetConnected())
            return;
        retryCount++;
        if (retryCount>MAX_RETRY_COUNT) {
            retryCount=0;
            return;
        }
        retryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNativeAd.loadAd();
            }
        }, RETRY_TIME*retryCount);
    }

    @Override
    public void onAdSuccess(List<INativeAdData> list) {
        if(!initSuccess)
            return;
        if (!list.isEmpty()) {
            mData =  list.get(0);
            retryCount = 0;
        }
    }

    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        if(!initSuccess)
            return;
        isClick = false;
        mData = null;
        LogUtils.D("onAdFailed：code = " + nativeAdError.code + ", msg = " + nativeAdError.msg);
        retry();
    }

    @Override
    public void onAdError(NativeAdError nativeAdError, INativeAdData iNativeAdData) {
        if(!initSuccess)
            return;
        isClick = false;
        mData = null;
        LogUtils.E("NativeAdError." + nativeAdError);
        retry();
    }
}
