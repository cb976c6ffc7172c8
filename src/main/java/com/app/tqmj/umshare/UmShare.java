/*
 * Builds and opens a social share panel through one UMSocialService controller, using the title,
 * image address, text and link given to the constructor. setShareContent registers sign-on
 * handlers and attaches a separate content object for each platform to the controller.
 * configPlatforms, addQQQZonePlatform, addWXPlatform, addSMS and addEmail only register handlers.
 * addCustomPlatforms registers the WeChat and QQ handlers, fixes the panel's platform order and
 * opens the panel, so the content it shows is whatever setShareContent attached before that call.
 * Several methods cast context to Activity, so the object needs an Activity as its context.
 */
package com.app.tqmj.umshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.app.tqmj.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.RenrenShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.RenrenSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UmShare {
	public Context context;
	/**
	 * Obtained with a fixed descriptor string; every method below configures this one instance.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	String strTitle;
	String img;
	String url;
	String strContent;
	
	/**
	 * img is an image address turned into UMImage objects and a thumbnail; url is the link target
	 * that most platforms receive.
	 */
	public UmShare(Context context,String title,String img,String content,String url){
		this.context=context;
		this.strTitle=title;
		this.img=img;//图片地址
		this.url=url;//网址
		this.strContent=content;//内容
	}
	//设置分享内容
	public void setShareContent() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		//设置QQ空间SSO授权
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context,
				"YOUR_QZONE_APP_ID", "YOUR_QZONE_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qZoneContent = new QZoneShareContent();
		// Sets the controller's general share text; each per-platform object below also sets
		// strContent on itself.
		mController.setShareContent(strContent);
		qZoneContent.setTargetUrl(url);
		// renren
		String appId = "YOUR_RENREN_APP_ID";
		String appKey = "YOUR_RENREN_APP_KEY";
		String appSecret = "YOUR_RENREN_APP_SECRET";
		RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(context,
				appId, appKey, appSecret);
		mController.getConfig().setSsoHandler(renrenSsoHandler);

		// Two images are used: urlImage, built from the bundled logo resource, goes to WeChat and
		// mail, while urlImage1, built from the img address, goes to WeChat moments, QZone, QQ,
		// Sina and SMS.
		UMImage urlImage = new UMImage(context, R.drawable.logo);
		UMImage urlImage1 = new UMImage(context, img);
		
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(strContent);
		weixinContent.setTitle(strTitle);
		weixinContent.setTargetUrl(url);
		// 设置图片
		weixinContent.setShareMedia(urlImage);
		// Each setShareMedia call attaches a content object of a different platform type, so the
		// WeChat content and the moments content below are kept apart.
		mController.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(strContent);
		circleMedia.setTitle(strTitle);
		circleMedia.setShareImage(urlImage1);
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);

		// renren
		RenrenShareContent renrenShareContent = new RenrenShareContent();
		renrenShareContent.setShareContent(strContent);
		// Renren gets the launcher bitmap as its image, with the title and the img address set on
		// the image itself rather than on the content.
		UMImage urlImage2 = new UMImage(context, BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ic_launcher));
		urlImage2.setTitle(strTitle);
		urlImage2.setThumb(img);
		renrenShareContent.setShareImage(urlImage2);
		renrenShareContent.setAppWebSite("http://www.umeng.com/social");
		mController.setShareMedia(renrenShareContent);

		//  qzone
		UMImage localImage = new UMImage(context, url);
		localImage.setTargetUrl(img);
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(strContent);
		qzone.setTargetUrl(url);
		qzone.setTitle(strTitle);
		qzone.setShareImage(urlImage1);
		mController.setShareMedia(qzone);

		// qq
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(strContent);
		qqShareContent.setTitle(strTitle);
		qqShareContent.setShareImage(urlImage1);
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);

		// tencent   
		TencentWbShareContent localTencentWeibo = new TencentWbShareContent();
		localTencentWeibo.setShareContent(strContent);
		localTencentWeibo.setTargetUrl(url);
		mController.setShareMedia(localTencentWeibo);
		
		// sina  
		SinaShareContent sinaContent = new SinaShareContent(urlImage1);
		sinaContent.setShareContent(strContent);
		sinaContent.setTargetUrl(url);
		mController.setShareMedia(sinaContent);

		// email
		MailShareContent mailShareContent = new MailShareContent(urlImage);
		mailShareContent.setTitle(strTitle);
		mailShareContent.setShareContent(strContent);
		mailShareContent.setTargetUrl(url);
		mController.setShareMedia(mailShareContent);
		
		//sms
		SmsShareContent smsShareContent=new SmsShareContent();
		smsShareContent.setShareContent(strContent);
		smsShareContent.setShareImage(urlImage1);
		mController.setShareMedia(smsShareContent);
	}

	/**
	 * Registers the same Sina, Tencent Weibo and Renren handlers that setShareContent registers,
	 * then adds QQ, QZone and both WeChat targets.
	 */
	public void configPlatforms() {
		// 添加新浪SSO授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
       // 添加腾讯微博SSO授权
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());  

        // renren
        String appId = "YOUR_RENREN_APP_ID";
        String appKey = "YOUR_RENREN_APP_KEY";
        String appSecret = "YOUR_RENREN_APP_SECRET";
        RenrenSsoHandler renrenSsoHandler = new RenrenSsoHandler(context, appId, appKey, appSecret);
        mController.getConfig().setSsoHandler(renrenSsoHandler);

		addQQQZonePlatform();
		addWXPlatform();

	}

	/**
	 * QQ and QZone are registered with the same appId and appKey; only the QQ handler is given url
	 * as its target. Both constructors take context cast to Activity, so a non-Activity context
	 * throws ClassCastException here.
	 */
	public void addQQQZonePlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context,
				appId, appKey);
		qqSsoHandler.setTargetUrl(url);
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context,
				appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}
 /**
  * Registers two WeChat handlers with the same credentials; only the second has setToCircle(true),
  * which makes it the moments target listed as WEIXIN_CIRCLE.
  */
 public void addWXPlatform(){
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context,appId,appSecret);
		wxHandler.addToSocialSDK();
		
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context,appId,appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
 }
	public void addCustomPlatforms() {

		addWXPlatform();
		addQQQZonePlatform();
		//设置显示平台
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,SHARE_MEDIA.RENREN,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.TENCENT);
		mController.openShare((Activity) context, false);
	}
	//添加短信平台
	public void addSMS() {
		// Needs no credentials; the SMS target is registered only when this method is called.
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}
	//添加邮箱
	public void addEmail() {
		// Needs no credentials; the email target is registered only when this method is called.
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
	}
}
