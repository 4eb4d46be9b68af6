/*
 * Holds the service endpoint URLs as static strings, each built by appending an endpoint name to a
 * shared base. The base is read from the JVM system property pelvelor.service at class
 * initialization, with a built-in default. The message/ segment is appended for every endpoint
 * except UpdateApkUrl.
 */
package com.util;

/**
 * 接口常量
 */
public class ApiHelper {
	// 接口地址: the service base comes from the JVM system property "pelvelor.service" when set
	 public static String api = System.getProperty("pelvelor.service", "https://app.service.example/Service/") + "message/";

	/**
	 * Each URL is concatenated once when the class loads; the fields are not final, so reassigning
	 * api afterwards changes none of them.
	 */
	public static String Pelvelor_SetVisitorNew = api+"Pelvelor_SetVisitorNew";
	public static String Pelvelor_GetVisitors = api+"Pelvelor_GetVisitors";
	public static String Pelvelor_SetEvent = api+"Pelvelor_SetEvent";
	public static String Pelvelor_SetPassword = api+"Pelvelor_SetPassword";
	public static String Pelvelor_GetNotice = api + "Pelvelor_GetNotice";//获取公告
	public static String Pelvelor_SetComplaint = api + "Pelvelor_SetComplaint";//设置投诉与建议
	public static String Pelvelor_GetResponseComplaint = api + "Pelvelor_GetResponseComplaint";//获取未读的意见
	public static String Pelvelor_GetComplaints = api + "Pelvelor_GetComplaints";//获取投诉与建议
	public static String Pelvelor_GetSysInfo = api + "Pelvelor_GetSysInfo";
	public static String Pelvelor_GetFamilyLimit = api + "Pelvelor_GetFamilyLimit";//获取可添加亲户数量
	public static String Pelvelor_GetFamilyList = api + "Pelvelor_GetFamilyList";//获取亲户列表
	public static String Pelvelor_CancelVisitor = api + "Pelvelor_CancelVisitor";//取消访客
	public static String Pelvelor_FindPassword = api + "Pelvelor_FindPassword";//忘记密码
	public static String Pelvelor_AddFamily = api + "Pelvelor_AddFamily";//添加亲户
	public static String Pelvelor_AddFamilyNew = api + "Pelvelor_AddFamilyNew";//添加亲户（新版）
	public static String Pelvelor_GetEvents = api + "Pelvelor_GetEvents";//获取动态
	public static String Pelvelor_GetDevicesNew = api+"Pelvelor_GetDevicesNew";
	public static String Pelvelor_SetLoginNew = api+"Pelvelor_SetLoginNew";
	public static String Pelvelor_CancelFamily = api + "Pelvelor_CancelFamily";//取消绑定亲户
	public static String Pelvelor_CancelFamilyNew = api + "Pelvelor_CancelFamilyNew";//取消绑定亲户（新版）
	public static String Pelvelor_SetLoginNew2 = api + "Pelvelor_SetLoginNew2";//登陆接口
	public static String Pelvelor_GetDevicesNew2 = api + "Pelvelor_GetDevicesNew2";//查询设备列表接口
	public static String Pelvelor_SetVisitorNew2 = api + "Pelvelor_SetVisitorNew2";//邀请访客接口
	public static String Pelvelor_GetVersion = api + "Pelvelor_GetVersion";//获取app版本号
	public static String Pelvelor_SetAccounts = api + "Pelvelor_SetAccounts";//保存新注册或忘记密码用户
	/**
	 * Reads the system property again and skips message/, so it points to an assets path under the
	 * same base rather than to an endpoint.
	 */
	public static String UpdateApkUrl = System.getProperty("pelvelor.service", "https://app.service.example/Service/") + "assets/images/app";
	public static String Pelvelor_SetSignIn = api + "Pelvelor_SetSignIn";//签到接口
	public static String Pelvelor_GetQr = api + "Pelvelor_GetQr";//生成二维码接口
}
