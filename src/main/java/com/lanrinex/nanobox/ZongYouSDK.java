/*
 * Connects the host NaNoSDK layer to the ZwPlatform SDK. Initialization reads the screen
 * orientation from SDKParams, starts the platform, and registers an activity callback that
 * forwards the host activity's lifecycle events to ZwPlatform. Platform listener callbacks update
 * a small state field and report init, login and logout outcomes back through NaNoSDK. login and
 * pay refuse to run until init has succeeded, checked by enum ordinal, while pay and
 * submitExtraData convert the host's parameter objects into the platform's types. One lazily
 * created instance holds this state for every caller.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.VerifyToken;
import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.game.sdk.verify.ZwToken;
import com.fenledor.mobile.platform.ZwInitListener;
import com.fenledor.mobile.platform.ZwPlatform;

public class ZongYouSDK {
	/**
	 * Defaults to landscape, but parseSDKParams overwrites it from IS_LANDSCAPE before the private
	 * initSDK reads it.
	 */
	private boolean isLandscape = true;
	/**
	 * Starts at StateDefault, so login and pay are rejected until the platform's init callback
	 * moves it to StateInited.
	 */
	private SDKState state = SDKState.StateDefault;
	/**
	 * The orientation flag passed to zwSetScreenOrientation: 1 for landscape, 0 for portrait.
	 */
	int gameIsLandscape = 0;
	
	/**
	 * Declaration order matters: isInited compares ordinals, so StateInited and every constant
	 * after it count as initialized, and reordering or inserting constants changes which states
	 * allow login and pay.
	 */
	enum SDKState{
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	}
	
	private static ZongYouSDK instance = null;
	private ZongYouSDK(){
		
	}
	
	/**
	 * Creates the instance on the first call; ZongYouUser and the listener callbacks all share it,
	 * so the state field persists across calls.
	 */
	public static ZongYouSDK getInstance(){
		if(instance == null){
			instance = new ZongYouSDK();
		}
		return instance;
	}

    /**
     * Params must be parsed first because the private initSDK reads isLandscape; the lifecycle
     * callback is registered only after platform init has been started.
     */
    public void initSDK(SDKParams params) {
    	parseSDKParams(params);
		initSDK(NaNoSDK.getInstance().getActivity());
		
		// Each override calls super before forwarding to ZwPlatform, using the host's current
		// activity where one is needed; onCreate and onSaveInstanceState forward nothing.
		NaNoSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data){
				super.onActivityResult(requestCode,resultCode, data);
				ZwPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
			}
			
			@Override
			public void onCreate(Bundle savedInstanceState) {
			}

			@Override
			public void onStart() {
				super.onStart();
				ZwPlatform.getInstance().onStart(NaNoSDK.getInstance().getActivity());
			}
			
			@Override
	        public void onPause() {
	            super.onPause();
	            // 在activity的onPause，调用下面的接口
	            ZwPlatform.getInstance().onPause(NaNoSDK.getInstance().getActivity());
	        }

	        @Override
	        public void onResume() {
	            super.onResume();
	            // 在activity的onResume，调用下面的接口
	            ZwPlatform.getInstance().onResume(NaNoSDK.getInstance().getActivity());
	            // Both the regular and the launcher resume hooks are forwarded, in that order.
	            ZwPlatform.getInstance().onLauncherResume(NaNoSDK.getInstance().getActivity());
	        }

	        @Override
	        public void onNewIntent(Intent newIntent) {
	            super.onNewIntent(newIntent);
	            // activity的onNewIntent
	            ZwPlatform.getInstance().onNewIntent(newIntent);
	            // As with resume, the intent goes to both the regular and the launcher hook.
	            ZwPlatform.getInstance().onLauncherNewIntent(newIntent);
	        }

	        @Override
	        public void onStop() {
	            super.onStop();
	            // 在activity的onStop，调用下面的接口
	            ZwPlatform.getInstance().onStop(NaNoSDK.getInstance().getActivity());
	        }

	        @Override
	        public void onDestroy() {
	            super.onDestroy();
	            // 在activity的onDestroy，调用下面的接口
	            ZwPlatform.getInstance().onDestroy(NaNoSDK.getInstance().getActivity());
	        }

	        @Override
	        public void onRestart() {
	            super.onRestart();
	            // 在activity的onRestart，调用下面的接口
	            ZwPlatform.getInstance().onRestart(NaNoSDK.getInstance().getActivity());
	        }

	        @Override
	        public void onConfigurationChanged(Configuration newConfig) {
	            super.onConfigurationChanged(newConfig);
	            // 在activity的onConfigurationChanged，调用下面的接口
	            ZwPlatform.getInstance().onConfigurationChanged(newConfig);
	        }

	        @Override
	        public void onSaveInstanceState(Bundle outState) {
	            super.onSaveInstanceState(outState);
	        }

	        @Override
	        public void onWindowFocusChanged(boolean hasFocus) {
	            super.onWindowFocusChanged(hasFocus);
	            // 在activity的onWindowFocusChanged，调用下面的接口
	            ZwPlatform.getInstance().onWindowFocusChanged(hasFocus);
	        }

	        @Override
	        public void onBackPressed() {
	            super.onBackPressed();
	            // 在activity的onBackPressed，调用下面的接口
	            ZwPlatform.getInstance().onBackPressed();
	        }
	        
	        @Override
	        public void onRequestPermissionResult(int requestCode, final String[] permissions, int[] grantResults){
	        	super.onRequestPermissionResult(requestCode, permissions, grantResults);
	        	ZwPlatform.getInstance().onRequestPermissionResult(NaNoSDK.getInstance().getActivity(), requestCode, permissions, grantResults);
	        }
		});
	}
	
	private void parseSDKParams(SDKParams params){
		this.isLandscape = params.getBoolean("IS_LANDSCAPE");
	}
	
	private void initSDK(Activity activity){
		
		NaNoLog.d("NaNoSDK", "执行了初始化");
		// The launcher create hook runs before the orientation is set and before init starts.
		ZwPlatform.getInstance().onLauncherCreate(NaNoSDK.getInstance().getActivity());
		
		// 如果横版则如下设置，竖版用0
		if(this.isLandscape){
			gameIsLandscape = 1;
		}else{
			gameIsLandscape = 0;
		}
		
		// The orientation is set before init, so the platform has it when it starts.
		ZwPlatform.getInstance().zwSetScreenOrientation(gameIsLandscape);
		
		ZwPlatform.getInstance().init(activity, new ZwInitListener() {	
			@Override
			public void onPayResult(int code, String arg1) {
				// Pay results are only written to the log; nothing is reported to NaNoSDK, and any
				// code other than 10 or 11 is ignored.
				switch (code) {
				case 10:// 支付成功
					Log.d("TAG", "success msg: " + arg1);
					break;
				case 11:// 支付失败
					Log.d("TAG", "fail msg: " + arg1);
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onLogout() {
				NaNoSDK.getInstance().onLogout();
			}
			
			@Override
			public void onLoginResult(int code, ZwToken data) {
				switch (code) {
				// Code 4 is handled as a successful login: the numeric user id is turned into a
				// string by concatenation and sent with the SDK token as a VerifyToken.
				case 4:
					state = SDKState.StateLogin;
					try {
						VerifyToken token = new VerifyToken();
						token.setUserId(data.getUserID()+"");
						token.setAccessToken(data.getSdkToken());
						NaNoSDK.getInstance().onLoginResult(token);
					} catch (Exception e) {
						e.printStackTrace();
						NaNoSDK.getInstance().onResult(5, "sdk login failed:");
					}
					break;
				
				case 5:
					NaNoSDK.getInstance().onResult(5, "sdk login failed:");
					break;

				default:
					break;
				}
			}
			
			@Override
			public void onInitResult(int code, String arg1) {
				switch (code) {
                // Only code 1 advances the state, unlocking login and pay; after code 2 the state
                // stays unchanged, so later login and pay calls keep reporting "not inited".
                case 1:
                	state = SDKState.StateInited;
                	NaNoSDK.getInstance().onResult(1, " sdk init success");
                    break;
                    
                case 2:
                	NaNoSDK.getInstance().onResult(2, "sdk init fail");
                    break;
                    
                default:
                    break;
            }
			}
			
			@Override
			public void onExitSDK(int code, String arg1) {
				// The exit callback asks for confirmation in a dialog built on the host activity
				// rather than exiting immediately.
				AlertDialog.Builder dialog = new AlertDialog.Builder(NaNoSDK.getInstance().getActivity());
                dialog.setTitle("退出确认");
                dialog.setMessage("主公，现在还早，要不要再玩一会？");
                dialog.setCancelable(true); // 设置点击空白处是否响应返回事件
                // The positive button only dismisses the dialog, so the game keeps running.
                dialog.setPositiveButton("好吧", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	
                    }

                });
                dialog.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // 直接释放，杀进程退出
                    	NaNoSDK.getInstance().getActivity().finish();
                        // The activity is finished first, then the process is terminated at once
                        // with status 0.
                        System.exit(0);
                    }

                });
                dialog.show();
			}
		});
	}
	
	/**
	 * The checks run in order: the not-inited case reports code 2, a missing network reports code
	 * 0, and only then is the state set and the platform called. If the platform throws, the
	 * exception is only logged and the host receives no result.
	 */
	public void login(Activity activity) {
		if(!isInited()){
			NaNoSDK.getInstance().onResult(2, "The sdk is not inited.");
			return;
		}
		
		// 判断当前网络是否可用 
		if(!SDKTools.isNetworkAvaiable(activity)){
			NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}

		state = SDKState.StateLogin;
		try {
			ZwPlatform.getInstance().login(activity);
		} catch (Exception e) {
			NaNoLog.d("NaNoSDK", "Exception:"+Log.getStackTraceString(e));
		}
	}
	
	public void logout(Activity activity) {
		ZwPlatform.getInstance().logout(activity);
	}
	
	public void pay(Activity activity, PayParams payInfo) {
		// A null payInfo does nothing and reports no result to the host.
		if (payInfo != null) {
			if(!isInited()){
				NaNoSDK.getInstance().onResult(2, "The sdk is not inited.");
				return;
			}
			
			// 判断当前网络是否可用 
			if(!SDKTools.isNetworkAvaiable(activity)){
				NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
				return;
			}
			
			ZwPayParams p = null;
			try {
				 p = new ZwPayParams();
				 // The host price is divided by 100.0 and narrowed to float, so 648 becomes 6.48.
				 p.setPrice((float)(payInfo.getPrice()/100.0));
				 p.setRoleId(payInfo.getRoleId());
				 p.setRoleName(payInfo.getRoleName());
				 p.setRoleLevel(payInfo.getRoleLevel());
				 p.setServerId(payInfo.getServerId());
				 p.setServerName(payInfo.getServerName());
				 p.setProductId(payInfo.getProductId());
				 p.setProductName(payInfo.getProductName());
				 p.setProductDesc(payInfo.getProductDesc());
				 p.setOrderID(payInfo.getOrderNo());
				 // The host order number fills both the order id and the extension field.
				 p.setExtension(payInfo.getOrderNo());
				 ZwPlatform.getInstance().pay(activity, p);
			}  catch (Exception e) {
				NaNoLog.d("NaNoSDK", "Exception:"+Log.getStackTraceString(e));
			}
		}
	}

	/**
	 * Numeric server id and vip are turned into strings by concatenation; fields the host data
	 * does not carry are filled with fixed placeholder values. A null extraData throws inside the
	 * try and is only logged.
	 */
	public void submitExtraData(Activity activity, UserExtraData extraData) {
		try {
			ZwUserExtraData zwExtraData = new ZwUserExtraData();
			zwExtraData.setServerID(extraData.getServerID()+"");
			zwExtraData.setServerName(extraData.getServerName());
			zwExtraData.setRoleID(extraData.getRoleID());
			zwExtraData.setRoleName(extraData.getRoleName());
			zwExtraData.setRoleLevel(extraData.getRoleLevel());
			zwExtraData.setMoneyNum(extraData.getMoneyNum());
			zwExtraData.setRoleCreateTime(extraData.getRoleCreateTime());
			zwExtraData.setVip(extraData.getVip()+"");
			zwExtraData.setRoleGender(0);
			zwExtraData.setPower("0");
			zwExtraData.setPartyID("0");
			zwExtraData.setPartyName("无");
			zwExtraData.setPartyMasterID("0");
			zwExtraData.setPartyMasterName("无");
			zwExtraData.setProfessionID("0");
			zwExtraData.setProfessionName("无");
			
			
			 // Maps host data types to platform names: 1 selectserver, 2 createrole, 3 entergame,
			 // 4 levelup. Any other value builds the object but submits nothing.
			 if(extraData.getDataType() == 3)  
	         {  
				 zwExtraData.setDataType("entergame");
	            ZwPlatform.getInstance().submitExtraData(zwExtraData);  
	         }  
	         else if(extraData.getDataType() == 2)  
	         {  
	        	 zwExtraData.setDataType("createrole");
	            ZwPlatform.getInstance().submitExtraData(zwExtraData);  
	         }  
	         else if(extraData.getDataType() == 4)  
	         {  
	        	 zwExtraData.setDataType("levelup");
	            ZwPlatform.getInstance().submitExtraData(zwExtraData);    
	         }  
	         else if(extraData.getDataType() == 1)  
	         {  
	        	 zwExtraData.setDataType("selectserver");
	            ZwPlatform.getInstance().submitExtraData(zwExtraData);   
	         } 
		} catch (Exception e) {
			NaNoLog.d("NaNoSDK", "Exception:"+Log.getStackTraceString(e));
		}
	}

	public void exitSDK(Activity activity) {
		try {
			// What happens after exit is left to the platform's onExitSDK callback; exceptions
			// here are logged and swallowed.
			ZwPlatform.getInstance().exitSDK(activity);
		} catch (Exception e) {
			NaNoLog.d("NaNoSDK", "Exception:" + Log.getStackTraceString(e));
		}
	}
	
	private boolean isInited() {
		// This returns true for StateInited, StateLogin and StateLogined.
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}
}
