/*
 * Holds process-wide settings as public static fields: server endpoint strings, a storage path and
 * two boolean flags. Most endpoints are concatenated from Domain when the class is initialized, so
 * reassigning Domain later leaves them pointing at the old host. None of these are final except
 * the descriptor, notification number, OrderDataDetail and UrlGetVersion, so any code can
 * overwrite the others, and every reader sees the change.
 */
package com.app.tqmj.conn;

public class Const {
	public static final String DESCRIPTOR = "com.umeng.share";
	public static final int NOTIFICATION = 15389;
	
	
	/**
	 * Starts empty; nothing here gives it a user id.
	 */
	public static  String usrId="";
	
	
	/**Web服务器域名*/
	public static  String Domain="http://www.shop.example";
	
	/**热门产品**/
	 public static String UrlHot = Domain+"/mobile/";
	 
	 
	 //耳目一新
	 public static  String UrlArticle1 = "http://portal.example/site/login.html";
	 
	 
	 //精品商城
	 public static String UrlBest = Domain+"/mobile/goods_list.php?type=best";
	 
	 //个人信息
	 public static  String UrlUser = Domain+"/mobile/user.php?act=user_center";
	 //订单中心
	 public static  String UrlUserOrderList = Domain+"/mobile/user.php?act=order_list";
	 
	 //我的收藏
	 public static  String UrlUserCollection = Domain+"/mobile/favorites.php";
	 
	 //资金管理
	 public static  String UrlUserFoundManger = Domain+"/mobile/account.php?act=account_log";
	 
	 //收货地址
	 public static  String UrlUserAddress = Domain+"/mobile/user.php?act=address_list";
	 
	 //务工资料
	 public static  String UrlUserQqqq = "http://portal.example/site/login.html";
	 
	 //我的密码
	 public static  String UrlUserChangePassword = Domain+"/mobile/user.php?act=profile";
	 
	 //同事推荐
	 public static  String UrlUserRecommend = Domain+"/mobile/user.php?act=register&u=";
	 
	 //在线客服
	 public static  String UrlUserServer = Domain+"/mobile/kefu.php";
	 
	 
	 public static String UrlUserData = Domain+"/api/user.php?act=center";
	 
	 /**登录注册**/
	 
	 //用户注册
	public static  String UrlRegister = Domain+"/api/user.php?act=register";
	 
	
	/**首页**/
	 public static  String UrlHome = Domain+"/mobile/";
	 /**
	  * An absolute string, not built from Domain, so changing Domain does not affect it;
	  * HomeFragment appends an authkey query and a hash fragment to it.
	  */
	 public static  String UrlHome1 = "http://portal.example/site/login.html";
	 
	
	public static  String UrlLogin = Domain+"/mobile/user.php?act=ajax_login";
	 
	
	 /**
	  * Ends with an open authkey parameter, so a caller must append the key before use.
	  */
	 public static  String UrlLogin1 = "http://portal.example/site/login.html?authkey=";
	 

	 public static  String UrlLoginRedirect = Domain+"/mobile/user.php?act=do_login";
	
	 
	public static  String UrlRegisterJson = Domain+"/api/user.php?act=register";
	 
	//获取验证码
	public static  String UrlValidate = Domain+"/api/user.php?act=getCode";
	
	
	//修改密码
		public static String UrlModifyJson = Domain+"/api/user.php?act=modifyPwd";
	//忘记密码
		public static  String UrlForgetFirstJson = Domain+"/api/user.php?act=verifyCode";
		
		/**
		 * Like the other api-path entries, this is fixed at class initialization from the Domain
		 * value of that moment.
		 */
		public static  String UrlForgetNextJson = Domain+"/api/user.php?act=editPwd";
		
	
	 public static String UrlUserExitLogin = Domain+"/mobile/user.php?act=logout";
	
	 /**
	  * Also not derived from Domain; EduFragment appends an authkey query and a school-index
	  * fragment to it.
	  */
	 public static  String UrlTeacherList = "http://portal.example/site/login.html";
	
	
	 public static final String OrderDataDetail = null;
	 
	 //分享地址
	 public static  String UrlShare =Domain+"/mobile/position.php";
	 
	 //购物车
	 public static  String UrlShopCart =Domain+"/mobile/cart.php";
	
	/**外存读取路径*/
	public static String SDRootPath = "./tqmj";
	
	/**
	 * Empty until some code assigns it at run time.
	 */
	public static String VersionUrl = "";
	 public static String UrlAppWxPay = "http://api.pay.example/app.php/Home/WeChat";
	
	/**
	 * Final, so unlike most endpoints here it can never be reassigned, even if Domain is.
	 */
	public static final String UrlGetVersion =Domain+"/app_version.php";
	
	
	 /**
	  * Starts false; being static, it keeps its value for the life of the process and is shared by
	  * every screen that reads it.
	  */
	 public static boolean isPaySuccess=false;
	 
	 /**
	  * Same rules as isPaySuccess: false by default, shared process-wide.
	  */
	 public static boolean isHomeRefresh=false;
}
