/*
 * Central table of HTTP endpoint addresses for the app. Each endpoint built from baseUrl is a
 * public static String made by appending a fixed query string to the current host. The image,
 * upload, weather, geocoding and statistics addresses are absolute and stand alone. The derived
 * fields are computed once when the class initializes, so they hold whatever baseUrl held at that
 * moment. switchServer moves baseUrl to the next host in a fixed rotation and then calls
 * refreshUrls, which recomputes each derived field from the new host, so callers reading the
 * fields see the new host only after that call.
 */
package com.calvera.child.api;

/**
 * Holds only static members. The endpoint fields are not final because switchServer and
 * refreshUrls reassign them at run time, so a caller that copies a value into its own field keeps
 * the old host after a switch.
 */
public final class ApiUrls {
	//开发服务器
	public static String devUrl = "http://192.168.8.108:81/";
	//新源IP
	public static String ipUrl = "http://203.0.113.10/";
	//服务器地址
	public static String baseUrl  = "http://www.school-portal.example/";
	//图片服务器
	public static String imageUrl = "http://img.school-portal.example/";
	//又拍云表单上传地址
	public static String upyunUrl = "https://v0.api.upyun.com/";


	
	
	//logo信息
	public static String logoUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=logo&name=android";
	/**
	 * Each derived field is evaluated in declaration order during class initialization, so baseUrl
	 * must stay declared above it, since a forward reference by simple name would not compile.
	 * With baseUrl at its initial primary host, this yields that host followed by the index.php
	 * query with a=getbaby and name=android.
	 */
	public static String babyUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=getbaby&name=android";		//宝宝信息
	public static String worksListUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=worksList&name=android";		//作品列表
	/**
	 * The c parameter alternates between Ipadlogo and Ipadlogo_one from field to field. Each
	 * field's controller and action must be copied exactly into refreshUrls, or a server switch
	 * changes which endpoint the field names.
	 */
	public static String parentUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=getparent&name=android";		//家长信息
	public static String infoWorksUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=getInfoWorks&name=android";		//作品信息
	public static String addCourseUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=addcourse&name=android";		//添上传课表
	public static String courseListUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=courseList&name=android";		//列出课表作业
	public static String msgUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=getmsg&name=android";		//消息处理
	public static String worksStateUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=getWorksState&name=android";		//作业状态
	public static String teacherWorksUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=teacherWorks&name=android";		//列出精彩作品
	public static String oneShowDynamicUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=oneShowDaynamic&name=android";		//列出点赞活动
	public static String replayUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=getReplay&name=android";
	public static String workshopUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=workshop&name=android";
	public static String lookMessageUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=lookMessage&name=android";
	public static String newsListUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=getNewsList&name=android";
	public static String addMessageUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=addMessage&name=android";
	public static String addNewsUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=addNews&name=android";
	public static String saveNewsUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=saveNews&name=android";
	public static String saveMessageUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=savaMessage&name=android";
	public static String delMessageUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=delMdessage&name=android";
	public static String delNewsUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=delNews&name=android";
	public static String lookActivityUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=lookActivity&name=android";
	public static String blendContentUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=blendContent&name=android";
	public static String addActivityUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=addActivity&name=android";
	public static String saveActivityUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=saveActivity&name=android";
	public static String delActivityUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=delActivity&name=android";
	public static String lookSyllabusUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=lookSyllabus&name=android";
	public static String addSyllabusUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=addSyllabus&name=android";
	public static String saveSyllabusUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=saveSyllabus&name=android";
	/**
	 * Unlike its neighbours, this address ends with an empty table parameter and has no
	 * name=android, so a caller appends the table value directly to the string. Adding anything
	 * after table= here would change that value.
	 */
	public static String kindNewsOneUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=kindnews_one&table=";
	public static String lookPhotoUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=lookPhoto&name=android";			//相册集
	public static String movieDynamicUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=movie_dynamic&name=android";		//列出所有点赞
	public static String oneAddDynamicUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=oneAddDynamic&name=android";  //添加点赞评论
	
	// 天气预报
	public static String weatherUrl = "http://m.weather.com.cn/data/";
	
	// 地理编码
	public static String geocodeUrl = "http://maps.google.com/maps/api/geocode/json?latlng=data&language=zh-CN&sensor=true";
	
	
	/**
	 * The task, password, avatar, sign-in and diary groups below follow the same rule as the
	 * fields above: each is derived from baseUrl and has a matching assignment in refreshUrls.
	 */
	public static String lookTaskUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=lookTask&name=android";     //列出所有任务
	public static String addTaskUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=addTask&name=android";     //添加任务
	public static String saveTaskUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=saveTask&name=android";     //修改任务
	public static String delTaskUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=delTask&name=android";     //删除任务
	public static String updatePwdUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=updatepwd&name=android";     //修改密码
	
	
	public static String saveHeadThumbUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=savaHeadThumb&name=android";     //修改头像
	
	
	public static String lookSignUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=lookSign&name=android";     //列出所有签到方式
	public static String signMethodUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=signMethod&name=android";     //修改签到类型
	
	public static String addTodayInfoUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=addTodayInfo&name=android";     //添加我的日志
	/**
	 * Uses the same action name as addTodayInfoUrl but sends it to the other controller, so the
	 * two fields reach different handlers and are not interchangeable.
	 */
	public static String addTodayInfoOneUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=addTodayInfo&name=android";     // 编辑日志电子签章
	
	public static String teacherCheckDayinfoUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=teacherCheckDayinfo&name=android";		// 批改日志
	public static String dayInfoListUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=dayInfoList&name=android";
	public static String bDayInfoUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=bdayInfo&name=android";
	public static String lookBabyDayinfoUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=lookBabyDayinfo&name=android";		// 家长查看日志
	public static String teacherLookDayinfoUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=teacherLookdayinfo&name=android";		// 老师查看日志
	public static String flowerListUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=flowerList&name=android";
	
	
	public static String getTimeUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=getTime&name=android";		// 获取时间
	
	
	public static String getCountXlsUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=getCountXls&name=android";
	
	/**
	 * Because the update check is derived from baseUrl, after switchServer it goes to whichever
	 * host the rotation has reached.
	 */
	public static String checkUpdateUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=checkUpdate&name=android";		//  检查升级
	
	
	public static String getClassSumUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=getClassSum&name=android";
	
	public static String addDynamicCommentUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=addDynamicComment&name=android";		// 添加点赞留言
	public static String saveDynamicCommentUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=savaDynamicComment&name=android";		// 修改点赞留言
	
	
	public static String addFeedBackUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=addFeedBack&name=android";			// 意见反馈填写

	public static String  parentInfoUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=getParentInfo&name=android";			//家长信息
	/**
	 * Carries only the a parameter, without m, c or name, yet it still follows baseUrl and is
	 * rebuilt by refreshUrls.
	 */
	public static String  jumpUrl = baseUrl +"index.php?a=jumpUrl";			//跳转地址


	public static String  getBeingUrl = baseUrl +"index.php?m=yp&c=Ipadlogo&a=getBeing&name=android";			//获取考勤关联
	public static String updateBeingUrl = baseUrl+"index.php?m=yp&c=Ipadlogo&a=updateBeing&name=android";			//修改考勤关联
	public static String noReleaseUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=getNoRelease&name=android";  			// 获取未关联小孩列表
	public static String releaseUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=getRelease&name=android"; 			// 获取已关联小孩列表
	public static String oneReDynamicUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=onereDynamic&name=android"; 	//修改该条点赞
	public static String oneDelDynamicUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=onedelDynamic&name=android"; 	 //删除该条点赞
	public static String oneUpDynamicUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=oneupDynamic&name=android";
	
	public static String getDayinfoUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=getdayinfo&name=android"; //每日空间的获取宝宝日志
	public static String noSignInUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=getNosginin&name=android"; //获取签到未进入学校
	public static String noSignOutUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=getNosginout&name=android"; //获取签离未离开学校 未签到
	
	public static String getBookUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=get_book&name=android";
	public static String teacherInfoUrl =baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=getTeacherinfo&name=android"; //获取老师信息
	public static String upTeacherInfoBgUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=upTeacherinfo_bg&name=android"; //上传老师档案背景	
	public static String upTeacherInfoPhotoUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=upTeacherinfo_photo&name=android"; //上传老师档案头像	
	public static String upTeacherInfoUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=upTeacherinfo&name=android"; //上传老师档案
	public static String yuanMessageUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=yuanMessage&name=android"; //现园联系列表
	public static String teacherMessageUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=teacherMessage&name=android"; //老师消息接口
	public static String upYuanMessageUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=upyuanMessage&name=android"; //编辑老师消息
	public static String delYuanMessageUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=delyuanMessage&name=android"; //删除老师消息
	/**
	 * This is the last field that depends on baseUrl. Any new endpoint added after it needs a
	 * matching line in refreshUrls, otherwise it keeps the host that was current at class
	 * initialization.
	 */
	public static String noReadSumUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=getNoReadSum&name=android";  //获取未读总数
	
	//数据统计
	public static String umengAuthorizeUrl = "http://api.umeng.com/authorize";
	/**
	 * Both statistics addresses, like the image, upload, weather and geocoding ones above, are
	 * absolute and untouched by refreshUrls, so switching servers never redirects them.
	 */
	public static String umengParameterListUrl = "http://api.umeng.com/events/parameter_list";
	
    // 依次切换到下一个服务器，并重新生成所有接口地址
    public static void switchServer(){
    	// The comparisons put the literal first, so a null baseUrl does not throw and falls
    	// through to the final branch. The rotation has four steps: primary name, backup name,
    	// first numeric host, second numeric host, then back to primary. Any value outside those
    	// four, such as one assigned by other code, also resets to the primary.
    	if ("http://www.school-portal.example/".equals(baseUrl)) {
			baseUrl = "http://www.school-backup.example/";
		}else if ("http://www.school-backup.example/".equals(baseUrl)) {
			baseUrl = "http://203.0.113.20/";
		}else if ("http://203.0.113.20/".equals(baseUrl) ) {
			// Example: starting from the primary host, three calls reach the second numeric host
			// and a fourth call returns to the primary.
			baseUrl = "http://203.0.113.30/";
		}else{
			// This branch covers both the second numeric host and any unrecognised value,
			// including null.
			baseUrl = "http://www.school-portal.example/";
		}
    	
    	// Changing baseUrl alone has no effect on the derived fields, which were concatenated
    	// earlier. This call is what makes the new host visible to callers.
    	refreshUrls();
    }
    
    /**
     * Reassigns every derived field from the current baseUrl one by one and without locking, so a
     * reader on another thread during the call can see some fields on the old host and some on the
     * new. It can also be called after setting baseUrl directly, to adopt a host outside the
     * rotation. The query strings here duplicate the declarations and must stay identical to them.
     */
    public static void refreshUrls(){
    
	    // Example: after switchServer moves from the primary to the backup host, logoUrl becomes
	    // the backup host followed by index.php with a=logo and name=android.
	    logoUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=logo&name=android";
		babyUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=getbaby&name=android";		//宝宝信息
		worksListUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=worksList&name=android";		//作品列表
		parentUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=getparent&name=android";		//家长信息
		infoWorksUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=getInfoWorks&name=android";		//作品信息
		addCourseUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=addcourse&name=android";		//添上传课表
		courseListUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=courseList&name=android";		//列出课表作业
		msgUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=getmsg&name=android";		//消息处理
		worksStateUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=getWorksState&name=android";		//作业状态
		teacherWorksUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=teacherWorks&name=android";		//列出精彩作品
		oneShowDynamicUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=oneShowDaynamic&name=android";		//列出点赞活动
		replayUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=getReplay&name=android";
		workshopUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=workshop&name=android";
		lookMessageUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=lookMessage&name=android";
		newsListUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=getNewsList&name=android";
		addMessageUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=addMessage&name=android";
		addNewsUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=addNews&name=android";
		saveNewsUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=saveNews&name=android";
		saveMessageUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=savaMessage&name=android";
		delMessageUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=delMdessage&name=android";
		delNewsUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=delNews&name=android";
		lookActivityUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=lookActivity&name=android";
		blendContentUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=blendContent&name=android";
		addActivityUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=addActivity&name=android";
		saveActivityUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=saveActivity&name=android";
		delActivityUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=delActivity&name=android";
		lookSyllabusUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=lookSyllabus&name=android";
		addSyllabusUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=addSyllabus&name=android";
		saveSyllabusUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=saveSyllabus&name=android";
		// Keeps the trailing empty table parameter, as in the declaration, so callers can still
		// append the table value.
		kindNewsOneUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=kindnews_one&table=";
		lookPhotoUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=lookPhoto&name=android";			//相册集
		movieDynamicUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=movie_dynamic&name=android";		//列出所有点赞
		oneAddDynamicUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=oneAddDynamic&name=android";  //添加点赞评论
		
		// Reassigning a field replaces the String reference only. Values that callers already read
		// and stored keep pointing at the previous host.
		lookTaskUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=lookTask&name=android";
		addTaskUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=addTask&name=android";     //添加任务
		saveTaskUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=saveTask&name=android";     //修改任务
		delTaskUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=delTask&name=android";     //删除任务
		updatePwdUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=updatepwd&name=android";     //修改密码
		saveHeadThumbUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=savaHeadThumb&name=android";     //修改头像
		lookSignUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=lookSign&name=android";     //列出所有签到方式
		signMethodUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=signMethod&name=android";     //修改签到类型
		addTodayInfoUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=addTodayInfo&name=android";     //添加我的日志
		addTodayInfoOneUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=addTodayInfo&name=android";     // 编辑日志电子签章
		teacherCheckDayinfoUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=teacherCheckDayinfo&name=android";		// 批改日志
		dayInfoListUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=dayInfoList&name=android";
		bDayInfoUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=bdayInfo&name=android";
		lookBabyDayinfoUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=lookBabyDayinfo&name=android";		// 家长查看日志
		teacherLookDayinfoUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=teacherLookdayinfo&name=android";		// 老师查看日志
		flowerListUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=flowerList&name=android";	
		getTimeUrl = baseUrl + "index.php?m=yp&c=Ipadlogo&a=getTime&name=android";		// 获取时间
		getCountXlsUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=getCountXls&name=android";
		checkUpdateUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=checkUpdate&name=android";		//  检查升级
		getClassSumUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=getClassSum&name=android";
		addDynamicCommentUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=addDynamicComment&name=android";		// 添加点赞留言
		saveDynamicCommentUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=savaDynamicComment&name=android";		// 修改点赞留言
		addFeedBackUrl = baseUrl + "index.php?m=yp&c=Ipadlogo_one&a=addFeedBack&name=android";			// 意见反馈填写
		parentInfoUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=getParentInfo&name=android";			//家长信息
		// Still rebuilt with only the a parameter, matching its declaration.
		jumpUrl = baseUrl +"index.php?a=jumpUrl";			//跳转地址
		getBeingUrl = baseUrl +"index.php?m=yp&c=Ipadlogo&a=getBeing&name=android";			//获取考勤关联
		updateBeingUrl = baseUrl+"index.php?m=yp&c=Ipadlogo&a=updateBeing&name=android";			//修改考勤关联
		noReleaseUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=getNoRelease&name=android";  			// 获取未关联小孩列表
		releaseUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=getRelease&name=android"; 			// 获取已关联小孩列表
		oneReDynamicUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=onereDynamic&name=android"; 	//修改该条点赞
		oneDelDynamicUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=onedelDynamic&name=android"; 	 //删除该条点赞
		oneUpDynamicUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=oneupDynamic&name=android";
		getDayinfoUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=getdayinfo&name=android"; //每日空间的获取宝宝日志
		noSignInUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=getNosginin&name=android"; //获取签到未进入学校
		noSignOutUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=getNosginout&name=android"; //获取签离未离开学校 未签到
		getBookUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=get_book&name=android";
		teacherInfoUrl =baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=getTeacherinfo&name=android"; //获取老师信息
		upTeacherInfoBgUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=upTeacherinfo_bg&name=android"; //上传老师档案背景	
		upTeacherInfoPhotoUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=upTeacherinfo_photo&name=android"; //上传老师档案头像	
		upTeacherInfoUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=upTeacherinfo&name=android"; //上传老师档案
		yuanMessageUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=yuanMessage&name=android"; //现园联系列表
		teacherMessageUrl = baseUrl +"index.php?m=yp&c=Ipadlogo_one&a=teacherMessage&name=android"; //老师消息接口
		upYuanMessageUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=upyuanMessage&name=android"; //编辑老师消息
		delYuanMessageUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=delyuanMessage&name=android"; //删除老师消息
		// This is the final assignment. imageUrl, upyunUrl, weatherUrl, geocodeUrl and the
		// statistics addresses are not part of this method and keep their values.
		noReadSumUrl = baseUrl+"index.php?m=yp&c=Ipadlogo_one&a=getNoReadSum&name=android";  //获取未读总数
    }

}
