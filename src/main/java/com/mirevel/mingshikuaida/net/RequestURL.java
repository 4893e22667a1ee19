/*
 * Holds the query-string part of each server address as c=<controller>&a=<action>, with no host
 * and no leading ? or &. The caller must join it to a base address and supply the separator. Names
 * loosely parallel RequestCommand, but the two sets are not one-to-one; for example there are
 * three teacher-list codes against one TEACHER_LIST_URL. Several constants here share one value:
 * VIP_LIVE_URL and VIP_JIHUO_URL, VIP_BUY_URL and GET_VIP_PACKAGE_URL, and FEED_BACK_URL and
 * zhui_Ask_URL.
 */
package com.mirevel.mingshikuaida.net;

public interface RequestURL {
    public final String CHOOSE_COURSE_URL = "c=Default&a=getCourseTJ";//获取课程推荐
    public final String COURSE_CATEGORY_URL = "c=Defaults&a=getCategory";//获取课程分类
    public final String CODE_URL = "c=Code&a=getPhoneCode";//获取验证码接口
    public final String RIGESTER_URL = "c=MobileUser&a=addUser";//用户注册接口
    public final String USER_LOGIN_URL = "c=MobileUser&a=loginUser";//用户登录接口
    public final String MODIFY_PASSWORD_URL = "c=MobileUser&a=updateUserPass";//check是不是修改密码
    public final String  CONTENT_ZI_URL = "c=Question&a=addQuestionText";//提问文字size
    public final String QUESTION_LIST_URL = "c=Question&a=getQuestionedByStatus";//待回答的问题列表
    public final String My_QUESTION_LIST_URL = "c=Question&a=getQuestionedByUserIdAndStatus";//我的question列表
    public final String UPDATE_QUESTION_LIST_URL = "c=Question&a=updateQuestionByQuestionIdAndUserId";//更新question列表
    public final String UPDATE_USER_URL = "c=MobileUser&a=updateUserByPhone";//更新用户的一些信息
    public final String TEACHER_DETAIL_URL="c=Teacher&a=getTeacherById";//老师详情接口
    public final String QUESTION_CONTENT_URL = "c=Question&a=getQuestionedAnswerByQid";//具体回答内容
    public final String CAI_ZAN_URL = "c=Question&a=updateAnsTopsOrSteps";//更新赞踩操作
    public final String SYSTEM_MESS_URL = "c=MobileUser&a=getNoticesByType";//系统消息
    public final String ZAN_CAI_NUM_URL = "c=MobileUser&a=getLoginUserNum";//赞踩的数量
    public final String MY_CJP_URL = "c=MobileUser&a=getUserCjp";//我的成就牌
    public final String APPLY_CJP_URL = "c=Question&a=updateCompeByQIdAndCreatedid";//领取cjp
    public final String MODIFY_PICTURE_URL = "c=MobileUser&a=updateUserInfo";//修改头像
    /**
     * Has the same simple name as RequestCommand.FOR_SECONDUPLOAD_USERPIC; a class implementing
     * both interfaces must qualify the name, since an unqualified reference there is ambiguous and
     * will not compile.
     */
    public final String FOR_SECONDUPLOAD_USERPIC="c=MobileUser&a=newupdateUserInfo";
    public final String UPDATE_URL = "c=Defaults&a=getVesion";//版本更新接口
    public final String FORGET_PASSWORD_URL = "c=MobileUser&a=forgetUserPass";//忘记密码
    public final String QUESTION_PACKAGE_URL = "c=MobileUser&a=getQuestionPackage";//我的question包
    public final String ONE_QUESTION_PACKAGE_URL = "c=MobileUser&a=buyQuestionPackage";//单个question包详情
    public final String VIP_KIND_URL = "c=MobileUser&a=getVipCategory";//vip金额种类
    /**
     * Identical to GET_VIP_PACKAGE_URL further down.
     */
    public final String VIP_BUY_URL = "c=MobileUser&a=buyUserVip";//购买会员
    /**
     * Same string as VIP_JIHUO_URL, so both constants reach the same action; changing one does not
     * change the other.
     */
    public final String VIP_LIVE_URL = "c=MobileUser&a=activateVip";//会员激活接口
    /**
     * zhui_Ask_URL holds the same string, so a change here must be mirrored there to keep them
     * alike.
     */
    public final String FEED_BACK_URL = "c=Defaults&a=addIdea";//意见反馈
    public final String QUESTION_CLOSELY_LIST_URL = "c=Question&a=getAskReplied";//问过的所有question
    public final String TEACHER_LIST_URL = "c=Teacher&a=getTeachers";//老师列表
    public final String REWARD_TEACHER_URL = "c=MobileUser&a=playTourTeacher";//觉得老师回答的好奖励钻石的接口
    public final String VIP_JIHUO_URL = "c=MobileUser&a=activateVip";//vip激活题目
    public final String VIP_BUYEDLISET_URL = "c=MobileUser&a=getVIPRecord";//已经购买的会员列表
    public final String GET_VIP_PACKAGE_URL = "c=MobileUser&a=buyUserVip";//购买会员
    public final String FOR_MONEYPASS_URL = "c=Task&a=signedDaysGetPackage";//连续每天签到得金额
    public final String FOR_WEEKMONEYPASS_URL = "c=Task&a=askWeekGetPackage";//连续每周签到得金额
    public final String FOR_SUBMITZHAOHUANNUM_URL = "c=MobileUser&a=callCodeGetPackage";//点击召唤码的接口
    public final String IS_SUBMITZHAOHUANNUM_URL = "c=MobileUser&a=isGetPackage";//判断是否点了召唤码
    public final String FOR_REWARDRECORD_URL = "c=MobileUser&a=getDsRecord";//得到奖励的记录接口
    public final String FOR_BLONGME_URL = "c=MobileUser&a=getFriendsRecord";//搜下面的记录
    public final String FOR_ATTENTION_TEACHER_URL="c=MobileUser&a=followTeacher";
    public final String FOR_CANCELATENTION_TEACHER_URL="c=MobileUser&a=cancelFollowTeacher";
    public final String zhui_Ask_URL="c=Defaults&a=addIdea";
    public final String ASK_AGAIN_URL="c=Question&a=AskQuestioned";
    /**
     * Like the other constants here, this is only the controller and action pair; any further
     * parameters have to be appended by the caller.
     */
    public final String DO_ASROMANSSTRING_DO="c=MobileUser&a=wechatPay";
    /**
     * Differs from CONTENT_ZI_URL only in its action name; both use the Question controller.
     */
    public final String ASK_QUESTION_URL="c=Question&a=addQuestion";//发表question操作
}
