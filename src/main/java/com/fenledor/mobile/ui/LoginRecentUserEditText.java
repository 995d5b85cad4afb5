/*
 * Login input field that shows a user icon on the left and a toggle icon on the right, loading all
 * four icons once in init and sizing each one to its bitmap's pixel size. A tap released over the
 * right icon flips isShow, tells the registered ShowOrHideListener and swaps the right icon.
 * setShow changes the same state from code without calling the listener. Focus changes swap only
 * the left icon and keep the right one in step with isShow. setShowOrHideListener must be called
 * before the user can tap the right icon, because onTouchEvent calls the listener without a null
 * check.
 */
package com.fenledor.mobile.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import com.fenledor.mobile.utils.ZwUtils;

public class LoginRecentUserEditText extends EditText {

    /**
     * Left icon while focused; ic_left_unclick is the unfocused one.
     */
    private Drawable ic_left_click;
    private Drawable ic_left_unclick;

    /**
     * Right icon while isShow is true; ic_hide is used while it is false, which is also the
     * starting state.
     */
    private Drawable ic_show;
    private Drawable ic_hide;

    //右侧图标是否处于显示状态
    private boolean isShow = false;

    private ShowOrHideListener showOrHideListener;

    public interface ShowOrHideListener {
        void showListener();
        void hideListener();
    }

    public LoginRecentUserEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoginRecentUserEditText(Context context) {
        super(context);
        init();
    }

    public LoginRecentUserEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 控件的准备工作 获取控件左右两侧的图片
     */
    private void init() {
        // One Options object is reused, and each decodeResource call overwrites outWidth and
        // outHeight, so each setBounds must come right after its own decode. Bounds are required
        // because setCompoundDrawables draws with the bounds already set rather than measuring the
        // drawable.
        BitmapFactory.Options op = new BitmapFactory.Options();
        ic_left_click = getResources().getDrawable(ZwUtils.addRInfo("drawable", "fenledor_user_focus"));
        BitmapFactory.decodeResource(getResources(), ZwUtils.addRInfo("drawable", "fenledor_user_focus"), op);
        ic_left_click.setBounds(0, 0, op.outWidth, op.outHeight);

        ic_left_unclick = getResources().getDrawable(ZwUtils.addRInfo("drawable", "fenledor_user_login_icon"));
        BitmapFactory.decodeResource(getResources(), ZwUtils.addRInfo("drawable", "fenledor_user_login_icon"), op);
        ic_left_unclick.setBounds(0, 0, op.outWidth, op.outHeight);

        ic_show = getResources().getDrawable(ZwUtils.addRInfo("drawable", "fenledor_recent_login_show"));
        BitmapFactory.decodeResource(getResources(), ZwUtils.addRInfo("drawable", "fenledor_recent_login_show"), op);
        ic_show.setBounds(0, 0, op.outWidth, op.outHeight);
        //设置EditText右侧的图标
        ic_hide = getResources().getDrawable(ZwUtils.addRInfo("drawable", "fenledor_recent_login_hide"));
        BitmapFactory.decodeResource(getResources(), ZwUtils.addRInfo("drawable", "fenledor_recent_login_hide"), op);
        ic_hide.setBounds(0, 0, op.outWidth, op.outHeight);

        // Starts with the unfocused icon and ic_hide, matching the initial isShow of false.
        setCompoundDrawables(ic_left_unclick, null, ic_hide, null);
        setCompoundDrawablePadding(20);
        setTextColor(Color.WHITE);
        setSingleLine();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                Log.e("fenledor", "ACTION_UP：");
                // Hit test on x only. With width 600, right padding 20 and a 40 px icon, a release
                // at any x from 540 to 580 counts, at any height.
                if (ic_hide != null && (event.getX() <= (getWidth() - getPaddingRight())) && (event.getX() >= (getWidth() - getPaddingRight() - ic_hide.getBounds().width()))) {
                    Log.e("fenledor", "loginRecent：");
                    if (!isShow) {
                        showOrHideListener.showListener();
                        setCompoundDrawables(ic_left_unclick, null, ic_show, null);
                        isShow = true;
                    } else {
                        showOrHideListener.hideListener();
                        setCompoundDrawables(ic_left_unclick, null, ic_hide, null);
                        isShow = false;
                    }
                }
                break;

            default:
                break;
        }

        // The event is always passed on, so normal cursor and focus handling still runs after a
        // toggle.
        return super.onTouchEvent(event);
    }

    /**
     * Sets the state and right icon without calling the listener; the next tap toggles from this
     * value.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
        if (isShow) {
            setCompoundDrawables(ic_left_unclick, null, ic_show, null);
        } else {
            setCompoundDrawables(ic_left_unclick, null, ic_hide, null);
        }
    }

    public void setShowOrHideListener(ShowOrHideListener showOrHideListener) {
        this.showOrHideListener = showOrHideListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // Only the left icon follows focus. The right one is picked from isShow, so a focus change
        // never resets the toggle.
        if (focused) {
            if (TextUtils.isEmpty(getText().toString())) {
                setCompoundDrawables(ic_left_click, null, isShow ? ic_show : ic_hide, null);
            } else {
                setCompoundDrawables(ic_left_click, null, isShow ? ic_show : ic_hide, null);
            }

        } else {
            if (TextUtils.isEmpty(getText().toString())) {
                setCompoundDrawables(ic_left_unclick, null, isShow ? ic_show : ic_hide, null);
            } else {
                setCompoundDrawables(ic_left_unclick, null, isShow ? ic_show : ic_hide, null);
            }
        }
    }
}
