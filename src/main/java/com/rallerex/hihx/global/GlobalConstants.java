package com.rallerex.hihx.global;

/**
 * 全局状态标记：页面之间通过这些静态字段通知刷新
 */
public class GlobalConstants {
    /** AmendTelActivty 的模式：true 绑定/修改手机，false 设置支付密码 */
    public static boolean AMENDPHONE = false;
    /** 绑定银行卡后刷新卡包 */
    public static boolean BINDBANKCARD = false;
    /** 评价或退款完成后刷新订单 */
    public static boolean COMMENTCOMPLETE = false;
    /** 充值或提现后刷新余额 */
    public static boolean ISADDMONEY = false;
    /** 第三方首次登录为 1 */
    public static int ISFIRSTTHISRLOGIN = 0;
    /** 支付完成后刷新订单 */
    public static boolean ISPAYCOMPLETE = false;
    /** 微信充值成功 */
    public static boolean ISWEIXINADDMONEY = false;
    /** 正在进行微信充值 */
    public static boolean ISWEIXINADDMONEYCURRENT = false;
    /** 提现后刷新余额 */
    public static boolean ISWITHMONEY = false;
    /** 个人资料已修改 */
    public static boolean REPAIRPERSON = false;
    /** 停止登录页背景动画 */
    public static boolean isStopAni = false;
    /** 登录状态改变 */
    public static boolean loginChanged = false;
}
