/*
 * Lists the screens analytics can report, each mapped to the fixed string sent as its value under
 * the Screen key. An AnalyticValue built from a screen pairs AnalyticScreen.key() with
 * analyticName. The constant names stay in code, while analyticName is what reaches the report.
 */
package com.gallelor.services

import androidx.annotation.Keep

@Keep
enum class AnalyticScreen(val analyticName: String) {

    About("About"),
    AddressVerify("Address_Verify"),
    BillingAddress("Billing_Address"),
    CreditCardHandKey("Credit_Card_Hand_Key"),
    CreditCardSignature("Credit_Card_Signature"),
    CreditCardSwipe("Credit_Card_Swipe"),
    CustomerChart("Customer_Chart"),
    CustomerCreate("Customer_Create"),
    CustomerDetails("Customer_Details"),
    CustomerEdit("Customer_Edit"),
    CustomerNotes("Customer_Notes"),
    CustomerFilter("Customer_Filter"),
    CustomerList("Customer_List"),
    CustomerMergeList("Customer_Merge_List"),
    CustomerMerge("Customer_Merge"),
    CustomerRewards("Customer_Rewards"),
    DateFilter("Date_Filter"),
    HelpOverlay("Help_Overlay"),
    ImageZoom("Image_Zoom"),
    /**
     * LiveEvents sends "Live_Event_List", so the reported string differs from the constant name;
     * search reports by analyticName.
     */
    LiveEvents("Live_Event_List"),
    LoginSettings("Login_Settings"),
    MainMenu("Main_Menu"),
    Notifications("Notifications"),
    /**
     * This value uses a lowercase "by", unlike RetailerById's "By", so the two can't be matched by
     * one case-sensitive pattern.
     */
    OrderById("Order_by_Id"),
    OrderCheckout("Order_Checkout"),
    OrderCreate("Order_Create"),
    OrderDetails("Order_Details"),
    OrderDiscount("Order_Discount"),
    OrderDiscountItem("Order_Discount_Item"),
    OrderEdit("Order_Edit"),
    OrderPayCash("Order_Pay_by_Cash"),
    OrderPayCheck("Order_Pay_by_Check"),
    OrderPayCoupon("Order_Pay_by_Coupon"),
    OrderPayCredit("Order_Pay_by_Credit_Card"),
    OrderReturn("Order_Return"),
    OrderShipping("Order_Shipping_and_Handling"),
    OrderShipStatus("Order_Ship_State"),
    /**
     * Reports "Open_Orders", with the word order reversed from the constant name.
     */
    OrderViewOpen("Open_Orders"),
    PaymentDetail("Payment_Detail"),
    PaymentList("Payment_List"),
    PaymentNew("Payment_New"),
    PaymentSearch("Payment_Search"),
    PopupAddress("Pop_up_Address_Select"),
    PopupChart("Pop_up_Chart"),
    PopupCreate("Pop_up_Create"),
    PopupDetails("Pop_up_Details"),
    PopupRecap("Pop_up_Recap"),
    PopupRecapChartType("Pop_up_Recap_Chart_Type"),
    PopupRecapChartStyle("Pop_up_Recap_Chart_Style"),
    PopupRecapChartSize("Pop_up_Recap_Chart_Size"),
    AlbumPopupDetails("Album_Pop_up_Details"),
    Popups("Pop_ups"),
    PrivacyPolicy("Privacy_Policy"),
    ReceiptNotes("Receipt_Notes"),
    ReceiveItems("Receive_Items"),
    RetailerById("Retailer_By_Id"),
    RewardEdit("Reward_Edit"),
    /**
     * Reports "UPC_Scanner", not "Scanner".
     */
    Scanner("UPC_Scanner"),
    Settings("Settings"),
    SignIn("Sign_In"),
    Store("Store"),
    StoreDetails("Store_Details"),
    StoreInfo("Store_Info"),
    TermsConditions("Terms_and_Conditions"),
    Unknown("Unknown"),
    WholesaleDetail("Wholesale_Detail"),
    WholesaleList("Wholesale_List"),
    WholesaleSearch("Wholesale_Search"),
    WholesaleTypeBoxNumber("Wholesale_Type_Box_Number"),
    WholesaleBoxes("Wholesale_Boxes"),
    WholesaleBoxDetails("Wholesale_Box_Details"),
    InventoryList("Inventory_List"),
    InventorySort("Inventory_Sort"),
    InventoryFilter("Inventory_Filter"),
    InventoryFilterStyle("Inventory_Filter_Styles"),
    AlbumList("Album_List"),
    /**
     * The Inventory-prefixed product screens drop that prefix in their reported strings, so
     * "Product_Details" carries no inventory marker.
     */
    InventoryProductDetails("Product_Details"),
    InventoryProductDetailsAddSizes("Product_Details_Add_Sizes"),
    InventoryProductDetailsEditPhotos("Product_Details_Edit_Photos"),
    InventoryCreateAlbum("Create_New_Album");

    /**
     * key() returns the same key for every constant, and AnalyticKey.Screen's name is "Screen", so
     * all screen values are reported under that one label.
     */
    companion object {

        // Key under which screen values are reported
        fun key(): AnalyticKey = AnalyticKey.Screen
    }
}
