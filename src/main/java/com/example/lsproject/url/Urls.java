/*
 * Builds the HTTP endpoint addresses the client uses to reach the server, as string fields joined
 * from one origin. The origin is read once from the "lsproject.server" system property, with a
 * fixed default, when the class is first initialized. baseUrl adds the "/lasamobile" context and
 * baseUrl3 adds the study directory with a trailing slash. Static fields are set in declaration
 * order at class load, and each instance field is built from them when an object is constructed,
 * so the property must be set before the class is first used to have any effect. Apart from
 * selectPaper, every endpoint is an instance field, so callers need a Urls object to read it.
 */
package com.example.lsproject.url;

/**
 * No constructor is declared, so the implicit one just runs the instance initializers below. Each
 * new Urls() rebuilds every string by concatenation, and while the static bases keep their values,
 * every instance holds equal strings.
 */
public class Urls {
    private static String baseUrlweb = System.getProperty("lsproject.server", "http://api.example:7013");
    /**
     * Static initializers run top to bottom, so this join relies on baseUrlweb being declared
     * above it; no trailing slash, so suffixes joined to it start with "/".
     */
    private static String baseUrl=baseUrlweb+"/lasamobile";
    /**
     * Ends with a slash, so endpoints built from it append a bare file name such as
     * "pubHomeWork.do". It names the same directory as baseUrl + "/mobile/study/", so both forms
     * below reach the same place.
     */
    private static String baseUrl3=baseUrlweb+"/lasamobile/mobile/study/";
    public static final String selectPaper=baseUrl+"/mobile/study/selectPaper.do?paperId=";//试题详情接口
    /**
     * Holds the same text as head, baseUrlPlus, formalUrl and DOMAIN_NAME: origin plus
     * "/lasamobile/" with a trailing slash. Each is a separate initializer, so editing one leaves
     * the others unchanged.
     */
    public final String baseUrl4=baseUrlweb+"/lasamobile/";
    /**
     * The bare origin, with no context path and no trailing slash.
     */
    public final String baseUrl5=baseUrlweb;
    //上传图片的相对路径拼在这些地址后面
    public final String head=baseUrlweb+"/lasamobile/";
    public final String baseUrlPlus=baseUrlweb+"/lasamobile/";
    public final String formalUrl=baseUrlweb+"/lasamobile/";
    public final String DOMAIN_NAME=baseUrlweb+"/lasamobile/";
    public final String getVersionInfo=  baseUrl+"/mobile/version/getVersionInfo.do";// 更新
    /**
     * Unlike getVersionInfo, this is a fixed literal under a different context path, so setting
     * lsproject.server does not move it.
     */
    public final String getVersionInfo1= "http://192.168.1.103:8081/interact/mobile/version/getVersionInfo.do";// 更新
    /**
     * Also a fixed literal, independent of lsproject.server, and it has no trailing slash, so a
     * path joined to it must begin with "/".
     */
    public final String imgUrl="https://img.example:7023";
    /**
     * A different path from ansQuestionList despite the matching comment; the two resolve to
     * separate server actions.
     */
    public final String ansQuestionteaList=baseUrl+"/mobile/study/ansQuestionteaList.do";//老师列表（已回答）
    public final String unAnsQuestionTeaList=baseUrl+"/mobile/study/unAnsQuestionTeaList.do";//老师列表（未回答）
    public final String loginOut=baseUrl+"/mobile/loginOut.do";//登出
    public final String questionCount=baseUrl+"/mobile/study/questionCount.do";//老师列表(未回答数量)
    public final String ansQuestionList=baseUrl+"/mobile/study/ansQuestionList.do";//老师列表（已回答）
    public final String unAnsQuestionList=baseUrl+"/mobile/study/unAnsQuestionList.do";//老师列表（未回答）
    public final String selectTeacherList=baseUrl+"/mobile/study/selectTeacherList.do"; //分配任课老师
    public final String saveConsultationMs=baseUrl+"/mobile/study/saveConsultationMs.do";//保存方案
    public final String consultationMsInfo=baseUrl+"/mobile/study/consultationMsInfo.do"; //方案详情（老师给出的）
    public final String saveAnswerConsultationMs=baseUrl+"/mobile/study/saveAnswerConsultationMs.do"; //与家长沟通结果
    public final String zbktList=baseUrl+"/mobile/zbktList.do";
    public final String zbktJSGLYList=baseUrl+"/mobile/zbktJSGLYList.do";
    public final String jiGouList=baseUrl+"/mobile/jiGouList.do";
    public final String loginApp=baseUrl+"/mobile/login.do";
    public final String getVcode=baseUrl+"/mobile/getVcode.do";
    public final String updateFPassword=baseUrl+"/mobile/updateFPassword.do";
    public final String appMenuListByUser=baseUrl+"/mobile/menu/appMenuListByUser.do";
    public final String appMenuList=baseUrl+"/mobile/menu/appMenuList.do";
    public final String updateAppMenuState=baseUrl+"/mobile/menu/updateAppMenuState.do";
    public final String finJyjUserList=baseUrl+"/mobile/menu/finJyjUserList.do";
    public final String updateAuth=baseUrl+"/mobile/menu/updateAuth.do";
    public final String personMenuList=baseUrl+"/mobile/personMenu/personMenuList.do";
    public final String updatePersonMenu=baseUrl+"/mobile/personMenu/updatePersonMenu.do";
    public final String selectAuthByUser=baseUrl+"/mobile/menu/selectAuthByUser.do";
    public final String startLoginTime=baseUrl+"/mobile/startLoginTime.do";
    public final String endLoginTime=baseUrl+"/mobile/endLoginTime.do";
    public final String carousel=baseUrl+"/mobile/carousel.do";
    public final String getFxMaterialCount=baseUrl+"/mobile/study/getFxMaterialCount.do";
    /**
     * The only baseUrl endpoint not under "/mobile"; it sits on the "/personal/remote" branch.
     */
    public final String indexMyCount=baseUrl+"/personal/remote/indexMyCount.do";
    public final String updateUserInfo=baseUrl+"/mobile/updateUserInfo.do";
    public final String updateNj=baseUrl+"/mobile/updateNj.do";
    public final String updatePassword=baseUrl+"/mobile/updatePassword.do";
    public final String updateEmail=baseUrl+"/mobile/updateEmail.do";
    public final String sendSMS=baseUrl+"/mobile/sendSMS.do";
    public final String checkSMSCode=baseUrl+"/mobile/checkSMSCode.do";
    public final String updatePhone=baseUrl+"/mobile/updatePhone.do";


    public final String appList=baseUrl+"/mobile/appList.do";
    /**
     * The field name and the path differ: this resolves to planYearList.do.
     */
    public final String peixunJHList=baseUrl+"/mobile/planYearList.do";


    public final String browseMyClazzTerm=baseUrl+"/mobile/browseMyClazzTerm.do";//获取所属专业
    public final String browseMyClazzXYAll1=baseUrl+"/mobile/browseMyClazzXYAll1.do";//获取学年得到所获学期

    /**
     * Differs from wodePXKaoShi only by the trailing "1" in the path, so the two are distinct
     * URLs.
     */
    public final String toDoHomework1=baseUrl+"/mobile/homework/toDoHomework1.do";//学员需要完成的试卷列表
    /**
     * Built on baseUrl under /mobile/homework, while doHomeWork further down uses baseUrl3 under
     * /mobile/study; the names differ only in letter case, so choose by path, not by name.
     */
    public final String doHomework=baseUrl+"/mobile/homework/doHomework.do";//进入某份试卷进行考试


    public final String wodePXList=baseUrl+"/mobile/browseMyClazzXYAll.do";//我的培训列表
    public final String wodePXListDetails=baseUrl+"/mobile/clazzHomePage.do";//我的班级信息(课程)
    public final String wodePXKaoShi=baseUrl+"/mobile/homework/toDoHomework.do";//考试
    public final String wodePXKeJianList=baseUrl+"/mobile/materialInCourse.do";//课程学习


    /**
     * studyMaterial and studyMaterialOne sit under /mobile/new, studyMaterialOver directly under
     * /mobile, and the search entries under /mobile/resshare, though they share one comment.
     */
    public final String studyMaterial=baseUrl+"/mobile/new/studyMaterial.do";//远程学习资源首页资料列表
    public final String studyMaterialOne=baseUrl+"/mobile/new/studyMaterialOne.do";//远程学习资源首页资料列表
    public final String studyMaterialOver=baseUrl+"/mobile/studyMaterialOver.do";//远程学习资源首页资料列表
    public final String otherMaterialSearch=baseUrl+"/mobile/resshare/otherMaterialSearch.do";//远程学习资源首页资料列表
    public final String otherMaterial=baseUrl+"/mobile/resshare/otherMaterial.do";//远程学习资源首页资料列表
    public final String listXD=baseUrl+"/mobile/resshare/listXD.do";//远程学习资源首页资料来源分布

    public final String listNJ=baseUrl+"/mobile/resshare/listNJ.do";//远程学习资源首页年级分布
    public final String viewMaterial=baseUrl+"/mobile/resshare/viewMaterial.do";//资料的详细信息
    /**
     * Same action name as ykselectStudnet and tbselectStudnet; only the branch (resshare,
     * ykresshare, resource) tells them apart.
     */
    public final String selectStudnet=baseUrl+"/mobile/resshare/material/selectStudnet.do";
    public final String shareMaterial=baseUrl+"/mobile/resshare/material/shareMaterial.do";


    //智学空间分发列表
    public final String browseFxMaterial=baseUrl+"/mobile/study/fxMaterial/browseFxMaterial.do";//分发列表


    //本校资源库
    public final String yk_listXD=baseUrl+"/mobile/ykresshare/listXD.do";//资料来源分布
    /**
     * These repeat the resshare action names under /mobile/ykresshare, so a path edit here does
     * not carry over to the resshare fields.
     */
    public final String yk_listNJ=baseUrl+"/mobile/ykresshare/listNJ.do";//年级分布
    public final String yk_listXK=baseUrl+"/mobile/ykresshare/listXK.do";//学科分布
    public final String yk_browseAreaMaterialCheckByVisit=baseUrl+"/mobile/ykresshare/browseAreaMaterialCheckByVisit.do";//访问次数排行
    public final String yk_browseAreaMaterialCheckByTime=baseUrl+"/mobile/ykresshare/browseAreaMaterialCheckByTime.do";//访问资料更新排行
    public final String yk_searchMaterial=baseUrl+"/mobile/ykresshare/searchMaterial.do";//列表
    public final String yk_viewMaterial=baseUrl+"/mobile/ykresshare/viewMaterial.do";//详情
    public final String ykselectStudnet=baseUrl+"/mobile/ykresshare/material/selectStudnet.do";//分享学生列表
    public final String ykshareMaterial=baseUrl+"/mobile/ykresshare/material/shareMaterial.do";//分享接口



    public final String browseFxMaterialTeacher=baseUrl+"/mobile/study/fxMaterial/browseFxMaterialTeacher.do";//教师分发列表
    public final String showRead=baseUrl+"/mobile/study/fxMaterial/showRead.do";
    public final String updateState=baseUrl+"/mobile/study/fxMaterial/updateState.do";

    //本校试卷库
    public final String yxsfk_listMSXD=baseUrl+"/mobile/resource/listMSXD.do";//命题人学段分布
    /**
     * The school paper, sync and featured libraries all share the /mobile/resource branch and
     * differ only in the action name.
     */
    public final String yxsfk_listMSJCC=baseUrl+"/mobile/resource/listMSJCC.do";//校际成绩
    public final String yxsfk_browseMaterialMSSFK=baseUrl+"/mobile/resource/browseMaterialMSSFK.do";//查询
    public final String yxsfk_searchMaterialMSSFK=baseUrl+"/mobile/resource/searchMaterialMSSFK.do";//搜索
    /**
     * Same URL as tbzy_viewMaterial and tszy_viewMaterial; the three are independent literals, so
     * a path change must be made in each.
     */
    public final String yxsfk_viewMaterial=baseUrl+"/mobile/resource/viewMaterial.do";//详
    public final String tbselectStudnet=baseUrl+"/mobile/resource/material/selectStudnet.do";//分享学生列表
    public final String tbshareMaterial=baseUrl+"/mobile/resource/material/shareMaterial.do";//分享接口


    //同步资源库
    public final String tbzy_listTBXD=baseUrl+"/mobile/resource/listTBXD.do";//同步学段分布
    public final String tbzy_listTBNJ=baseUrl+"/mobile/resource/listTBNJ.do";//同步年级分布
    public final String tbzy_listTBXK=baseUrl+"/mobile/resource/listTBXK.do";//同步学科分布
    public final String tbzy_browseMaterialTB=baseUrl+"/mobile/resource/browseMaterialTB.do";//同步查询
    public final String tbzy_searchMaterialTB=baseUrl+"/mobile/resource/searchMaterialTB.do";//同步搜索
    public final String tbzy_viewMaterial=baseUrl+"/mobile/resource/viewMaterial.do";//同步详
    /**
     * Review and praise actions come as add/remove pairs on the same branch, one URL per
     * direction.
     */
    public final String tbzy_saveMaterialReview=baseUrl+"/mobile/resource/saveMaterialReview.do";//增加评论
    public final String tbzy_deleteMaterialReview=baseUrl+"/mobile/resource/deleteMaterialReview.do";//删除评论
    public final String tbzy_showMaterialReview=baseUrl+"/mobile/resource/showMaterialReview.do";//查看评论
    public final String tbzy_saveMaterialPraise=baseUrl+"/mobile/resource/saveMaterialPraise.do";//点赞
    public final String tbzy_delMaterialPraise=baseUrl+"/mobile/resource/delMaterialPraise.do";//取消点赞




    /**
     * Favorites come as save/delete pairs, one pair per branch: /resource, /ykresshare and
     * /resshare; the browseMyMaterialCollectMy entries follow the same three-way split.
     */
    public final String saveViewMaterialCollect=baseUrl+"/mobile/resource/material/saveViewMaterialCollect.do";// 同步收藏
    public final String deleteViewMaterialCollect=baseUrl+"/mobile/resource/material/deleteViewMaterialCollect.do";// 同步取消收藏
    public final String zwyksaveViewMaterialCollect=baseUrl+"/mobile/ykresshare/material/saveViewMaterialCollect.do";// 自己的本校
    public final String zwykdeleteViewMaterialCollect=baseUrl+"/mobile/ykresshare/material/deleteViewMaterialCollect.do";// 自己的本校

    public final String zwsaveViewMaterialCollect=baseUrl+"/mobile/resshare/material/saveViewMaterialCollect.do";// 自己的区
    public final String zwdeleteViewMaterialCollect=baseUrl+"/mobile/resshare/material/deleteViewMaterialCollect.do";// 自己的区
    public final String zwbrowseMyMaterialCollectMy=baseUrl+"/mobile/resshare/material/browseMyMaterialCollectMy.do";// 自己的总部
    public final String zwykbrowseMyMaterialCollectMy=baseUrl+"/mobile/ykresshare/material/browseMyMaterialCollectMy.do";// 自己的本校
    public final String qszybrowseMyMaterialCollectMy=baseUrl+"/mobile/resource/material/browseMyMaterialCollectMy.do";// 同步区自己的区




    //特色资源库
    public final String tszy_listMSXD=baseUrl+"/mobile/resource/listTSFL.do";//特色分类
    public final String tszy_listTSXD=baseUrl+"/mobile/resource/listTSXD.do";//特色学段分布
    public final String tszy_listTSXK=baseUrl+"/mobile/resource/listTSXK.do";//特色学科分布
    public final String tszy_listTSKC=baseUrl+"/mobile/resource/listTSKC.do";//特色课程分布
    /**
     * The virtual-lab lists also live on the /mobile/resource branch beside the featured library.
     */
    public final String listXNSYSXD=baseUrl+"/mobile/resource/listXNSYSXD.do";//虚拟实验室-学段
    public final String listXNSYSXK=baseUrl+"/mobile/resource/listXNSYSXK.do";//虚拟实验室-学科

    public final String tszy_browseMaterialTS=baseUrl+"/mobile/resource/browseMaterialTS.do";//特色查询
    public final String tszy_searchMaterialTS=baseUrl+"/mobile/resource/searchMaterialTS.do";//特色搜索
    public final String tszy_viewMaterial=baseUrl+"/mobile/resource/viewMaterial.do";//特色详





// 课程表



    public final String findWeek=baseUrl+"/mobile/xpk/findWeek.do";//获取当前周
    /**
     * Timetable, attendance and elective actions share the /mobile/xpk branch.
     */
    public final String kcb_resultTeacher=baseUrl+"/mobile/xpk/resultTeacher.do";//老师课表
    public final String kcb_studentClass=baseUrl+"/mobile/xpk/studentClass.do";//学生课表
    public final String getSemester=baseUrl+"/mobile/xpk/getSemester.do";//根据本年获取当前学期
    public final String getXkInfo=baseUrl+"/mobile/xpk/getXkInfo.do";//班级信息(课表)
    public final String kq_showElectiveCheck=baseUrl+"/mobile/xpk/showElectiveCheck.do";//老师扫二维码
    public final String kq_selectStudent=baseUrl+"/mobile/xpk/selectStudent.do";//获取考勤学生列表
    public final String kq_saveCheck=baseUrl+"/mobile/xpk/saveCheck.do";//保存选修考勤


    /**
     * xxda_studyArchives, wodepeixunstudydangan and xsDangAn all resolve to the same
     * studyArchives.do URL as separate literals.
     */
    public final String xxda_studyArchiveYears=baseUrl+"/mobile/studyArchiveYears.do";//学习档案学年列表
    public final String xxda_studyArchives=baseUrl+"/mobile/studyArchives.do";//学习档案列表


    /**
     * Elective choosing sits one level deeper, under /mobile/xpk/electiveResources.
     */
    public final String zxxk_studentChoose=baseUrl+"/mobile/xpk/electiveResources/studentChoose.do";//在线选课
    public final String zxxk_saveChoose=baseUrl+"/mobile/xpk/electiveResources/saveChoose.do";//在线选课(提交)

//  我的培训


    public final String wodepeixunaddpingjia=baseUrl+"/mobile/homework/appraiseCourse.do";//培训课程评级
    public final String wodepeixunpingjia=baseUrl+"/mobile/homework/browseCourseAppraise.do";//课程评论列表
    /**
     * Same URL as wodePXDelPJ, and wodepeixunshengqinglist matches shenqingPXList.
     */
    public final String wodepeixunpingjiadel=baseUrl+"/mobile/homework/delAppraiseCourse.do";//删除课程评论
    public final String wodepeixunshengqinglist=baseUrl+"/mobile/browseMyAplly.do";//我的申请
    public final String wodepeixunshengqing=baseUrl+"/mobile/browseApllyByClazzId.do";//申请
    public final String wodepeixunstudydangan=baseUrl+"/mobile/studyArchives.do";//学习档案


    //评论课程
    public final String wodePXAddOrEditPJ=baseUrl+"/mobile/homework/appraiseCourse.do";//添加或修改课程评论
    public final String wodePXKeChenPJ=baseUrl+"/mobile/homework/browseCourseAppraise.do";//查看课程评论

    //新评论接口
    public final String browseCourseComment=baseUrl+"/mobile/mooc/comment/browseCourseComment.do";//查看课程评论
    public final String saveCourseComment=baseUrl+"/mobile/mooc/comment/saveCourseComment.do";//添加或修改课程评论
    public final String deleteCourseComment=baseUrl+"/mobile/mooc/comment/deleteCourseComment.do";//删除课程评论

    public final String wodePXDelPJ=baseUrl+"/mobile/homework/delAppraiseCourse.do";//删除课程评论
    public final String shenqingPXList=baseUrl+"/mobile/browseMyAplly.do";//我的申请
    /**
     * applyClazz submits an application, while browseApllyByClazzId is a different path on the
     * same branch.
     */
    public final String shengqingPX=baseUrl+"/mobile/applyClazz.do";//申请培训
    public final String xsDangAn=baseUrl+"/mobile/studyArchives.do";//学生学习档案
    public final String unLinePX=baseUrl+"/mobile/browseMyOffLine.do";//需要前往单位参加的培训
    /**
     * Shares its comment with unLinePX but calls a different action, browseMyOffLineYears.do.
     */
    public final String browseMyOffLineYears=baseUrl+"/mobile/browseMyOffLineYears.do";//需要前往单位参加的培训

    //研修资源
    public final String yanxiuList=baseUrl+"/mobile/mooc/allCourses.do";//研修列表
    public final String yanxiuLB=baseUrl+"/mobile/mooc/allCourseType.do";//课程类别
    public final String yanxiuFL=baseUrl+"/mobile/mooc/course/getCourseClassifyByTypeCode.do";//课程分类
    public final String yanxiuDetails=baseUrl+"/mobile/mooc/course/viewCourse.do";//课程详情
    public final String yanxiuDetailsSQ=baseUrl+"/mobile/mooc/course/applyJoinCourse.do";//课程申请
    public final String yanxiuDetailsMULU=baseUrl+"/mobile/mooc/course/viewCourseChapter.do";//课程目录

    /**
     * Both appraisal endpoints sit under /mobile/appraisals.
     */
    public final String jixiao=baseUrl+"/mobile/appraisals/browsePersonAppraisals.do";//个人绩效考试列表(本月)
    public final String jixiaokeshi=baseUrl+"/mobile/appraisals/showPersonAppraisals.do";//考试详情(本月)


    /**
     * Live-training actions sit directly under /mobile, not a sub-branch.
     */
    public final String zbpx_browseMyMeeting=baseUrl+"/mobile/browseMyMeeting.do";//我的直播培训(本月)
    public final String browseWebCast=baseUrl+"/mobile/browseWebCast.do";//高中预览直播(本月)

    public final String zbpx_browseMeeting=baseUrl+"/mobile/browseMeeting.do";//开放课堂列表
    public final String zbpx_shenqingMeeting=baseUrl+"/mobile/shenqingMeeting.do";//直播培训申请添加
    public final String zbpx_meetingVedioList=baseUrl+"/mobile/meetingVedioList.do";//学习直播列表
    public final String VedioTag=baseUrl+"/mobile/VedioTag.do";//VedioTag


    public final String selectNjList=baseUrl+"/mobile/selectNjList.do";//年级列表
    public final String selectXkList=baseUrl+"/mobile/selectXkList.do";//学科列表
    public final String updateXk=baseUrl+"/mobile/updateXk.do";//修改年级学科


    /**
     * Paper display and answering use /mobile/paper, while the score view uses
     * /mobile/remotetrain.
     */
    public final String showSurvey=baseUrl+"/mobile/paper/showSurvey.do";//展示试卷详情
    public final String toStudentAnswer=baseUrl+"/mobile/paper/toStudentAnswer.do";//查看答卷
    public final String countSurvey_view=baseUrl+"/mobile/remotetrain/countSurvey_view.do";//查看我的得分
    public final String studentAnswer=baseUrl+"/mobile/paper/studentAnswer.do";//提交试卷的信息(确认时)






    public final String selectToTaskType=baseUrl+"/mobile/study/selectToTaskType.do";//代办任务类型
    public final String selectToTaskList=baseUrl+"/mobile/study/selectToTaskList.do";//代办任务列表
    public final String findConsultationQuestionById=baseUrl+"/mobile/study/findConsultationQuestionById.do";//根据id查询咨询问题



    /**
     * Unlike selectPaper, the string carries no query key, so any id must be supplied some other
     * way than appending it.
     */
    public final String selectPaperById=baseUrl+"/mobile/study/selectPaperById.do";//根据id查询试卷


    /**
     * Teacher training actions sit under /mobile/mooc/teacher.
     */
    public final String browsePersonalTrain=baseUrl+"/mobile/mooc/teacher/browsePersonalTrain.do";//获得专任教师培训列表
    public final String deletePersonalTrain=baseUrl+"/mobile/mooc/teacher/deletePersonalTrain.do";//专任教师培训项目删除
    public final String saveOrUpdatePersonalTrain=baseUrl+"/mobile/mooc/teacher/saveOrUpdatePersonalTrain.do";//专任教师培训项目保存
    public final String findXuekeList=baseUrl+"/mobile/mooc/teacher/findXuekeList.do";//查询所有学科


    //消息通知
    public final String listMyNotice=baseUrl+"/mobile/msg/listMyNotice.do";//查询我的通知
    public final String listSysNotice=baseUrl+"/mobile/msg/listSysNotice.do";//查询系统通知
    public final String readNotice=baseUrl+"/mobile/msg/readNotice.do";//查看通知


    public final String showCertificate=baseUrl+"/mobile/showCertificate.do";//查询单位证书信息
    public final String showCertificate1=baseUrl+"/mobile/showCertificate1.do";//查询证书信息
    /**
     * printCertificate and showPersonalTrain sit under /mobile/cert, while showCertificate and
     * showCertificate1 are directly under /mobile.
     */
    public final String printCertificate=baseUrl+"/mobile/cert/printCertificate.do";//查询证书信息
    public final String showPersonalTrain=baseUrl+"/mobile/cert/showPersonalTrain.do";//查询证书信息


    public final String addPic=baseUrl+"/mobile/addPic.do";//添加图片




    //同步内容
    public final String timetable=baseUrl+"/mobile/study/timetable.do";//查询课程表
    public final String ssktTimetable=baseUrl+"/mobile/study/ssktTimetable.do";//查询课程表
    public final String vedioList=baseUrl+"/mobile/study/vedioList.do";//视频列表
    public final String findListByMeetingSchCodePage=baseUrl+"/mobile/study/findListByMeetingSchCodePage.do";



//教师端webview地址
    public final String faceMatchingPhone=baseUrl+"/mobile/faceMatchingPhone.do";//人脸比对

    //布置作业
    public final String teacherHomeWorkList=baseUrl3+ "teacherHomeWorkList.do";//已布置的作业
    public final String searchPaperList=baseUrl3+"searchPaperList.do";//查询题库试卷列表
    public final String searchExamPaperList=baseUrl3+"searchExamPaperList.do";//查询考试试卷列表
    public final String pubHomeWorkRange=baseUrl3+"pubHomeWorkRange.do";//选择布置对象
    public final String saveSimplePaper=baseUrl3+"saveSimplePaper.do";//保存简单试卷(提交数据)
    public final String pubHomeWork=baseUrl3+"pubHomeWork.do";//发布作业



    //教学记录
    public final String teachBanji=baseUrl3 +"teachBanji.do";//进入班级
    public final String studentReport=baseUrl3 +"studentReport.do";//生成评语
    /**
     * The path is searYhDocList.do, which differs from the field name, so search by the path text
     * when matching server actions.
     */
    public final String searchyhDocList=baseUrl3 +"searYhDocList.do";//查询优化素材列表
    public final String selectBJZPList=baseUrl3 +"selectBJZPList.do";//本校集备资料列表




    //远程会议
    public final String consultationQuestionList=baseUrl3 +"consultationQuestionList.do";
    public final String showConsultationQuestion=baseUrl3 +"showConsultationQuestion.do";
    public final String saveConsultationQuestion=baseUrl3 +"saveConsultationQuestion.do";
    public final String addConsultationQuestion=baseUrl3 +"addConsultationQuestion.do";




    //试题较多的情况下
    public final String teacherHomeWorkRange=baseUrl3 +"teacherHomeWorkRange.do";//老师查看作业范围
    /**
     * Full-paper and simple-paper reads have separate paths; the simple one inserts "Simple"
     * before "Paper".
     */
    public final String teacherReadPaper=baseUrl3 +"teacherReadPaper.do";//老师模拟作答作答试卷
    public final String teacherReadSimplePaper=baseUrl3+"teacherReadSimplePaper.do";//老师模拟作答简单试卷
    public final String setAnswerScore=baseUrl3+"setAnswerScore.do";//设置分数
    public final String submitAnswerPaper=baseUrl3+"submitAnswerPaper.do";

    //作业
    public final String getTeacher=baseUrl3+"getTeacher.do";//获取老师
    public final String searchReport=baseUrl3+"searchReport.do";//查询我的点评列表

    /**
     * Each student step comes in a full-paper and a simple-paper form with separate paths: view,
     * save in progress and submit.
     */
    public final String findMyHomeWork=baseUrl3+"findMyHomeWork.do";//作业列表
    public final String doHomeWork=baseUrl3+"doHomeWork.do";//学生查看试卷作答试卷
    public final String doSimpleHomeWork=baseUrl3+"doSimpleHomeWork.do";//学生查看简单试卷
    public final String doingHomeWork=baseUrl3+"doingHomeWork.do";//学生暂存试卷作答
    public final String doingSimpleHomeWork=baseUrl3+"doingSimpleHomeWork.do";//学生暂存简单试卷
    public final String submitHomeWork=baseUrl3+"submitHomeWork.do";//学生提交试卷作业
    public final String submitSimpleHomeWork=baseUrl3+"submitSimpleHomeWork.do";//学生提交简单试卷作业


    //预备课件

    public final String consultationQuestionStList=baseUrl3+"consultationQuestionStList.do";//查看备用课件
    public final String searchDocList=baseUrl3+"searchDocList.do";//查看备用课件

    //透视课堂品质教学

    public final String tsDocument=baseUrl3 +"tsDocument.do";//透视课堂主页


    //班级作业

    public final String myClassWorkList=baseUrl3+"myClassWorkList.do";//班级作业

    //我的作业

    public final String myWorkList=baseUrl3 +"myWorkList.do";//我的作业
    /**
     * Shares the baseUrl3 directory with myWorkList.
     */
    public final String shareWork=baseUrl3 +"shareWork.do";//分享作业


    //错题订正
    public final String findErrQuestionList=baseUrl3 +"findErrQuestionList.do";//错题本错题
    /**
     * The path ends in "ListAll.do", not the field's "ALL".
     */
    public final String findErrQuestionListALL=baseUrl3 +"findErrQuestionListAll.do";//错题本错题全部某个班级
    public final String findErrQuestion=baseUrl3 +"findErrQuestion.do";//错题本错题详情

    public final String ssktHome=baseUrl+"/mobile/study/ssktHome.do";//首页


    /**
     * Same base and directory as ssktHome; no trailing query, so the bare action URL is all it
     * holds.
     */
    public final String ssktSchool=baseUrl+"/mobile/study/ssktSchool.do";





}
