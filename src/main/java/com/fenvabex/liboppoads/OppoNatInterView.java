/*
 * Builds a native interstitial ad view and lets callers fill its text, images and click handling
 * through chained setters, all of which go through one AQuery. The layout is inflated once,
 * choosing between two layouts by the activity's orientation. Callers then fill the content and
 * toggle either the whole root (show/hide) or only the native frame
 * (adRequestSuccess/adRequestFailed). setCountDownTimes must run before startCountDown, because
 * startCountDown starts a timer that only initTimer creates. The first timer hides the close
 * button for the show period, then reveals it and starts a second timer that reports the remaining
 * whole seconds to the listener. destroy cancels both timers and empties the root.
 */
package com.fenvabex.liboppoads;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.ScreenUtils;

public class OppoNatInterView {

    /**
     * Only read when logo builds a drawable, to get density-aware resources.
     */
    private Activity mContext;
    private AQuery mQuery;
    private TextView mClose;
    private TextView mTitle;
    private TextView mDesc;
    private ImageView mIcon;
    private ImageView mImage;
    private ViewGroup mNativeFrame;

    private TextView mTag;

    /**
     * Both timers stay null until setCountDownTimes; the show timer starts the close timer when it
     * finishes.
     */
    private CountDownTimer mShowCountDownTimer;
    private CountDownTimer mCountDownTimer;

    /**
     * Root of the inflated layout, public so the caller can add it to a parent; show and hide
     * toggle this view.
     */
    public RelativeLayout self;

    private AdCountDownListener mAdCountDownListener;

    public OppoNatInterView(Activity context, PositionEnum positionEnum) {
        mContext = context;
        initView(context);
    }

    private void initView(Activity context) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        int orientation = ScreenUtils.getActivityScreenOrientation(context);
        // Any orientation other than portrait, including undefined, takes the landscape-style
        // layout.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            view = inflater.inflate(R.layout.layout_oppo_native_inter, null, false);
        } else {
            view = inflater.inflate(R.layout.layout_oppo_native_inter_port, null, false);
        }
        // The ids must exist in both layouts; a missing id leaves its field null and the matching
        // setter fails later.
        self = view.findViewById(R.id.root);
        mClose = view.findViewById(R.id.tv_close);
        mTitle = view.findViewById(R.id.tv_native_title);
        mDesc = view.findViewById(R.id.tv_native_desc);
        mIcon = view.findViewById(R.id.iv_native_icon);
        mImage = view.findViewById(R.id.iv_ad_img);
        mTag = view.findViewById(R.id.tv_tag);
        mNativeFrame = view.findViewById(R.id.frame_native_root);

        // The query is rooted at the native frame, but every call selects a view object through
        // id(View), so views outside that frame such as self and mClose are reached too.
        mQuery = new AQuery(mNativeFrame);
    }

    public AQuery close() {
        return mQuery.id(mClose);
    }

    public AQuery close(FrameLayout.LayoutParams layoutParams) {
        // The given params replace the close view's own params; the same selected query is
        // returned so the caller can keep chaining on it.
        mQuery.id(mClose).getView().setLayoutParams(layoutParams);
        return mQuery.id(mClose);
    }

    public AQuery tag() {
        return mQuery.id(mTag);
    }

    public OppoNatInterView icon(String url) {
        // Setting the icon also reveals the native frame, even if adRequestSuccess was never
        // called.
        mQuery.id(mNativeFrame).visible();
        mQuery.id(mIcon).image(url);
        return this;
    }

    public OppoNatInterView image(String url) {
        mQuery.id(mImage).image(url);
        return this;
    }

    public OppoNatInterView title(String text) {
        mQuery.id(mTitle).text(text);
        return this;
    }

    public OppoNatInterView des(String des) {
        mQuery.id(mDesc).text(des);
        return this;
    }

    public OppoNatInterView click(View.OnClickListener onClickListener) {
        mQuery.id(mNativeFrame).clicked(onClickListener);
        return this;
    }

    public OppoNatInterView clickButton(String button) {

        return this;
    }

    public OppoNatInterView clickButton(int resourceId) {

        return this;
    }

    public OppoNatInterView logo(Bitmap logo) {
        // The logo becomes the background of the tag view, not an image source, so it stretches to
        // the tag's size.
        tag().getView().setBackground(new BitmapDrawable(mContext.getResources(), logo));
        return this;
    }

    public void show() {
        mQuery.id(self).visible();
        LogUtils.E("show nat inter");
    }

    public void hide() {
        mQuery.id(self).gone();
    }

    /**
     * Only the native frame is toggled here; the root's visibility stays as show/hide left it.
     */
    public void adRequestSuccess() {
        mQuery.id(mNativeFrame).visible();
    }

    public void adRequestFailed() {
        mQuery.id(mNativeFrame).gone();
    }

    public TextView getClose() {
        return mClose;
    }

    public void setOnCloseLisenter(View.OnClickListener onCloseLisenter) {
        mClose.setOnClickListener(onCloseLisenter);
    }

    public void setCountDownTimes(int showTimesSecond, int closeTimesSecond) {
        initTimer(showTimesSecond, closeTimesSecond);
    }

    public void startCountDown(AdCountDownListener countDownListener) {
        // The listener is stored before the timer starts so the first callback already reaches it.
        mAdCountDownListener = countDownListener;
        mClose.setVisibility(View.GONE);
        mShowCountDownTimer.start();
    }

    private void initTimer(int showTimesSecond, int closeTimesSecond) {
        // Seconds are widened with 1000L so large values don't overflow int; the tick interval is
        // one second and ticks are ignored.
        mShowCountDownTimer = new CountDownTimer(showTimesSecond * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (mAdCountDownListener != null) {
                    mAdCountDownListener.onCountDownStart();
                }
                mClose.setVisibility(View.VISIBLE);
                mCountDownTimer.start();
            }
        };
        mCountDownTimer = new CountDownTimer(closeTimesSecond * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 2999 ms remaining reports 2.
                int second = (int) (millisUntilFinished / 1000L);
                if (mAdCountDownListener != null) {
                    mAdCountDownListener.onTick(second);
                }
            }

            @Override
            public void onFinish() {
                if (mAdCountDownListener != null) {
                    mAdCountDownListener.onFinish();
                }
            }
        };
    }

    /**
     * onCountDownStart fires when the close button appears, onTick during the close countdown and
     * onFinish when it ends.
     */
    public interface AdCountDownListener {
        void onTick(int second);

        void onCountDownStart();

        void onFinish();
    }

    public void destroy() {
        // The null checks let destroy run even if setCountDownTimes never did.
        if (mShowCountDownTimer != null) {
            mShowCountDownTimer.cancel();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (self != null) {
            // Emptying the root leaves the view unusable afterwards.
            self.removeAllViews();
        }
    }
}
