/*
 * Starts the app's screens from one place. Each method builds an explicit Intent for one activity,
 * puts the extras that screen reads under fixed string keys, and either starts it or starts it for
 * a result with one of the REQ_CODE constants; the result then comes back to that Activity with
 * the same code. Lists of cart products or products go as JSON strings, bean objects go in as
 * extras directly, and refund reasons go as a string list. Every method here that takes an
 * Activity and starts a screen does so for a result, and showOpenAccountChoose does too by casting
 * its Context.
 */
package com.brimenix.strb.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brimenix.strb.bean.CartProduct;
import com.brimenix.strb.bean.DeliveryInfo;
import com.brimenix.strb.bean.InvestHolder;
import com.brimenix.strb.bean.Product;
import com.brimenix.strb.bean.Roomer;
import com.brimenix.strb.ui.AboutActivity;
import com.brimenix.strb.ui.AgreementActivity;
import com.brimenix.strb.ui.CartActivity;
import com.brimenix.strb.ui.ChargeActivity;
import com.brimenix.strb.ui.CncaActivity;
import com.brimenix.strb.ui.DeliveryInfoActivity;
import com.brimenix.strb.ui.DevelopedMemberListActivity;
import com.brimenix.strb.ui.DistrictSelectActivity;
import com.brimenix.strb.ui.EmailEditActivity;
import com.brimenix.strb.ui.FeedbackActivity;
import com.brimenix.strb.ui.ForgetPasswordActivity;
import com.brimenix.strb.ui.GalleryUrlActivity;
import com.brimenix.strb.ui.GenderSelectActivity;
import com.brimenix.strb.ui.InvestHolderEditActivity;
import com.brimenix.strb.ui.LoginActivity;
import com.brimenix.strb.ui.MainActivity;
import com.brimenix.strb.ui.MessageListActivity;
import com.brimenix.strb.ui.NewsDetailActivity;
import com.brimenix.strb.ui.NewsListActivity;
import com.brimenix.strb.ui.OpenAccountInitPasswordActivity;
import com.brimenix.strb.ui.OrderCardPayActivity;
import com.brimenix.strb.ui.OrderConfirmActivity;
import com.brimenix.strb.ui.OrderDetailActivity;
import com.brimenix.strb.ui.OrderListActivity;
import com.brimenix.strb.ui.OrderPayActivity;
import com.brimenix.strb.ui.OrderPaySuccessActivity;
import com.brimenix.strb.ui.OrderProductListActivity;
import com.brimenix.strb.ui.OrderReceiverListActivity;
import com.brimenix.strb.ui.OrderRoomerListActivity;
import com.brimenix.strb.ui.PhoneEditActivity;
import com.brimenix.strb.ui.ProductDetailActivity;
import com.brimenix.strb.ui.ProductListActivity;
import com.brimenix.strb.ui.ReceiverManagementActivity;
import com.brimenix.strb.ui.ReceiverModifyActivity;
import com.brimenix.strb.ui.RefundActivity;
import com.brimenix.strb.ui.RegisterAgreeProtocolActivity;
import com.brimenix.strb.ui.RegisterFinishActivity;
import com.brimenix.strb.ui.RegisterInitPasswordActivity;
import com.brimenix.strb.ui.RegisterVerifyPhoneActivity;
import com.brimenix.strb.ui.ReshipActivity;
import com.brimenix.strb.ui.RoomListActivity;
import com.brimenix.strb.ui.RoomerManagementActivity;
import com.brimenix.strb.ui.RoomerModifyActivity;
import com.brimenix.strb.ui.ScanActivity;
import com.brimenix.strb.ui.TicketListActivity;
import com.brimenix.strb.ui.UserInfoActivity;
import com.brimenix.strb.ui.UserNameEditActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 界面跳转帮助类
 */
public class UIHelper {

    /**
     * Request codes for startActivityForResult, distinct values from 0x1001 to 0x100e, so an
     * Activity that starts several of these screens can tell which one returned.
     */
    public static final int REQ_CODE_REGISTER_AGREE_PROTOCOL = 0x1001;
    public static final int REQ_CODE_INVEST_AGREE_PROTOCOL = 0x1002;
    public static final int REQ_CODE_USER_NAME_MODIFY = 0x1003;
    public static final int REQ_CODE_USER_PHONE_MODIFY = 0x1004;
    public static final int REQ_CODE_USER_EMAIL_MODIFY = 0x1005;
    public static final int REQ_CODE_USER_GENDER_MODIFY = 0x1006;
    public static final int REQ_CODE_INVEST_HOLDER_EDIT = 0x1007;
    public static final int REQ_CODE_OPEN_ACCOUNT = 0x1008;
    public static final int REQ_CODE_CARD_PAY = 0x1009;
    public static final int REQ_CODE_RECEIVER_LIST = 0x100a;
    public static final int REQ_CODE_ROOMER_LIST = 0x100b;
    public static final int REQ_CODE_RECEIVER_MODIFY = 0x100c;
    public static final int REQ_CODE_ROOMER_MODIFY = 0x100d;
    public static final int REQ_CODE_DISTRICT_SELECT = 0x100e;

    /** 未发货时的退款原因 */
    private static final String[] REFUND_REASONS_UNSHIPPED = {"不想买了", "信息填写错误，重新拍", "卖家缺货", "其他"};
    /** 已发货时的退款原因 */
    private static final String[] REFUND_REASONS_SHIPPED = {"商品破损", "商品与描述不符", "质量问题", "未收到货", "其他"};

    /**
     * Used for every screen that needs no extras and returns no result.
     */
    private static void show(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /** 回到主页；tabIdx 为 -1 时保持当前页签 */
    public static void goHome(Context context, int tabIdx) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity, and SINGLE_TOP hands
        // the intent to that instance instead of creating a new one, so the tab index reaches it
        // through onNewIntent when the main screen is already in the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MainActivity.BUNDLE_KEY_TAB_IDX, tabIdx);
        context.startActivity(intent);
    }

    /** 把 HTML 片段包成完整页面（有标题时加标题），并设置 WebView 按 UTF-8 显示 */
    public static String getWebViewContent(Activity activity, WebView webView, String body, String title) {
        // The settings change is made on the WebView that is passed in; the returned string still
        // has to be loaded by the caller.
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadsImagesAutomatically(true);
        StringBuilder html = new StringBuilder();
        // The viewport meta scales the page to device width, and the style caps images at the page
        // width, so large images in the body do not force horizontal scrolling.
        html.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<style>body{margin:8px;word-wrap:break-word;}img{max-width:100%;height:auto;}</style>")
                .append("</head><body>");
        // The title is HTML-escaped, e.g. "A&B" becomes <h3>A&amp;B</h3>; body is inserted as
        // markup unchanged, and a null body gives an empty page body.
        if (title != null) {
            html.append("<h3>").append(TextUtils.htmlEncode(title)).append("</h3>");
        }
        html.append(body == null ? "" : body).append("</body></html>");
        return html.toString();
    }

    // ---- 账户 ----

    public static void showLoginActivity(Context context) {
        show(context, LoginActivity.class);
    }

    public static void showRegisterAgreeProtocol(Context context) {
        show(context, RegisterAgreeProtocolActivity.class);
    }

    public static void showRegisterProtocol(Activity activity) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        // agreementType is 1 here and 2 in showCardProtocol; both open AgreementActivity, and the
        // caller tells them apart by request code.
        intent.putExtra("agreementType", 1);
        activity.startActivityForResult(intent, REQ_CODE_REGISTER_AGREE_PROTOCOL);
    }

    public static void showCardProtocol(Activity activity) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("agreementType", 2);
        activity.startActivityForResult(intent, REQ_CODE_INVEST_AGREE_PROTOCOL);
    }

    public static void showRegisterVerifyPhone(Context context, String phoneNumber) {
        // Registration reuses the verify-phone screen with pwdType 0.
        showForgetPwdVerifyPhone(context, phoneNumber, 0);
    }

    /** pwdType: 0 注册, 1 登录密码, 2 支付密码 */
    public static void showForgetPwdVerifyPhone(Context context, String phoneNumber, int pwdType) {
        Intent intent = new Intent(context, RegisterVerifyPhoneActivity.class);
        // Extras are matched by key string, so the receiving screen has to read exactly
        // phoneNumber and pwdType.
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("pwdType", pwdType);
        context.startActivity(intent);
    }

    public static void showRegisterInitPwd(Context context, String phoneNumber, String verifyCode) {
        // Registration reuses the init-password screen with pwdType 0.
        showForgetPwdInitPwd(context, phoneNumber, verifyCode, 0);
    }

    public static void showForgetPwdInitPwd(Context context, String phoneNumber, String verifyCode, int pwdType) {
        Intent intent = new Intent(context, RegisterInitPasswordActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("verifyCode", verifyCode);
        // verifyCode comes from the verification step and is carried forward with the same
        // pwdType.
        intent.putExtra("pwdType", pwdType);
        context.startActivity(intent);
    }

    public static void showRegisterFinished(Context context) {
        show(context, RegisterFinishActivity.class);
    }

    public static void showForgetPwd(Context context) {
        show(context, ForgetPasswordActivity.class);
    }

    public static void showUserInfo(Context context) {
        show(context, UserInfoActivity.class);
    }

    public static void showUserNameModify(Activity activity, String name) {
        Intent intent = new Intent(activity, UserNameEditActivity.class);
        intent.putExtra("name", name);
        activity.startActivityForResult(intent, REQ_CODE_USER_NAME_MODIFY);
    }

    public static void showUserPhoneModify(Activity activity, String phone) {
        Intent intent = new Intent(activity, PhoneEditActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivityForResult(intent, REQ_CODE_USER_PHONE_MODIFY);
    }

    public static void showUserEmailModify(Activity activity, String email) {
        Intent intent = new Intent(activity, EmailEditActivity.class);
        intent.putExtra("email", email);
        activity.startActivityForResult(intent, REQ_CODE_USER_EMAIL_MODIFY);
    }

    public static void showUserGenderModify(Activity activity, String gender) {
        Intent intent = new Intent(activity, GenderSelectActivity.class);
        intent.putExtra("gender", gender);
        activity.startActivityForResult(intent, REQ_CODE_USER_GENDER_MODIFY);
    }

    /** 询问是否开通支付账户：确定则去设置支付密码（结果回到 REQ_CODE_OPEN_ACCOUNT），取消则回调 listener */
    public static void showOpenAccountChoose(final Context context, DialogInterface.OnClickListener listener) {
        // The confirm handler casts context to Activity to start for a result, so a non-Activity
        // context throws ClassCastException on click. listener goes on the cancel button, and when
        // it is null, cancel only closes. Unlike most DialogHelp callers, this method calls show()
        // itself.
        DialogHelp.getConfirmDialog(context, "您还没有开通支付账户，是否现在开通？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) context).startActivityForResult(
                        new Intent(context, OpenAccountInitPasswordActivity.class), REQ_CODE_OPEN_ACCOUNT);
            }
        }, listener).show();
    }

    public static void showCharge(Context context) {
        show(context, ChargeActivity.class);
    }

    public static void showTicketList(Context context) {
        show(context, TicketListActivity.class);
    }

    public static void showPromote(Context context) {
        show(context, DevelopedMemberListActivity.class);
    }

    public static void showFeedback(Context context) {
        show(context, FeedbackActivity.class);
    }

    public static void showAbout(Context context) {
        show(context, AboutActivity.class);
    }

    // ---- 首页、发现、资讯 ----

    public static void showMessageCenter(Context context) {
        show(context, MessageListActivity.class);
    }

    public static void showScanActivity(Context context) {
        // Needs no extras; ScanActivity asks for the camera permission itself.
        show(context, ScanActivity.class);
    }

    public static void showCnca(Context context) {
        show(context, CncaActivity.class);
    }

    public static void showNewsList(Context context) {
        show(context, NewsListActivity.class);
    }

    public static void showNewsDetail(Context context, String id) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void showImagePreview(Context context, int index, String[] images) {
        GalleryUrlActivity.showImagePreview(context, index, images);
    }

    // ---- 商品、房间 ----

    /** productList 不为空时只显示这些商品 */
    public static void showProductList(Context context, String categoryId, String title, ArrayList<Product> productList) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", title);
        // The list goes as a JSON string under dedicatedProductList; when it is null, the key is
        // left out entirely, so the receiving screen sees no key rather than an empty list.
        if (productList != null) {
            intent.putExtra("dedicatedProductList", ParseUtils.toJsonString(productList));
        }
        context.startActivity(intent);
    }

    public static void showSearchList(Context context) {
        Intent intent = new Intent(context, ProductListActivity.class);
        // Search reuses ProductListActivity, marked by isSearch and with no category extras.
        intent.putExtra("isSearch", true);
        context.startActivity(intent);
    }

    public static void showProductDetail(Context context, String productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    public static void showRoomDetail(Context context, String roomId, String bookDate) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        // Rooms open the same detail screen as products, with the room id under productId;
        // bookDate is the only extra that differs from showProductDetail.
        intent.putExtra("productId", roomId);
        intent.putExtra("bookDate", bookDate);
        context.startActivity(intent);
    }

    public static void showRoomList(Context context) {
        show(context, RoomListActivity.class);
    }

    public static void showCart(Context context) {
        Intent intent = new Intent(context, CartActivity.class);
        intent.putExtra("subpage", true);
        context.startActivity(intent);
    }

    // ---- 下单、支付 ----

    private static Intent orderConfirmIntent(Context context, List<CartProduct> productList) {
        // Shared base for the three order-confirm entries: the items go as one JSON string under
        // productList, and each entry then adds its own flags.
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("productList", ParseUtils.toJsonString(productList));
        return intent;
    }

    /** 购物车结算 */
    public static void showOrderConfirm(Context context, List<CartProduct> productList) {
        context.startActivity(orderConfirmIntent(context, productList));
    }

    /** 单品立即购买 */
    public static void showSingleOrderConfirm(Context context, List<CartProduct> productList) {
        Intent intent = orderConfirmIntent(context, productList);
        // singleBuy marks a buy-now order; a cart checkout through showOrderConfirm carries no
        // flag.
        intent.putExtra("singleBuy", true);
        context.startActivity(intent);
    }

    /** 预订房间，days 为入住天数 */
    public static void showBookRoomOrderConfirm(Context context, List<CartProduct> productList, int days) {
        Intent intent = orderConfirmIntent(context, productList);
        intent.putExtra("bookRoom", true);
        // Both bookRoom and bookRoomDay are set, with days as an int extra.
        intent.putExtra("bookRoomDay", days);
        context.startActivity(intent);
    }

    public static void showOrderProductList(Context context, List<CartProduct> productList) {
        // Uses the same JSON productList key as the order-confirm screens.
        Intent intent = new Intent(context, OrderProductListActivity.class);
        intent.putExtra("productList", ParseUtils.toJsonString(productList));
        context.startActivity(intent);
    }

    /** 选择收货地址，结果回到 REQ_CODE_RECEIVER_LIST */
    public static void showDeliveryInfo(Activity activity, String selectedId) {
        // The overload is chosen by argument count: two arguments start the address picker for a
        // result under REQ_CODE_RECEIVER_LIST, and three open logistics tracking with no result.
        Intent intent = new Intent(activity, OrderReceiverListActivity.class);
        intent.putExtra("selectedId", selectedId);
        activity.startActivityForResult(intent, REQ_CODE_RECEIVER_LIST);
    }

    /** 查看物流 */
    public static void showDeliveryInfo(Context context, String deliveryCode, String deliveryNumber) {
        Intent intent = new Intent(context, DeliveryInfoActivity.class);
        intent.putExtra("deliveryCode", deliveryCode);
        intent.putExtra("deliveryNumber", deliveryNumber);
        context.startActivity(intent);
    }

    /** 选择入住人，结果回到 REQ_CODE_ROOMER_LIST */
    public static void showRoomerInfo(Activity activity, String selectedId) {
        Intent intent = new Intent(activity, OrderRoomerListActivity.class);
        intent.putExtra("selectedId", selectedId);
        activity.startActivityForResult(intent, REQ_CODE_ROOMER_LIST);
    }

    public static void showInvestHolderInfo(Activity activity, InvestHolder investHolder) {
        Intent intent = new Intent(activity, InvestHolderEditActivity.class);
        // investHolder goes in as an object extra, and the outcome returns under
        // REQ_CODE_INVEST_HOLDER_EDIT.
        intent.putExtra("investInfo", investHolder);
        activity.startActivityForResult(intent, REQ_CODE_INVEST_HOLDER_EDIT);
    }

    public static void showOrderPay(Context context, String sellerId, String orderId, String orderSn, String payWay,
                                    double price, String name, int quantity, boolean bookRoom) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("sellerId", sellerId);
        intent.putExtra("orderId", orderId);
        // orderSn travels under the key orderNumber, as in showOrderPaySuccess; price is a double
        // extra and quantity an int.
        intent.putExtra("orderNumber", orderSn);
        intent.putExtra("payWay", payWay);
        intent.putExtra("price", price);
        intent.putExtra("name", name);
        intent.putExtra("quantity", quantity);
        intent.putExtra("bookRoom", bookRoom);
        context.startActivity(intent);
    }

    /** 银行卡支付，结果回到 REQ_CODE_CARD_PAY */
    public static void showCardPay(Activity activity, String tranSn, double amt) {
        Intent intent = new Intent(activity, OrderCardPayActivity.class);
        intent.putExtra("tranSn", tranSn);
        // tranSn is the extra passed; the outcome returns under REQ_CODE_CARD_PAY.
        activity.startActivityForResult(intent, REQ_CODE_CARD_PAY);
    }

    public static void showOrderPaySuccess(Context context, String orderSn, boolean bookRoom) {
        Intent intent = new Intent(context, OrderPaySuccessActivity.class);
        intent.putExtra("orderNumber", orderSn);
        // Uses the same orderNumber and bookRoom keys as showOrderPay, so a room booking keeps its
        // flag through to the success screen.
        intent.putExtra("bookRoom", bookRoom);
        context.startActivity(intent);
    }

    // ---- 订单、售后 ----

    /** tab: 0 全部, 1 待付款, 2 待发货, 3 待收货, 4 已完成 */
    public static void showOrderList(Context context, int tab) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    /** orderItemType: 1 商品, 2 房间 */
    public static void showOrderDetail(Context context, String orderId, int orderItemType) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderItemType", orderItemType);
        context.startActivity(intent);
    }

    public static void showRefund(Context context, String orderItemId, boolean shipped) {
        Intent intent = new Intent(context, RefundActivity.class);
        intent.putExtra("orderItemId", orderItemId);
        // The reason list is chosen by shipping state and copied into an ArrayList, because
        // putStringArrayListExtra needs an ArrayList and Arrays.asList gives a plain fixed-size
        // List; e.g. shipped=false sends the four unshipped reasons.
        intent.putStringArrayListExtra("reasonList", new ArrayList<String>(
                Arrays.asList(shipped ? REFUND_REASONS_SHIPPED : REFUND_REASONS_UNSHIPPED)));
        context.startActivity(intent);
    }

    public static void showReship(Context context, String orderItemId) {
        Intent intent = new Intent(context, ReshipActivity.class);
        intent.putExtra("orderItemId", orderItemId);
        context.startActivity(intent);
    }

    // ---- 收货地址、入住人 ----

    public static void showReceiverList(Context context) {
        // The management screens open without a request code, unlike the pickers in the order
        // flow, which are started for a result.
        show(context, ReceiverManagementActivity.class);
    }

    /** deliveryInfo 为 null 时新增 */
    public static void showAddModifyReceiver(Activity activity, DeliveryInfo deliveryInfo) {
        Intent intent = new Intent(activity, ReceiverModifyActivity.class);
        intent.putExtra("deliveryInfo", deliveryInfo);
        // The result returns under REQ_CODE_RECEIVER_MODIFY for both adding and editing.
        activity.startActivityForResult(intent, REQ_CODE_RECEIVER_MODIFY);
    }

    public static void showDistrictSelect(Activity activity) {
        // No extras are set; the result returns under REQ_CODE_DISTRICT_SELECT.
        activity.startActivityForResult(new Intent(activity, DistrictSelectActivity.class), REQ_CODE_DISTRICT_SELECT);
    }

    public static void showRoomerList(Context context) {
        show(context, RoomerManagementActivity.class);
    }

    /** roomer 为 null 时新增 */
    public static void showAddModifyRoomer(Activity activity, Roomer roomer) {
        Intent intent = new Intent(activity, RoomerModifyActivity.class);
        // Follows the same pattern as showAddModifyReceiver, with the key roomerInfo and
        // REQ_CODE_ROOMER_MODIFY.
        intent.putExtra("roomerInfo", roomer);
        activity.startActivityForResult(intent, REQ_CODE_ROOMER_MODIFY);
    }
}
