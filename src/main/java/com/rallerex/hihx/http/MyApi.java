/*
 * Declares the app's remote calls as a Retrofit 1 interface. Each method posts a URL-form-encoded
 * body to a path under /DataApi/ and returns void, handing the parsed reply to the Callback it is
 * given instead of blocking. Every request carries an appsecret field, and most also carry a
 * single args string that packs all of that call's parameters; nothing here builds or reads those
 * strings. Most replies are parsed as a ReturnVo wrapper around the payload type, while the
 * SMS-code, payment-sign and logistics calls map the whole body onto a standalone type. Several
 * server paths are declared by more than one method, so one endpoint can be read into different
 * types or called from different screens.
 */
package com.rallerex.hihx.http;

import com.rallerex.hihx.global.GlobalPay;
import com.rallerex.hihx.javabean.AboutUs;
import com.rallerex.hihx.javabean.ActivityRules;
import com.rallerex.hihx.javabean.Address;
import com.rallerex.hihx.javabean.AreaCategory;
import com.rallerex.hihx.javabean.BankAccount;
import com.rallerex.hihx.javabean.BankCardType;
import com.rallerex.hihx.javabean.Banner;
import com.rallerex.hihx.javabean.CheckCode;
import com.rallerex.hihx.javabean.City;
import com.rallerex.hihx.javabean.Coupon;
import com.rallerex.hihx.javabean.Evaluation;
import com.rallerex.hihx.javabean.ExpressInfo;
import com.rallerex.hihx.javabean.Goods;
import com.rallerex.hihx.javabean.GoodsCategory;
import com.rallerex.hihx.javabean.IndexModule;
import com.rallerex.hihx.javabean.MeCollect;
import com.rallerex.hihx.javabean.MeOrder;
import com.rallerex.hihx.javabean.Message;
import com.rallerex.hihx.javabean.News;
import com.rallerex.hihx.javabean.Person;
import com.rallerex.hihx.javabean.Refunds;
import com.rallerex.hihx.javabean.ShoppingCart;
import com.rallerex.hihx.javabean.TransactionRecord;
import com.rallerex.hihx.javabean.VersionUpdate;
import com.rallerex.hihx.javabean.WeiXinEntity;
import com.rallerex.hihx.ui.activity.ConfirmOrderActivity;
import com.rallerex.hihx.ui.activity.LogsticActivity;
import com.rallerex.hihx.ui.fragment.money.AddMoneyFragment;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Retrofit 1 builds the implementation at run time from these annotations. It takes the type each
 * reply is converted into from the type argument of the method's Callback, so every Callback here
 * must keep a concrete type argument.
 */
public interface MyApi {
    /**
     * Index_Module is also declared by getAdvertising and index_Module. Which module the server
     * returns depends only on the args value sent. The three declarations differ in whether args
     * is sent at all and whether the list is read as IndexModule or as Banner.
     */
    @FormUrlEncoded
    // 1热卖商品1，2商品分类，3区域分类，4商品列表，5商品详情,5新闻
    @POST("/DataApi/Index_Module")
    void getIndexHotSell(@Field("appsecret") String str, @Field("args") String code,
                         Callback<ReturnVo<List<IndexModule>>> callback);

    /**
     * Reads the same GoodsCategory list type as getProductCategories, but from a different path
     * and with an args value attached.
     */
    @FormUrlEncoded
    @POST("/DataApi/Category")
    void getCategory(@Field("appsecret") String str,@Field("args") String code,
                     Callback<ReturnVo<List<GoodsCategory>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/AreaCategory")
    void getAreaCategory(@Field("appsecret") String str, @Field("args") String code,
                         Callback<ReturnVo<List<AreaCategory>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/ProductCategories")
    void getProductCategories(@Field("appsecret") String str,
                              Callback<ReturnVo<List<GoodsCategory>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/ProductWhere")
    void getProductWhere(@Field("appsecret") String str,@Field("args") String code,
                         Callback<ReturnVo<List<Goods>>> callback);

    /**
     * Unlike ProductWhere, this reply holds a single Goods object, not a list, so args has to
     * identify one product.
     */
    @FormUrlEncoded
    @POST("/DataApi/GetProduct") // 商品详情
    void getGetProduct(@Field("appsecret") String str, @Field("args") String code,
                       Callback<ReturnVo<Goods>> callback);

    /**
     * login, loginThird and refreshMember all parse into Person. A member fetched by any of the
     * three can therefore be handled by the same code.
     */
    @FormUrlEncoded
    @POST("/DataApi/Login") // 登录
    void login(@Field("appsecret") String str, @Field("args") String code,
               Callback<ReturnVo<Person>> callback);

    @FormUrlEncoded
    @POST("/DataApi/Login2") // 第三方登录
    void loginThird(@Field("appsecret") String str, @Field("args") String code,
               Callback<ReturnVo<Person>> callback);

    @FormUrlEncoded
    @POST("/DataApi/RefreshMember")
    void refreshMember(@Field("appsecret") String str,@Field("args") String code,
                       Callback<ReturnVo<Person>> callback);

    /**
     * The reply is converted straight into CheckCode with no ReturnVo envelope around it. Its
     * status, if any, comes from CheckCode's own fields rather than from ReturnVo.
     */
    @FormUrlEncoded
    @POST("/DataApi/GetSMSCode") // 获取验证码
    void getCheckCode(@Field("appsecret") String str, @Field("args") String code,
                      Callback<CheckCode> callback);

    @FormUrlEncoded
    @POST("/DataApi/Register") // 注册
    void regis(@Field("appsecret") String str, @Field("args") String code,
               Callback<ReturnVo<String>> callback);

    /**
     * getChangePass posts to this same UpdatePassword path with the same fields. The server can
     * tell the two flows apart only by what the caller packs into args.
     */
    @FormUrlEncoded
    @POST("/DataApi/UpdatePassword") // 忘记密码
    void forgetPass(@Field("appsecret") String str,@Field("args") String code,
                    Callback<ReturnVo<String>> callback);

    // ~~~~~我的钱
    @FormUrlEncoded
    @POST("/DataApi/BankAccount") // 银行账户
    void bankAccount(@Field("appsecret") String str,@Field("args") String code,
                     Callback<ReturnVo<List<BankAccount>>> callback);

    /**
     * Path strings must match the server's routes character for character, because Retrofit
     * appends them unchanged to the endpoint.
     */
    @FormUrlEncoded
    @POST("/DataApi/SavaBankAccount") // 存储银行账户
    void savaBankAccount(@Field("appsecret") String str,@Field("args") String code,
                         Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/RemoveBankAccount") // 删除银行账户
    void removeBankAccount(@Field("appsecret") String str,@Field("args") String code,
                           Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/TransactionRecord") // 交易记录
    void transactionRecord(@Field("appsecret") String str,@Field("args") String code,
                           Callback<ReturnVo<List<TransactionRecord>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/SavaDepositManage") // 提现申请
    void savaDepositManage(@Field("appsecret") String str,@Field("args") String code,
                           Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/BankCardType") // 银行卡类型
    void bankCardType(@Field("appsecret") String str,@Field("args") String code,
                      Callback<ReturnVo<List<BankCardType>>> callback);

    /**
     * Same path and reply type as getIndexHotSell. The two calls differ only in the args value the
     * caller passes.
     */
    @FormUrlEncoded
    @POST("/DataApi/Index_Module")
    void getAdvertising(@Field("appsecret") String str, @Field("args") String code,
                        Callback<ReturnVo<List<IndexModule>>> callback);// 轮播图

    /**
     * Sends no args and maps the Index_Module reply onto Banner instead of IndexModule. The JSON
     * field names returned in that case must line up with Banner's fields for the conversion to
     * fill them.
     */
    @FormUrlEncoded
    @POST("/DataApi/Index_Module")
    void index_Module(@Field("appsecret") String str,
                      Callback<ReturnVo<List<Banner>>> callback);// 轮播图


    /**
     * A separate Banner path that yields the same List<Banner> type as index_Module, so either
     * source can feed the same list handling.
     */
    @FormUrlEncoded
    @POST("/DataApi/Banner")
    void getBanner(@Field("appsecret") String str,
                   Callback<ReturnVo<List<Banner>>> callback);

    /**
     * getGet_NewsModel and getIndexNews post to different paths but both read a List<News>, with
     * the selection carried in args.
     */
    @FormUrlEncoded
    @POST("/DataApi/Get_NewsModel")
    void getGet_NewsModel(@Field("appsecret") String str,
                          @Field("args") String code,
                   Callback<ReturnVo<List<News>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/Index_News")
    void getIndexNews(@Field("appsecret") String str,
                      @Field("args") String code,
                          Callback<ReturnVo<List<News>>> callback);

    /**
     * Posts to Category_All and reads GoodsCategory, exactly as getCategoryAll does. For the same
     * appsecret, the two declarations send identical requests.
     */
    @FormUrlEncoded
    @POST("/DataApi/Category_All")
    void getProvince(@Field("appsecret") String str,
                          Callback<ReturnVo<List<GoodsCategory>>> callback);

    /**
     * The set of cities returned depends on the args value. Each element is parsed as City.
     */
    @FormUrlEncoded
    @POST("/DataApi/City")
    void getCity(@Field("appsecret") String str,@Field("args") String code,
                 Callback<ReturnVo<List<City>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/Category_All")
    void getCategoryAll(@Field("appsecret") String str,
                          Callback<ReturnVo<List<GoodsCategory>>> callback);

    /**
     * The cart list, add and remove calls each take their parameters through args. Add and remove
     * return only a ReturnVo<String>, so the caller must fetch the list again to see the new cart
     * contents.
     */
    @FormUrlEncoded
    @POST("/DataApi/ShoppingCart") // 购物车列表
    void getShoppingCart(@Field("appsecret") String str, @Field("args") String code,
                     Callback<ReturnVo<List<ShoppingCart>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/SavaShoppingCart") // 加入购物车
    void savaShoppingCart(@Field("appsecret") String str, @Field("args") String code,
                          Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/ShoppingCartRemove") // 删除购物车
    void shoppingCartRemove(@Field("appsecret") String str, @Field("args") String code,
                         Callback<ReturnVo<String>> callback);

    /**
     * Submitting an order reads the reply as a List<MeOrder> rather than a status string, the same
     * type the order list calls use.
     */
    @FormUrlEncoded
    @POST("/DataApi/SavaOrder") // 提交订单
    void savaOrder(@Field("appsecret") String str,@Field("args") String code,
                   Callback<ReturnVo<List<MeOrder>>> callback);

    /**
     * Posts to UpdateEval, a path separate from the SavaEvaluation call that sends the comment
     * text itself.
     */
    @FormUrlEncoded
    @POST("/DataApi/UpdateEval") // 修改订单状态
    void commentOrder(@Field("appsecret") String str, @Field("args") String code,
                   Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/SavaEvaluation") // 评论
    void sendComment(@Field("appsecret") String str, @Field("args") String code,
                      Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/ShippingAddress") // 地址列表
    void getShippingAddress(@Field("appsecret") String str,@Field("args") String code,
                       Callback<ReturnVo<List<Address>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/DefaultAddress") // 设置默认地址
    void defaultAddress(@Field("appsecret") String str, @Field("args") String code,
                      Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/SavaAdderss") // 保存地址
    void savaAdderss(@Field("appsecret") String str, @Field("args") String code,
                      Callback<ReturnVo<String>> callback);

    /**
     * Shares the UpdatePassword path with forgetPass. Only the contents of args distinguish
     * changing a known password from resetting a forgotten one.
     */
    @FormUrlEncoded
    @POST("/DataApi/UpdatePassword") // 修改密码
    void getChangePass(@Field("appsecret") String str,@Field("args") String code,
                    Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/SetPayPassword") // 修改支付密码
    void amendPayNum(@Field("appsecret") String str,@Field("args") String code,
                     Callback<ReturnVo<String>> callback);

    /**
     * Checks the payment password separately from SetPayPassword. The result arrives only as the
     * ReturnVo<String> passed to the callback.
     */
    @FormUrlEncoded
    @POST("/DataApi/PayPassword") // 验证支付密码
    void checkPayNum(@Field("appsecret") String str, @Field("args") String code,
                     Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/UpdatePhone") // 修改绑定手机号
    void amendPhoneNum(@Field("appsecret") String str, @Field("args") String code,
                     Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/BasePage") // 关于我们
    void about_us(@Field("appsecret") String str, @Field("args") String code,
                  Callback<ReturnVo<List<AboutUs>>> callback);

    /**
     * Takes no args, so the express info list does not depend on any caller input beyond
     * appsecret.
     */
    @FormUrlEncoded
    @POST("/DataApi/ExpressInfo") // 快递信息
    void expressInfo(@Field("appsecret") String str,
                  Callback<ReturnVo<List<ExpressInfo>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/ActivityRules") // 热卖活动规则
    void activityRules(@Field("appsecret") String str, @Field("args") String code,
                  Callback<ReturnVo<List<ActivityRules>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/Opinion") // 意见反馈
    void opinion(@Field("appsecret") String str, @Field("args") String code,
                 Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/Message")
    void getMessage(@Field("appsecret") String str,@Field("args") String code,
                       Callback<ReturnVo<List<Message>>> callback);

    /**
     * getMyCoupon filters through args, getCouponList sends no args, and getReceiveCoupon claims
     * one coupon and returns only a ReturnVo<String>.
     */
    @FormUrlEncoded
    @POST("/DataApi/MyCoupon")
    void getMyCoupon(@Field("appsecret") String str,@Field("args") String code,
                    Callback<ReturnVo<List<Coupon>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/CouponManage")
    void getCouponList(@Field("appsecret") String str,
                     Callback<ReturnVo<List<Coupon>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/ReceiveCoupon")
    void getReceiveCoupon(@Field("appsecret") String str,@Field("args") String code,
                     Callback<ReturnVo<String>> callback);

    /**
     * getSignMeOrder posts to the same GetSign path but converts the reply into GlobalPay.PaySign.
     * Both nested classes must match the JSON that GetSign returns.
     */
    @FormUrlEncoded
    @POST("/DataApi/GetSign")
    void getSign(@Field("appsecret") String str,@Field("args") String code,
                 Callback<ConfirmOrderActivity.PaySign> callback);

    /**
     * The reply type is a class nested in GlobalPay, so renaming or moving that class changes this
     * interface as well.
     */
    @FormUrlEncoded
    @POST("/DataApi/GetSign")
    void getSignMeOrder(@Field("appsecret") String str, @Field("args") String code,
                 Callback<GlobalPay.PaySign> callback);

    /**
     * Takes no args and reads a single VersionUpdate, not a list.
     */
    @FormUrlEncoded
    @POST("/DataApi/AppUpdate")
    void appUpdate(@Field("appsecret") String str,
                 Callback<ReturnVo<VersionUpdate>> callback);

    /**
     * Posts to UpdateOrderStates. vpay_commit at the end of this interface uses a separate
     * UpdateVpayOrderStates path.
     */
    @FormUrlEncoded
    @POST("/DataApi/UpdateOrderStates") // 取消订单
    void cancelOrder(@Field("appsecret") String str, @Field("args") String code,
                     Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/Refunds")
    void refunds(@Field("appsecret") String str,@Field("args") String code,
                       Callback<ReturnVo<List<Refunds>>> callback);

    /**
     * meOrder reads from OrderManage, while meOrderState and getOrdetail both read from
     * OrderManageNoPage. All three parse into List<MeOrder>, so one order model serves list, state
     * and detail screens.
     */
    @FormUrlEncoded
    @POST("/DataApi/OrderManage")
    void meOrder(@Field("appsecret") String str, @Field("args") String code,
                 Callback<ReturnVo<List<MeOrder>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/OrderManageNoPage")
    void meOrderState(@Field("appsecret") String str,@Field("args") String code,
                 Callback<ReturnVo<List<MeOrder>>> callback);

    /**
     * Sends the same path, fields and reply type as meOrderState. Whether one order or a filtered
     * set comes back depends only on args.
     */
    @FormUrlEncoded
    @POST("/DataApi/OrderManageNoPage")
    void getOrdetail(@Field("appsecret") String str,@Field("args") String code,
                 Callback<ReturnVo<List<MeOrder>>> callback);

    /**
     * refundsPost and noShippingRefund post to different paths. Both return only a
     * ReturnVo<String>, so any refund list must be fetched again through refunds.
     */
    @FormUrlEncoded
    @POST("/DataApi/RefundsPost")
    void refundsPost(@Field("appsecret") String str,@Field("args") String code,
                 Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/NoShippingRefund")
    void noShippingRefund(@Field("appsecret") String str,@Field("args") String code,
                     Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/DeleteOrder") // 删除订单
    void deleteOrder(@Field("appsecret") String str, @Field("args") String code,
                     Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/Collect") // 收藏列表
    void meCollect(@Field("appsecret") String str, @Field("args") String code,
                   Callback<ReturnVo<List<MeCollect>>> callback);

    /**
     * collectRemove further down posts to this same CollectRemove path with the same fields and
     * reply type.
     */
    @FormUrlEncoded
    @POST("/DataApi/CollectRemove") // 取消收藏
    void cancelColl(@Field("appsecret") String str, @Field("args") String code,
                    Callback<ReturnVo<String>> callback);

    /**
     * The tracking reply is converted straight into LogsticActivity.OrderLogis with no ReturnVo
     * envelope. That nested class has to mirror the JSON returned by OrderTracesByJson.
     */
    @FormUrlEncoded
    @POST("/DataApi/OrderTracesByJson") // 随时物流
    void findLogis(@Field("appsecret") String str, @Field("args") String code,
                   Callback<LogsticActivity.OrderLogis> callback);

    @FormUrlEncoded
    @POST("/DataApi/CancelRefunds") // 取消申请
    void cancelRefunds(@Field("appsecret") String str, @Field("args") String code,
                    Callback<ReturnVo<String>> callback);

    /**
     * Unlike the sign calls, this reply is wrapped in ReturnVo, so the result object sits inside
     * the envelope's payload.
     */
    @FormUrlEncoded
    @POST("/DataApi/GetRequestPost") // 支付宝支付后回调给服务器，显示支付结果
    void getPayResult(@Field("appsecret") String str, @Field("args") String code,
                      Callback<ReturnVo<ConfirmOrderActivity.AlipayResult>> callback);

    /**
     * getEvaluateManage and getMyEvaluation both parse into List<Evaluation>. evaluationRemove
     * returns only a ReturnVo<String>.
     */
    @FormUrlEncoded
    @POST("/DataApi/EvaluateManage") // 可评论列表
    void getEvaluateManage(@Field("appsecret") String str, @Field("args") String code,
                           Callback<ReturnVo<List<Evaluation>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/MyEvaluation") // 我的评论列表
    void getMyEvaluation(@Field("appsecret") String str, @Field("args") String code,
                         Callback<ReturnVo<List<Evaluation>>> callback);

    @FormUrlEncoded
    @POST("/DataApi/EvaluationRemove") // 删除我的评论
    void evaluationRemove(@Field("appsecret") String str, @Field("args") String code,
                          Callback<ReturnVo<String>> callback);

    /**
     * These three single-line declarations follow the same pattern as the rest: appsecret plus
     * args in, ReturnVo<String> out.
     */
    @FormUrlEncoded
    @POST("/DataApi/Message_IsNew")
    void messageIsNew(@Field("appsecret") String str, @Field("args") String code, Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/SavaCollect")
    void savaCollect(@Field("appsecret") String str, @Field("args") String code, Callback<ReturnVo<String>> callback);

    @FormUrlEncoded
    @POST("/DataApi/BalancePayment")
    void getBalancePayment(@Field("appsecret") String str, @Field("args") String code, Callback<ReturnVo<String>> callback);

    /**
     * The recharge sign is converted into AddMoneyFragment.AlipaySign directly, without ReturnVo,
     * from a path separate from GetSign.
     */
    @FormUrlEncoded
    @POST("/DataApi/GetSign_Recharge")
    void addMoneyAlipay(@Field("appsecret") String str, @Field("args") String code,
                 Callback<AddMoneyFragment.AlipaySign> callback);

    /**
     * addMoneyWeiXin and getWeiXinSign both convert their replies into WeiXinEntity from two
     * different paths. That one type must fit both replies.
     */
    @FormUrlEncoded
    @POST("/DataApi/WxPay_Recharge")
    void addMoneyWeiXin(@Field("appsecret") String str, @Field("args") String code,
                        Callback<WeiXinEntity> callback);

    /**
     * Removes an address through args. Refreshing the address list is left to a later
     * getShippingAddress call.
     */
    @FormUrlEncoded
    @POST("/DataApi/AddressRemove")
    void addressRemove(@Field("appsecret") String str, @Field("args") String code,
                           Callback<ReturnVo<String>> callback);

    /**
     * Posts to the same path as cancelColl. Either method can be called, and both produce the same
     * request.
     */
    @FormUrlEncoded
    @POST("/DataApi/CollectRemove")
    void collectRemove(@Field("appsecret") String str, @Field("args") String code,
                       Callback<ReturnVo<String>> callback);

    /**
     * Posts to UpdateInfo. Which profile fields change depends entirely on what the caller packs
     * into args.
     */
    @FormUrlEncoded
    @POST("/DataApi/UpdateInfo")
    void amendUserName(@Field("appsecret") String str, @Field("args") String code,
                        Callback<ReturnVo<String>> callback);

    /**
     * Order payment through this path shares WeiXinEntity with the recharge call addMoneyWeiXin.
     */
    @FormUrlEncoded
    @POST("/DataApi/Txxc_WxPayApi")
    void getWeiXinSign(@Field("appsecret") String str, @Field("args") String code,
                        Callback<WeiXinEntity> callback);

    /**
     * Posts to UpdateVpayOrderStates. This is a separate path from UpdateOrderStates, which
     * cancelOrder uses.
     */
    @FormUrlEncoded
    @POST("/DataApi/UpdateVpayOrderStates") // 更新订单状态
    void vpay_commit(@Field("appsecret") String str,@Field("args") String code,
                   Callback<ReturnVo<String>> callback);
}
