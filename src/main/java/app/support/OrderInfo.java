/*
 * Order record made of string fields with getters and setters, filled from a JSON object by
 * parseOrder. parseOrder is an instance method, but it fills and returns a new OrderInfo and
 * leaves the receiver untouched. Its thirteen keys come from KeyStrings and NotificationHelper
 * unscramble calls, taken in turn. productCode is set only through its setter.
 */
package app.support;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {

    /**
     * Fields are read in a fixed order, and the first missing key ends parsing. For example, if
     * the fourth key is absent, tracking number, product name and payment method are set, the
     * remaining fields stay null, and the partly filled object is still returned.
     */
    public OrderInfo parseOrder(String json) {
        OrderInfo orderInfo = new OrderInfo();
        try {
            // Malformed JSON fails here, before any field is set, giving an object whose fields
            // are all null.
            JSONObject jsonMm = new JSONObject(json);

            // getString throws JSONException when the key is absent; on Android a non-string value
            // such as 1200 is returned as its text, "1200".
            orderInfo.setTrackingNumber(jsonMm.getString(KeyStrings.unscramble("")));
            orderInfo.setProductName(jsonMm.getString(NotificationHelper.unscramble("")));
            orderInfo.setPaymentMethod(jsonMm.getString(KeyStrings.unscramble("")));
            orderInfo.setDiscountAmount(jsonMm.getString(NotificationHelper.unscramble("")));
            orderInfo.setTotalPrice(jsonMm.getString(KeyStrings.unscramble("")));
            orderInfo.setCustomerName(jsonMm.getString(NotificationHelper.unscramble("")));
            orderInfo.setRemark(jsonMm.getString(KeyStrings.unscramble("")));
            orderInfo.setShippingAddress(jsonMm.getString(NotificationHelper.unscramble("")));
            orderInfo.setCustomerPhone(jsonMm.getString(KeyStrings.unscramble("")));
            orderInfo.setOrderDate(jsonMm.getString(NotificationHelper.unscramble("")));
            orderInfo.setMemberId(jsonMm.getString(KeyStrings.unscramble("")));
            orderInfo.setDeliveryDate(jsonMm.getString(NotificationHelper.unscramble("")));
            orderInfo.setOrderStatus(jsonMm.getString(KeyStrings.unscramble("")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderInfo;
    }

    /**
     * Every field is a string, amounts and dates included; nothing here parses or checks numbers
     * or dates.
     */
    private String trackingNumber;
    private String productName;
    private String paymentMethod;
    private String discountAmount;
    private String totalPrice;
    private String customerName;
    private String remark;
    private String shippingAddress;
    private String customerPhone;
    private String orderDate;
    private String memberId;
    private String deliveryDate;
    private String orderStatus;
    /**
     * Not part of the JSON read by parseOrder, so it stays null unless setProductCode is called.
     */
    private String productCode;


    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * Same backward alternating XOR scheme, with 0x4e for the last character and 0x5d for the one
     * before it.
     */
    public static String unscramble(String raw) {
        char[] output = new char[raw.length()];
        for (int index = output.length - 1; index >= 0; ) {
            output[index] = (char) ((int) raw.charAt(index) ^ 0x4e);
            index--;
            if (index < 0) {
                break;
            }
            output[index] = (char) ((int) raw.charAt(index) ^ 0x5d);
            index--;
        }
        return new String(output);
    }
}
