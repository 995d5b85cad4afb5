/*
 * Shows the follow-up screen that appears after the user declines either the service and privacy
 * agreement or the permission request. Which of the two it handles is read from whereTo, which the
 * caller sets with "privacy" or "permissions". Agreeing can ask for phone-state and storage
 * permissions and finish the setup in onRequestPermissionsResult. If no request is needed, it sets
 * privacy status 1, saves isAgreeServiceAndPrivacy as true, calls initGameSdk and finishes the
 * activity. Declining in "privacy" mode closes two activities, while declining in "permissions"
 * mode still starts the SDK, but with status -1.
 */
package com.fenledor.mobile.activity.privacy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.action.BaiduAction;
import com.fenledor.mobile.activity.ZwCommonWebActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.platform.ZwPlatform;
import com.fenledor.mobile.utils.ZwUtils;

public class ZwNoServicePrivacyFragment extends Fragment {

    /**
     * Mode selector. Only "privacy" and "permissions" are acted on: any other value leaves tvSorry
     * with the layout's text and makes the decline button do nothing. It must be non-null by
     * onCreateView and at every decline click, because equals is called on it.
     */
    private String whereTo;
    /**
     * Request code for requestPermissions. onRequestPermissionsResult ignores results carrying any
     * other code, apart from passing them to super.
     */
    private int mRequestCode = 100;
    /**
     * Both permissions are requested together, although only storage is checked before asking.
     * Order matters, because grantResults[0] in the result handler is the answer for
     * READ_PHONE_STATE.
     */
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public String getWhereTo() {
        return whereTo;
    }

    public void setWhereTo(String whereTo) {
        this.whereTo = whereTo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Layout and view ids are obtained by passing a resource type and name to
        // ZwUtils.addRInfo, not from generated R fields.
        View view =
                inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_dialog_not_privacy_service"), container, false);

        // A clickable root consumes touches, so taps do not fall through to views stacked beneath
        // this fragment.
        view.setClickable(true);
        ImageView back = (ImageView) view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_back"));
        TextView tvTitle = (TextView) view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_title"));
        TextView tvChange = (TextView) view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_change"));
        TextView tvSorry = (TextView) view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_sorry"));
        Button btDoNotUse = (Button) view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_do_not_use"));
        Button btAgree = (Button) view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_agree"));

        // With the back arrow hidden, the two buttons are the screen's own ways forward.
        back.setVisibility(View.GONE);
        tvTitle.setText(ZwUtils.addRInfo("string", "fenledor_system_reminder"));

        String content = getActivity().getResources().getString(ZwUtils.addRInfo("string", "fenledor_read_carefully"));
        SpannableString spannableString = new SpannableString(content);
        // Span ranges are fixed character offsets into fenledor_read_carefully, end exclusive:
        // 6..12 and 13..19 each mark six characters. Editing that text means moving these offsets.
        // A string shorter than 19 characters makes setSpan throw.
        spannableString.setSpan(new ServiceClickable(getActivity()), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyClickable(getActivity()), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvChange.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans never receive taps, and the transparent
        // highlight removes the colored flash on a tapped link.
        tvChange.setMovementMethod(LinkMovementMethod.getInstance());
        tvChange.setHighlightColor(Color.TRANSPARENT);

        btAgree.setOnClickListener(agreeListener);

        btDoNotUse.setOnClickListener(doNotUseListener);

        // The mode is read here only once, when the view is built, so changing whereTo later does
        // not change this text.
        if (getWhereTo().equals("privacy")) {
            tvSorry.setText("如您不同意，很遗憾我们将无法为您提供服务。");
        } else if (getWhereTo().equals("permissions")) {
            tvSorry.setText("如您不同意，可能会影响您相关游戏体验。");
        }

        return view;
    }

    private View.OnClickListener agreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Runtime permissions exist from API 23 on. Only WRITE_EXTERNAL_STORAGE decides
            // whether to prompt, so an app already holding storage skips the request entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
               if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // storage permission not granted yet, ask for it
                    requestPermissions(permissions,mRequestCode);
                } else {

                    // Status is set before the consent flag is saved and the SDK starts, and the
                    // activity is finished last.
                    BaiduAction.setPrivacyStatus(1);
                    ZwUtils.setSharePreferences(getActivity(), "isAgreeServiceAndPrivacy", true);
                    ZwPlatform.getInstance().initGameSdk();
                    getActivity().finish();
                }
            } else {
                BaiduAction.setPrivacyStatus(1);
                ZwUtils.setSharePreferences(getActivity(), "isAgreeServiceAndPrivacy", true);
                ZwPlatform.getInstance().initGameSdk();
                // Reports READ_PHONE_STATE to BaiduAction as granted,
                // since no system result arrives on this path.
                BaiduAction.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});

                getActivity().finish();
            }
        }
    };

    private View.OnClickListener doNotUseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // "privacy" mode closes the host activity and also the one held in
            // ZwBaseInfo.gContext. The cast requires that context to be an Activity.
            if (getWhereTo().equals("privacy")) {
                getActivity().finish();
                ((Activity) ZwBaseInfo.gContext).finish();
            } else if (getWhereTo().equals("permissions")) {
                // Declining permissions still saves the consent flag and starts the SDK, so the
                // user goes on with privacy status -1 instead of being turned away.
                BaiduAction.setPrivacyStatus(-1);
                ZwUtils.setSharePreferences(getActivity(), "isAgreeServiceAndPrivacy", true);
                ZwPlatform.getInstance().initGameSdk();
                getActivity().finish();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("gamesdk", "onRequestPermissionsResult: ");
        // BaiduAction receives the raw arrays before the outcome is decided.
        if (mRequestCode == requestCode) {

            BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // An empty result (a cancelled request) takes the else branch. Example: phone state
            // denied and storage granted gives {DENIED, GRANTED}, so index 0 fails and status -1
            // is set.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                BaiduAction.setPrivacyStatus(1);
                ZwUtils.setSharePreferences(getActivity(), "isAgreeServiceAndPrivacy", true);
                ZwPlatform.getInstance().initGameSdk();
                getActivity().finish();

            } else {
                BaiduAction.setPrivacyStatus(-1);
                ZwUtils.setSharePreferences(getActivity(), "isAgreeServiceAndPrivacy", true);
                ZwPlatform.getInstance().initGameSdk();
                getActivity().finish();

            }
        }
    }

    /**
     * Link span that opens ZwCommonWebActivity on the agreement page with a title extra. It keeps
     * the Activity it was built with for startActivity.
     */
    class ServiceClickable extends ClickableSpan {
        private Activity activity;

        public ServiceClickable(Activity a) {
            activity = a;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(activity, ZwCommonWebActivity.class);
            intent.putExtra("url", "https://cdn.mobilegame.example/privacy/agreement.html");
            intent.putExtra("title_text", "服务协议");
            activity.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super drops ClickableSpan's default link color and underline, leaving
            // only this orange color.
            ds.setColor(Color.parseColor("#FE912A"));
        }
    }

    class PrivacyClickable extends ClickableSpan {
        private Activity activity;

        public PrivacyClickable(Activity a) {
            activity = a;
        }

        /**
         * Unlike ServiceClickable, it sends only the url extra and no title_text.
         */
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(activity, ZwCommonWebActivity.class);
            intent.putExtra("url", "https://cdn.mobilegame.example/privacy/index.html");
            activity.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FE912A"));
        }
    }
}
