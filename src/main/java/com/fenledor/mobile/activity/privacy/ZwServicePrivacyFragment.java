/*
 * Runs the first consent screen in the login flow: agreement text with two links, plus agree and
 * decline buttons. Agreeing opens an explanatory dialog. Its confirm button either asks for
 * permissions (API 23+ without storage) or at once sets privacy status 1, saves
 * isAgreeServiceAndPrivacy as true, starts the SDK and finishes. Declining, or a denied permission
 * result, switches to one ZwNoServicePrivacyFragment that is created on first use and reused
 * afterward, set to "privacy" or "permissions" mode. The host must be a ZwSelectLoginActivity,
 * because both of those paths cast getActivity() to it.
 */
package com.fenledor.mobile.activity.privacy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.platform.ZwPlatform;
import com.fenledor.mobile.utils.ZwUtils;

public class ZwServicePrivacyFragment extends Fragment {

    /**
     * Created lazily and kept for reuse. The first use goes through addFragment and then
     * hideOthersFragment(..., true), and later uses only call hideOthersFragment(..., false).
     */
    private ZwNoServicePrivacyFragment noServicePrivacyFragment;
    /**
     * Code matched in onRequestPermissionsResult. Results with any other code are passed to super
     * only.
     */
    private int mRequestCode = 100;
    /**
     * grantResults[0] in the result handler is for READ_PHONE_STATE, the first entry, even though
     * the prompt is triggered by the storage check.
     */
    private String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view =
                inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_dialog_privacy_service"), container, false);

        // A clickable root consumes touches, so taps do not reach views beneath this fragment.
        view.setClickable(true);
        ImageView back = (ImageView) view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_back"));
        TextView tvTitle = (TextView) view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_login_title"));
        TextView tvChange = (TextView) view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_change"));
        Button btDoNotUse = (Button) view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_do_not_use"));
        Button btAgree = (Button) view.findViewById(ZwUtils.addRInfo("id", "fenledor_bt_agree"));

        back.setVisibility(View.GONE);
        tvTitle.setText(ZwUtils.addRInfo("string", "fenledor_service_privacy_title"));

        String content = getActivity().getResources().getString(ZwUtils.addRInfo("string", "fenledor_service_privacy"));
        SpannableString spannableString = new SpannableString(content);
        // Fixed offsets into fenledor_service_privacy, end exclusive: 27..33 and 34..40 are six
        // characters each. The string must keep at least 40 characters, and these offsets move
        // with any text edit.
        spannableString.setSpan(new ServiceClickable(getActivity()), 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyClickable(getActivity()), 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvChange.setText(spannableString);
        // LinkMovementMethod is required for the spans to receive taps, and the transparent
        // highlight hides the tap flash.
        tvChange.setMovementMethod(LinkMovementMethod.getInstance());
        tvChange.setHighlightColor(Color.TRANSPARENT);


        btAgree.setOnClickListener(agreeListener);

        btDoNotUse.setOnClickListener(doNotUseListener);

        return view;
    }

    private View.OnClickListener agreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The explanation is shown before any system prompt, and nothing else happens until
            // its positive button is pressed. A null negative label leaves no negative button.
            // Dismissing the dialog another way leaves the user on this screen.
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setMessage("游戏内需要申请获取手机设备信息和存储权限，方便游戏能得到及时的维护和更新！")
                    .setNegativeButton(null,null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is closed first, so it is not left behind the system
                            // permission prompt or the finished activity.
                            dialog.dismiss();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // storage permission not granted yet, ask for it
                                    requestPermissions(permissions,mRequestCode);
                                } else {
                                    // Already granted: status 1, consent recorded, SDK started
                                    // and closed without prompting.
                                    BaiduAction.setPrivacyStatus(1);
                                    ZwUtils.setSharePreferences(getActivity(), "isAgreeServiceAndPrivacy", true);
                                    ZwPlatform.getInstance().initGameSdk();
                                    getActivity().finish();
                                }
                            } else {
                                BaiduAction.setPrivacyStatus(1);
                                ZwUtils.setSharePreferences(getActivity(), "isAgreeServiceAndPrivacy", true);
                                ZwPlatform.getInstance().initGameSdk();
                                getActivity().finish();
                            }
                        }
                    }).create();
            dialog.show();
        }
    };

    private View.OnClickListener doNotUseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Declining the agreement puts the shared fragment into "privacy" mode, where its
            // decline button closes the activities.
            if (noServicePrivacyFragment == null) {
                noServicePrivacyFragment = new ZwNoServicePrivacyFragment();
                noServicePrivacyFragment.setWhereTo("privacy");
                ((ZwSelectLoginActivity)getActivity()).addFragment(noServicePrivacyFragment);
                ((ZwSelectLoginActivity)getActivity()).hideOthersFragment(noServicePrivacyFragment,true);
            } else {
                // Resetting the mode matters because a permission denial may have left
                // "permissions" in it. Only the decline button reads it at click time, while the
                // sorry text keeps the wording chosen when that fragment's view was built.
                noServicePrivacyFragment.setWhereTo("privacy");
                ((ZwSelectLoginActivity)getActivity()).hideOthersFragment(noServicePrivacyFragment,false);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("gamesdk", "onRequestPermissionsResult: ");
        if (mRequestCode == requestCode) {

            // The raw results go to BaiduAction whether or not they were granted.
            BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Granted here means READ_PHONE_STATE (index 0) was granted. An empty array from a
            // cancelled request counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                BaiduAction.setPrivacyStatus(1);
                ZwUtils.setSharePreferences(getActivity(), "isAgreeServiceAndPrivacy", true);
                ZwPlatform.getInstance().initGameSdk();
                getActivity().finish();

            } else {
                // On denial the user is not finished. The follow-up screen in "permissions" mode
                // offers to ask again or to continue with status -1.
                if (noServicePrivacyFragment == null) {
                    noServicePrivacyFragment = new ZwNoServicePrivacyFragment();
                    noServicePrivacyFragment.setWhereTo("permissions");
                    ((ZwSelectLoginActivity)getActivity()).addFragment(noServicePrivacyFragment);
                    ((ZwSelectLoginActivity)getActivity()).hideOthersFragment(noServicePrivacyFragment,true);
                } else {
                    noServicePrivacyFragment.setWhereTo("permissions");
                    ((ZwSelectLoginActivity)getActivity()).hideOthersFragment(noServicePrivacyFragment,false);
                }

            }
        }
    }

    /**
     * Span that opens ZwCommonWebActivity on the agreement page with a title extra, using the
     * Activity it was given when the view was built.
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
            // Not calling super removes ClickableSpan's default underline and link color, so only
            // this orange is applied.
            ds.setColor(Color.parseColor("#FE912A"));
        }
    }

    class PrivacyClickable extends ClickableSpan {
        private Activity activity;

        public PrivacyClickable(Activity a) {
            activity = a;
        }

        /**
         * Sends only the url extra, so the web screen gets no title_text for the privacy page.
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
