/*
 * Assigns a one-byte code to each kind of server request. Fields of an interface are implicitly
 * public, static and final, so each code is a compile-time constant usable as a switch case label.
 * Each value is used once, but the list is not contiguous: 0x24 through 0x31 are unused and 0x32
 * to 0x3A are declared out of numeric order.
 */
package com.mirevel.mingshikuaida.net;

public interface RequestCommand {
    public final byte CHOOSE_COURSE = 0x01;//获取课程推荐
    public final byte COURSE_CATEGORY = 0x02;//获取课程分类
    public final byte CODE = 0x03;//获取验证码接口
    public final byte STUDENT_REGISTER = 0x04;//用户注册接口
    public final byte STUDENT_LOGIN = 0x05;//用户登录接口
    public final byte MODIF_PAASWORD = 0x06;//check是不是修改密码
    public final byte  CONTENT_ZI = 0x07;//提问文字size
    public final byte QUESTION_LIST = 0x08;//待回答的问题列表
    public final byte MY_QUESTION_LIST = 0x09;//我的question列表
    public final byte UP_QUESTION_LIST = 0x0A;//更新question列表
    public final byte UP_NICKNAME_LIST = 0x0B;//更新昵称
    public final byte UP_SEX_LIST = 0x0C;//更新性别
    public final byte UP_CLASS_LIST = 0x0D;//更新年级
    public final byte UP_SCHOOL_LIST = 0x0E;//获取学校的题目
    public final byte QUESTION_CONTENT = 0x0F;//具体回答内容
    public final byte CAI_ZAN = 0x10;//更新赞踩操作
    public final byte SASTEM_MESS = 0x11;//系统消息
    public final byte ZAN_CAI_NUM = 0x12;//赞踩的数量
    public final byte MY_CJP = 0x13;//我的成就牌
    public final byte APPLY_CJP = 0x14;//领取cjp
    public final byte MODIFY_PICTURE = 0x15;//modify头像
    public final byte UPDATE = 0x16;//版本更新接口
    public final byte FORGET_PASSWORD = 0x17;//忘记密码
    public final byte QUESTION_PACKAGE = 0x18;//我的question包
    public final byte ONE_QUESTION_PACKAGE = 0x19;//单个question包详情
    public final byte VIP_KIND = 0x1A;//vip金额种类
    public final byte VIP_BUY = 0x1B;//购买会员
    public final byte VIP_LIVE = 0x1C;//会员激活接口
    public final byte FEED_BACK = 0x1D;//意见反馈
    public final byte QUESTION_CLOSELY = 0x1E;//问过的所有question
    /**
     * These are three separate codes for the teacher list, while RequestURL declares only one
     * TEACHER_LIST_URL.
     */
    public final byte TEACHER_LIST_S = 0x1F;//老师列表接口 少
    public final byte TEACHER_LIST_M = 0x20;//老师列表接口
    public final byte TEACHER_LIST_H = 0x21;//老师列表接口
    public final byte TEACHER_DETAIL = 0x22;//老师详情接口
    public final byte REWARD_TEACHER = 0x23;//觉得老师回答的好奖励钻石的接口
    public final byte VIP_JIHUO = 0x33;//vip激活题目
    public final byte VIP_BUYEDLISET = 0x34;//已经购买的会员列表
    /**
     * Declared after 0x34 though its value is lower; check the whole list for an unused value
     * before adding a code, since a duplicate compiles here but two equal case labels in one
     * switch do not.
     */
    public final byte BYE_ViP = 0x32;//购买会员接口
    public final byte FOR_MONEY_PASS = 0x35;//连续每天签到得金额
    public final byte FOR_WEEKMONEY_PASS = 0x36;//连续每周签到得金额
    public final byte SUBMIT_ZHAOHUANMA = 0x37;//点击召唤码的接口
    public final byte IS_ZHAOHUANMA = 0x3A;//判断是否点了召唤码
    public final byte GET_RRWARD_RECORD = 0x39;//得到奖励的记录接口
    public final byte SEACH_PORPER_UNDERMY = 0x38;//搜下面的记录
    public final byte DO_ASROMANS_DO = 0x3B;
    public final byte ASK_QUESTION = 0x3C;//发表question接口文件
    public final byte For_ATENTION_TEACHERLIST = 0x3D;
    public final byte GOTO_CANCELATTION_TEACHER = 0x3E;
    public final byte GOTO_ATTION_TEACHER = 0x3F;
    public final byte ASK_AGAIN = 0x40;//追问接口
    /**
     * The highest code is 0x41; a signed byte reaches 0x7F, so values above that need an explicit
     * cast.
     */
    public final byte FOR_SECONDUPLOAD_USERPIC = 0x41;
}
