/*
 * Wraps a Retrofit 1 REST interface, MyApi, for the shop app's server calls, such as catalogue,
 * cart, orders, addresses, account, payment and refunds. Each public method builds a new MyApi
 * proxy through one of two private factory methods, passes APP_KEY as the first argument, then a
 * request string, then the caller's Callback. The request string is either passed through from the
 * caller or assembled here as JSON-style text. Responses reach the caller only through that
 * Callback, and no call order is required between methods.
 */
package com.rallerex.hihx.http;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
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
import com.rallerex.hihx.utils.LogUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Holds no per-request state, since the proxy is rebuilt on every call, so one instance can serve
 * any number of requests.
 */
public class MyApiClient {

    /**
     * Used only by savaShoppingCart to turn the ShoppingCart bean into the request string, using
     * Gson's field names. Gson's default settings leave null fields out of the output.
     */
    private        Gson   mGson    = new Gson();


        /**
         * Read once when the class is initialised, so setting the hihx.api.url system property
         * afterwards does not redirect requests.
         */
        private static final String API_URL = System.getProperty("hihx.api.url", "https://hx.shop.example");

    // Key sent as the first argument of every API call
    private static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Creates an OkHttpClient with 60-second connect, read and write timeouts, wraps it in
     * Retrofit's OkClient, and builds a RestAdapter on API_URL. It then returns the MyApi proxy;
     * no client or adapter is cached between calls.
     */
    private MyApi getEndpoint() {
        OkHttpClient okclient = new OkHttpClient();
        okclient.setConnectTimeout(60, TimeUnit.SECONDS);
        okclient.setReadTimeout(60, TimeUnit.SECONDS);
        okclient.setWriteTimeout(60, TimeUnit.SECONDS);

        OkClient client = new OkClient(okclient);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(API_URL).build();
        // Turns Retrofit's own request and response logging off, so bodies such as login strings
        // are not printed by the adapter.
        restAdapter.setLogLevel(RestAdapter.LogLevel.NONE);

        return restAdapter.create(MyApi.class);
    }

    /**
     * Configured exactly like getEndpoint, with the same 60-second timeouts. Only getIndexNews,
     * getAdvertising, savaShoppingCart and savaOrder use it, so timeouts changed here affect just
     * those four calls.
     */
    private MyApi getEndpointForLongTime() {
        OkHttpClient okclient = new OkHttpClient();
        okclient.setConnectTimeout(60, TimeUnit.SECONDS);
        okclient.setReadTimeout(60, TimeUnit.SECONDS);
        okclient.setWriteTimeout(60, TimeUnit.SECONDS);

        OkClient client = new OkClient(okclient);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(API_URL).build();
        restAdapter.setLogLevel(RestAdapter.LogLevel.NONE);

        return restAdapter.create(MyApi.class);
    }

    public void getBanner(Callback<ReturnVo<List<Banner>>> callback) {
        // A pass-through call that sends only the key. getProductCategories, getCouponList,
        // getProvince, getCategoryAll, expressInfo and appUpdate follow the same shape.
        getEndpoint().getBanner(APP_KEY, callback);
    }

    public void getProductCategories(Callback<ReturnVo<List<GoodsCategory>>> callback) {
        getEndpoint().getProductCategories(APP_KEY, callback);
    }

    public void getCouponList(Callback<ReturnVo<List<Coupon>>> callback) {
        getEndpoint().getCouponList(APP_KEY, callback);
    }

    public void getReceiveCoupon(int memberNum, int couponNum, Callback<ReturnVo<String>> callback) {
        MyApi api = getEndpoint();
        // Numbers are inserted unquoted with unquoted keys: memberNum 12 and couponNum 3 give
        // {MemberNum:12,CouponNum:3}.
        api.getReceiveCoupon(APP_KEY, "{MemberNum:" + memberNum + ",CouponNum:" + couponNum + "}", callback);
    }

    public void getIndexHotSell(Callback<ReturnVo<List<IndexModule>>> callback) {
        // Always sends the same fixed query, IndexCode "hot", so every caller gets the same module
        // list.
        getEndpoint().getIndexHotSell(APP_KEY, "{IndexCode:\"hot\"}", callback);
    }

    public void getIndexNews(String args, Callback<ReturnVo<List<News>>> callback) {
        // Uses the second factory method; the request is otherwise identical to a getEndpoint
        // call.
        getEndpointForLongTime().getIndexNews(APP_KEY, args, callback);
    }

    public void getAdvertising(String args, Callback<ReturnVo<List<IndexModule>>> callback) {
        getEndpointForLongTime().getAdvertising(APP_KEY, args, callback);
    }

    public void getGet_NewsModel(String args, Callback<ReturnVo<List<News>>> callback) {
        getEndpoint().getGet_NewsModel(APP_KEY, args, callback);
    }


    public void getProvince(Callback<ReturnVo<List<GoodsCategory>>> callback) {
        getEndpoint().getProvince(APP_KEY, callback);
    }

    public void getCity(int fatherNum, Callback<ReturnVo<List<City>>> callback) {
        MyApi api = getEndpoint();
        // fatherNum 5 becomes {FatherNum:5}; the result is a list of City rather than
        // GoodsCategory.
        api.getCity(APP_KEY, "{FatherNum:" + fatherNum + "}", callback);
    }

    public void getCategoryAll(Callback<ReturnVo<List<GoodsCategory>>> callback) {
        getEndpoint().getCategoryAll(APP_KEY, callback);
    }

    public void getAreaCategory(String args, Callback<ReturnVo<List<AreaCategory>>> callback) {
        getEndpoint().getAreaCategory(APP_KEY, args, callback);
    }


    public void getCategory(String number, Callback<ReturnVo<List<GoodsCategory>>> callback) {
        MyApi api = getEndpoint();
        // The number is wrapped in double quotes and sent as a string value: "A01" gives
        // {Number:"A01"}.
        api.getCategory(APP_KEY, "{Number:\"" + number + "\"}", callback);
    }

    public void getGetProduct(int productNum, Callback<ReturnVo<Goods>> callback) {
        MyApi api = getEndpoint();
        // productNum 42 becomes {ProductID:42}, and the reply holds a single Goods rather than a
        // list.
        api.getGetProduct(APP_KEY, "{ProductID:" + productNum + "}", callback);
    }

    public void getProductWhere(String args, Callback<ReturnVo<List<Goods>>> callback) {
        getEndpoint().getProductWhere(APP_KEY, args, callback);
    }

    public void getShoppingCart(int memberNum, Callback<ReturnVo<List<ShoppingCart>>> callback) {
        MyApi api = getEndpoint();
        api.getShoppingCart(APP_KEY, "{MemberNum:" + memberNum + "}", callback);
    }

    public void savaShoppingCart(ShoppingCart args, Callback<ReturnVo<String>> callback) {
        MyApi api = getEndpointForLongTime();
        // The cart is serialised by Gson instead of being concatenated by hand as the other
        // builders here do.
        api.savaShoppingCart(APP_KEY, mGson.toJson(args), callback);
    }

    public void shoppingCartRemove(String args, Callback<ReturnVo<String>> callback) {
        getEndpoint().shoppingCartRemove(APP_KEY, args, callback);
    }

    public void savaOrder(String savaOrder, Callback<ReturnVo<List<MeOrder>>> callback) {
        // The caller supplies the whole order string. The reply is a list of MeOrder rather than a
        // status string.
        getEndpointForLongTime().savaOrder(APP_KEY, savaOrder, callback);
    }

    public void meSave(int memberNum, int start, int limit, String productNum, Callback<ReturnVo<List<MeCollect>>> callback) {
        MyApi api = getEndpoint();
        // productNum is appended straight after the limit value, before the closing brace, so it
        // must be empty or start with a comma. For example, member 3, start 0, limit 10 and
        // ",ProductID:7" give {MemberID:3,start:0,limit:10,ProductID:7}. A null argument would
        // append the text null. This method calls MyApi.meCollect.
        api.meCollect(APP_KEY, "{MemberID:" + memberNum + ",start:" + start + ",limit:" + limit + productNum + "}", callback);
    }

    public void savaCollect(int memberNum, int productNum, int shopNum, Callback<ReturnVo<String>> callback) {
        MyApi api = getEndpoint();
        // Keys and values are both quoted, so the ids travel as strings: 3, 42 and 1 give
        // {"MemberID":"3","ProductID":"42","ShopNum":"1"}.
        api.savaCollect(APP_KEY, "{\"MemberID\":\"" + memberNum + "\",\"ProductID\":\"" + productNum + "\",\"ShopNum\":\"" + shopNum + "\"}", callback);
    }

    public void collectRemove(int memberNum, int productNum, int shopNum, Callback<ReturnVo<String>> callback) {
        MyApi api = getEndpoint();
        // Sends the same body shape as savaCollect; only the target endpoint differs.
        api.collectRemove(APP_KEY, "{\"MemberID\":\"" + memberNum + "\",\"ProductID\":\"" + productNum + "\",\"ShopNum\":\"" + shopNum + "\"}", callback);
    }

    public void meOrder(String findOrder, Callback<ReturnVo<List<MeOrder>>> callback) {
        // meOrder and meOrderState take the same ready-made query string but call different
        // endpoints.
        getEndpoint().meOrder(APP_KEY, findOrder, callback);
    }

    public void meOrderState(String findOrder, Callback<ReturnVo<List<MeOrder>>> callback) {
        getEndpoint().meOrderState(APP_KEY, findOrder, callback);
    }

    public void getMyCoupon(int memberNum, String args, Callback<ReturnVo<List<Coupon>>> callback) {
        MyApi api = getEndpoint();
        // args is appended right after the member number, with the same rule as meSave: it must be
        // empty or begin with a comma. Member 3 with ",Status:1" gives {MemberNum:3,Status:1}.
        api.getMyCoupon(APP_KEY, "{MemberNum:" + memberNum + args + "}", callback);
    }

    public void getMyEvaluation(int memberNum, int start, int limit, Callback<ReturnVo<List<Evaluation>>> callback) {
        MyApi api = getEndpoint();
        // Mixes a quoted MemberNum with unquoted paging fields: 3, 0 and 20 give {"MemberNum":"3"
        // ,start:0,limit:20}.
        api.getMyEvaluation(APP_KEY, "{\"MemberNum\":\"" + memberNum + "\" ,start:" + start + ",limit:" + limit + "}", callback);
    }

    public void evaluationRemove(String args, Callback<ReturnVo<String>> callback) {
        getEndpoint().evaluationRemove(APP_KEY, args, callback);
    }

    public void getEvaluateManage(int productNum, int start, int limit, String status, Callback<ReturnVo<List<Evaluation>>> callback) {
        MyApi api = getEndpoint();
        // status is appended after limit under the same empty-or-leading-comma rule as meSave.
        api.getEvaluateManage(APP_KEY, "{ProductID:" + productNum + ",start:" + start + ",limit:" + limit + status + "}", callback);
    }

    public void getShippingAddress(int memberNum, Callback<ReturnVo<List<Address>>> callback) {
        MyApi api = getEndpoint();
        // MemberID is sent unquoted here, while savaCollect and defaultAddress send it as a quoted
        // string.
        api.getShippingAddress(APP_KEY, "{MemberID:" + memberNum + "}", callback);
    }

    public void defaultAddress(int addressNum, int memberId, Callback<ReturnVo<String>> callback) {
        MyApi api = getEndpoint();
        // Both ids are quoted: address 8 and member 3 give {"AddressID":"8","MemberID":"3"}.
        api.defaultAddress(APP_KEY, "{\"AddressID\":\"" + addressNum + "\",\"MemberID\":\"" + memberId + "\"}", callback);
    }

    public void savaAdderss(String args, Callback<ReturnVo<String>> callback) {
        getEndpoint().savaAdderss(APP_KEY, args, callback);
    }

    public void addressRemove(int addressNum, Callback<ReturnVo<String>> callback) {
        MyApi api = getEndpoint();
        // Only the address id is sent; no member id goes with it.
        api.addressRemove(APP_KEY, "{\"AddressID\":\"" + addressNum + "\"}", callback);
    }

    public void login(String upMsg, Callback<ReturnVo<Person>> callback) {
        getEndpoint().login(APP_KEY, upMsg, callback);
    }

    public void loginThird(String upMsg, Callback<ReturnVo<Person>> callback) {
        getEndpoint().loginThird(APP_KEY, upMsg, callback);
    }

    public void regis(String upMsg, Callback<ReturnVo<String>> callback) {
        getEndpoint().regis(APP_KEY, upMsg, callback);
    }

    public void addMoneyAliPay(String upMsg, Callback<AddMoneyFragment.AlipaySign> callback) {
        // The reply is parsed directly into AddMoneyFragment.AlipaySign, not a ReturnVo wrapper.
        // addMoneyWeiXin, getCheckCode, findLogis, getSign, getSignMeOrder and getWeXinSign are
        // likewise unwrapped.
        getEndpoint().addMoneyAlipay(APP_KEY, upMsg, callback);
    }

    public void addMoneyWeiXin(String upMsg, Callback<WeiXinEntity> callback) {
        getEndpoint().addMoneyWeiXin(APP_KEY, upMsg, callback);
    }

    public void forgetPass(String upMsg, Callback<ReturnVo<String>> callback) {
        getEndpoint().forgetPass(APP_KEY, upMsg, callback);
    }

    public void amendUserName(String userArgs, Callback<ReturnVo<String>> callback) {
        getEndpoint().amendUserName(APP_KEY, userArgs, callback);
    }

    public void amendPhoneNum(String userArgs, Callback<ReturnVo<String>> callback) {
        getEndpoint().amendPhoneNum(APP_KEY, userArgs, callback);
    }

    public void amendPayNum(String userArgs, Callback<ReturnVo<String>> callback) {
        getEndpoint().amendPayNum(APP_KEY, userArgs, callback);
    }

    public void checkPayNum(String userArgs, Callback<ReturnVo<String>> callback) {
        MyApi api = getEndpoint();
        // Logs a fixed label only; userArgs is not written to the log.
        LogUtils.d("请求字符串");
        api.checkPayNum(APP_KEY, userArgs, callback);
    }

    public void getCheckCode(String upMsg, Callback<CheckCode> callback) {
        getEndpoint().getCheckCode(APP_KEY, upMsg, callback);
    }

    public void changePass(String chanPass, Callback<ReturnVo<String>> callback) {
        // The public name differs from the MyApi method it calls, getChangePass. commentRemind,
        // cancelCollect, getalipay, getOrderDetail and meSave also map to differently named MyApi
        // methods.
        getEndpoint().getChangePass(APP_KEY, chanPass, callback);
    }

    public void deleteOrder(String deleteStr, Callback<ReturnVo<String>> callback) {
        getEndpoint().deleteOrder(APP_KEY, deleteStr, callback);
    }

    public void cancelOrder(String cancelStr, Callback<ReturnVo<String>> callback) {

        getEndpoint().cancelOrder(APP_KEY, cancelStr, callback);
    }

    public void commentRemind(String commentSta, Callback<ReturnVo<String>> callback) {
        // Calls MyApi.commentOrder.
        getEndpoint().commentOrder(APP_KEY, commentSta, callback);
    }

    public void findLogis(String logisStr, Callback<LogsticActivity.OrderLogis> callback) {
        getEndpoint().findLogis(APP_KEY, logisStr, callback);
    }

    public void getSign(String signStr, Callback<ConfirmOrderActivity.PaySign> callback) {
        getEndpoint().getSign(APP_KEY, signStr, callback);
    }

    public void getSignMeOrder(String signStr, Callback<GlobalPay.PaySign> callback) {
        getEndpoint().getSignMeOrder(APP_KEY, signStr, callback);
    }

    public void getalipay(String payStr, Callback<ReturnVo<ConfirmOrderActivity.AlipayResult>> callback) {

        // Calls MyApi.getPayResult; unlike the sign calls, its result is wrapped in ReturnVo.
        getEndpoint().getPayResult(APP_KEY, payStr, callback);
    }

    public void getWeXinSign(String signWeiStr, Callback<WeiXinEntity> callback) {
        getEndpoint().getWeiXinSign(APP_KEY, signWeiStr, callback);
    }

    public void refreshMember(int memberNum, Callback<ReturnVo<Person>> callback) {
        MyApi api = getEndpoint();
        // The value is quoted but the key is not: member 3 gives {MemberID:"3"}.
        api.refreshMember(APP_KEY, "{MemberID:\"" + memberNum + "\"}", callback);
    }

    public void cancelCollect(String cancelStr, Callback<ReturnVo<String>> callback) {

        // Unlike collectRemove, the caller builds the whole string, which is sent through
        // MyApi.cancelColl.
        getEndpoint().cancelColl(APP_KEY, cancelStr, callback);
    }

    public void getBalancePayment(String args, Callback<ReturnVo<String>> callback) {
        getEndpoint().getBalancePayment(APP_KEY, args, callback);
    }

    public void sendComment(String args, Callback<ReturnVo<String>> callback) {
        getEndpoint().sendComment(APP_KEY, args, callback);
    }

    public void getMessage(String args, Callback<ReturnVo<List<Message>>> callback) {
        getEndpoint().getMessage(APP_KEY, args, callback);
    }

    public void messageIsNew(String args, Callback<ReturnVo<String>> callback) {
        getEndpoint().messageIsNew(APP_KEY, args, callback);
    }

    public void getOrderDetail(String orderDetail, Callback<ReturnVo<List<MeOrder>>> callback) {
        MyApi api = getEndpoint();
        // Writes the full query text to the debug log before the request is sent.
        LogUtils.d("查询信息" + orderDetail);
        // Calls MyApi.getOrdetail.
        api.getOrdetail(APP_KEY, orderDetail, callback);
    }

    public void about_us(String args, Callback<ReturnVo<List<AboutUs>>> callback) {
        getEndpoint().about_us(APP_KEY, args, callback);
    }

    public void opinion(String args, Callback<ReturnVo<String>> callback) {
        getEndpoint().opinion(APP_KEY, args, callback);
    }

    public void expressInfo(Callback<ReturnVo<List<ExpressInfo>>> callback) {
        getEndpoint().expressInfo(APP_KEY, callback);
    }

    public void bankAccount(String args, Callback<ReturnVo<List<BankAccount>>> callback) {
        // bankAccount, savaBankAccount and removeBankAccount pass the caller's string through
        // unchanged.
        getEndpoint().bankAccount(APP_KEY, args, callback);
    }

    public void savaDepositManage(String args, Callback<ReturnVo<String>> callback) {
        getEndpoint().savaDepositManage(APP_KEY, args, callback);
    }

    public void bankCardType(String args, Callback<ReturnVo<List<BankCardType>>> callback) {
        getEndpoint().bankCardType(APP_KEY, args, callback);
    }

    public void savaBankAccount(String args, Callback<ReturnVo<String>> callback) {
        getEndpoint().savaBankAccount(APP_KEY, args, callback);
    }

    public void removeBankAccount(String args, Callback<ReturnVo<String>> callback) {
        getEndpoint().removeBankAccount(APP_KEY, args, callback);
    }

    public void transactionRecord(String args, Callback<ReturnVo<List<TransactionRecord>>> callback) {
        getEndpoint().transactionRecord(APP_KEY, args, callback);
    }

    public void appUpdate(Callback<ReturnVo<VersionUpdate>> callback) {
        // Sends only the key, and the reply carries a single VersionUpdate rather than a list.
        getEndpoint().appUpdate(APP_KEY, callback);
    }

    public void activityRules(String args, Callback<ReturnVo<List<ActivityRules>>> callback) {
        getEndpoint().activityRules(APP_KEY, args, callback);
    }

    public void refundsPost(String args, Callback<ReturnVo<String>> callback) {
        // refundsPost, noShippingRefund, refunds and cancelRefunds all pass the caller's string
        // through unchanged; only the target endpoint and the reply type differ.
        getEndpoint().refundsPost(APP_KEY, args, callback);
    }

    public void noShippingRefund(String args, Callback<ReturnVo<String>> callback) {
        getEndpoint().noShippingRefund(APP_KEY, args, callback);
    }

    public void refunds(String args, Callback<ReturnVo<List<Refunds>>> callback) {
        getEndpoint().refunds(APP_KEY, args, callback);
    }

    public void cancelRefunds(String args, Callback<ReturnVo<String>> callback) {
        getEndpoint().cancelRefunds(APP_KEY, args, callback);
    }

    public void vpay_commit(String args, Callback<ReturnVo<String>> callback) {
        // A pass-through call; the caller's args string is sent unchanged after the key.
        getEndpoint().vpay_commit(APP_KEY, args, callback);
    }

}
