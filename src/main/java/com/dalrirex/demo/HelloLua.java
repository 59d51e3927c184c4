/*
 * Main Cocos2d-x Lua activity. onCreate sets up Umeng analytics, the ad manager and a Google Play
 * Games helper. It then registers a Handler with HelloHelper, so that integer codes from showAD
 * drive the UI. Code 0 opens the store page, 1, 2, 4 and 5 lay out a banner, 3 hides it, 11 to 20
 * share, 31 to 33 handle the leaderboard, and 41 and 42 set the orientation. The lifecycle methods
 * pass start, stop, results, resume and pause on to GameHelper and MobclickAgent.
 */
package com.dalrirex.demo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalrirex.adsdemo.AdsMgr;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMFacebookHandler;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class HelloLua extends Cocos2dxActivity {
	/**
	 * Static, so they outlive any one activity instance and are created only on the first onCreate
	 * in the process.
	 */
	private static MobclickAgent mobclickAgent = null;
	private static AdsMgr adsMgr = null;
	static {
		// Loads the native library when the class is loaded, before onCreate calls the native
		// HelloHelper.setPackageName.
		System.loadLibrary("cocos2dlua");

	}
	/**
	 * The last banner shown; code 3 hides it, and it stays null until a banner code arrives.
	 */
	public static RelativeLayout bannerView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (mobclickAgent == null) {
			mobclickAgent = new MobclickAgent();
		}

		
	    
		// The ad manager is bound to the first activity and its percentages are read once; later
		// activity instances reuse it.
		if (adsMgr == null) {
			adsMgr = AdsMgr.getInstance(this);
			adsMgr.initPercent();
		}
		
		if(gameHelper == null){
			gameHelper = new GameHelper(this,15);
			GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener(){

				@Override
				public void onSignInFailed() {
				}

				@Override
				public void onSignInSucceeded() {
				}

			};
			// Both listener callbacks are empty, so sign-in results only show up as whether
			// getApiClient is connected when codes 32 and 33 run.
			gameHelper.setup(listener);
		}
		
		

		// mHandler is an instance field, so each new activity instance builds its own handler here
		// and hands it to HelloHelper below.
		if (mHandler == null) {
			mHandler = new Handler() {
				@Override
				@SuppressLint("NewApi")
				public void handleMessage(Message msg) {
					int type = msg.what;
					if (type == 0) {
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ getContext().getPackageName()));
						startActivity(goToMarket);
					}

					else if (type == 1) {

						// The cast needs the banner to be attached to a parent that gave it
						// FrameLayout.LayoutParams; a detached view returns null here. Codes 1 and
						// 4 use the same full-width, wrap-content layout.
						bannerView = adsMgr.randomBannerAd();

						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerView
								.getLayoutParams();
						layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
						layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
						bannerView.setGravity(Gravity.BOTTOM
								| Gravity.CENTER_HORIZONTAL);
						bannerView.setLayoutParams(layoutParams);
						bannerView.setVisibility(View.VISIBLE);
					}

					else if (type == 2) {

						bannerView = adsMgr.randomBannerAd();

						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerView
								.getLayoutParams();
						layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
						layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
						// Pushes the banner down to 87.5% of the display height (17.5 / 20). For
						// example, on a 1280 px tall display the top margin is 1120, and the
						// banner sits at the bottom of the remaining 160 px.
						layoutParams.topMargin = (int) (getWindowManager()
								.getDefaultDisplay()
								.getHeight()
								* 17.5 / 20);
						bannerView.setGravity(Gravity.BOTTOM
								| Gravity.CENTER_HORIZONTAL);
						bannerView.setLayoutParams(layoutParams);
						bannerView.setVisibility(View.VISIBLE);
					}

					else if (type == 3) {

						if (bannerView != null) {
							bannerView.setVisibility(View.INVISIBLE);
						}
					}

					else if (type == 4) {

						bannerView = adsMgr.randomBannerAd();

						System.out.println("banner type 4");

						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerView
								.getLayoutParams();
						layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
						layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
						bannerView.setGravity(Gravity.BOTTOM
								| Gravity.CENTER_HORIZONTAL);
						bannerView.setLayoutParams(layoutParams);
						bannerView.setVisibility(View.VISIBLE);
						
					}

					else if (type == 5) {
						// Unlike code 2, the banner fills the parent with no margin and relies on
						// bottom gravity alone.
						bannerView = adsMgr.randomBannerAd();

						System.out.println("banner type 5");

						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerView
								.getLayoutParams();
						layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
						layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
						bannerView.setGravity(Gravity.BOTTOM
								| Gravity.CENTER_HORIZONTAL);
						bannerView.setLayoutParams(layoutParams);
						bannerView.setVisibility(View.VISIBLE);
					}

					else if (type > 10 && type <= 20) {

						String shareStr = "";

						Locale locale = getResources().getConfiguration().locale;
						String language = locale.getLanguage();

						String shareTitle = "";
						if (language.endsWith("zh")) {
							shareStr += "这个App太好玩了，快点来下载吧!   ";

							shareTitle = "数学大挑战";

							shareStr += ", http://apk.hiapk.com/appinfo/"
									+ getContext().getPackageName();

						} else {

							shareStr += "Excellent app for you, down it now!    ";

							shareTitle = "Math Challenge";

							shareStr += ", https://play.google.com/store/apps/details?id="
									+ getContext().getPackageName();

						}

						if (type == 20) {
							Intent intent = new Intent(
									Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.putExtra(Intent.EXTRA_SUBJECT,
									"Share");
							intent.putExtra(Intent.EXTRA_TEXT,
									shareStr);
							startActivity(Intent.createChooser(intent, shareTitle));
						} else {

							mController.setShareContent(shareStr);

							// Stored in the static field so the anonymous listener below can show
							// toasts.
							mContext = getContext();

							mController.getConfig().supportAppPlatform(getContext(), SHARE_MEDIA.TWITTER, "com.umeng.share", true);
							
							 mController.getConfig().setPlatforms( SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.TWITTER, SHARE_MEDIA.SINA,SHARE_MEDIA.TENCENT);

							UMFacebookHandler mFacebookHandler = new UMFacebookHandler(
									HelloLua.this,
									UMFacebookHandler.PostType.PHOTO); 
							mFacebookHandler.addToSocialSDK();

							SocializeListeners.SnsPostListener postLis = new SocializeListeners.SnsPostListener() {

								@Override
								public void onStart() {
									Toast.makeText(mContext, "Share Start.",
											Toast.LENGTH_SHORT).show();

								}

								@Override
								public void onComplete(SHARE_MEDIA platform,
										int eCode, SocializeEntity entity) {
									// 200 counts as success and -101 is labelled as an auth
									// failure; any other code is shown as a number only.
									if (eCode == 200) {
										Toast.makeText(mContext, "Share Success",
												Toast.LENGTH_SHORT).show();
									} else {
										String eMsg = "";
										if (eCode == -101) {
											eMsg = "Auth Fail";
										}

										Toast.makeText(
												mContext,
												"Share Fail[" + eCode + "] "
														+ eMsg, Toast.LENGTH_SHORT)
												.show();
									}
								}
							};

							// The image is read from BabyShare.png in the app's private files
							// directory; BitmapFactory.decodeFile returns null if that file is
							// missing or can't be decoded.
							mController.setShareMedia(new UMImage(
									HelloLua.this, BitmapFactory
											.decodeFile("/data/data/"
													+ getApplicationInfo().packageName
													+ "/files/BabyShare.png")));
							if (type == 11) {
								mController.postShare(mContext,
										SHARE_MEDIA.FACEBOOK, postLis);
							} else if (type == 12) {
								mController.postShare(mContext,
										SHARE_MEDIA.TWITTER, postLis);
							} else if (type == 14) {
								mController.postShare(mContext, SHARE_MEDIA.SINA,
										postLis);
							}

						}

					}
					
					else if( type > 30 && type <= 40 ){
						// 31 only logs. 32 opens the leaderboard with request code 1, and 33
						// submits the "arg1" value as the score, which must parse as an int. Both
						// do nothing while the client is not connected.
						if(type == 31){
							
							System.out.println("login game center");
							
							
						} else if( type == 32 ){
							
							System.out.println("game center");
							if (gameHelper.getApiClient().isConnected())
					        {
					        	startActivityForResult(
					        		Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), "YOUR_LEADERBOARD_ID"), 1);
					        }
							
						} else if( type == 33 ){
							
							String argStr = msg.getData().getString("arg1");
							System.out.println("submit score   " + argStr);
							
							 if (gameHelper.getApiClient().isConnected())
						        {
						        	Games.Leaderboards.submitScore(gameHelper.getApiClient(), "YOUR_LEADERBOARD_ID", Integer.parseInt(argStr));
						        }
							
						}
						
					}
					
					else if( type == 41 ){
						
						// 41 and 42 force portrait and landscape.
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						
					} else if( type == 42 ){
						
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						
					}

				}
			};
		}

		HelloHelper.init(mHandler);
		HelloHelper.setPackageName(getPackageName());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		System.out.println("onConfigurationChanged");

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Passed on so GameHelper sees every result, including request code 1 from the
        // leaderboard.
        gameHelper.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
    protected void onStart() {
        super.onStart();
        // gameHelper is created in onCreate, which runs before onStart, so it is set by the time
        // these calls run.
        gameHelper.onStart(this);
    }
 
    @Override
    protected void onStop() {
        super.onStop();
        gameHelper.onStop();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause are paired so Umeng can track each visible session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {

		// Supplies the GL surface that the Cocos2dx base activity renders into.
		return new LuaGLSurfaceView(this);
	}

	private Handler mHandler;

	/**
	 * Built per activity instance at field initialisation; the same "com.umeng.share" descriptor
	 * is passed to supportAppPlatform for Twitter.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService(
			"com.umeng.share", RequestType.SOCIAL);

	static GameHelper gameHelper;
	static Context mContext = null;

}
