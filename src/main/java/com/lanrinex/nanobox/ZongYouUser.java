/*
 * A user adapter built with the game activity: construction immediately initializes ZongYouSDK
 * with the host's SDK params, and each supported operation forwards to that shared instance with
 * the stored activity.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.param.UserExtraData;

public class ZongYouUser extends NaNoUserAdapter{
	private Activity mActivity;
	private String[] supportMethodStrings = {"login","logout","exit","submitExtraData"};
	public ZongYouUser(Activity context) {
		super();
		mActivity=context;
		ZongYouSDK.getInstance().initSDK(NaNoSDK.getInstance().getSDKParams());
	}
	
	@Override
	public boolean isSupportMethod(String methodName) {
		boolean retStatus=false;
		for(String method:supportMethodStrings){
			if(method.equals(methodName)){
				retStatus=true;
				break;
			}
		}
		return retStatus;
	}
	
	@Override
	public void login() {
		ZongYouSDK.getInstance().login(mActivity);
	}
	
	@Override
	public void logout() {
		ZongYouSDK.getInstance().logout(mActivity);
	}
	
	@Override
	public void exit() {
		ZongYouSDK.getInstance().exitSDK(mActivity);
	}
	
	@Override
	public void submitExtraData(UserExtraData data) {
		ZongYouSDK.getInstance().submitExtraData(mActivity, data);
	}
}
