package com.gallelor.services

import androidx.annotation.Keep

/** Captures types of analytic events this app can distinguish. Optional analytic values for this type are defined in [AnalyticValue]. */
@Keep
enum class AnalyticEvent(val analyticName: String) {

    /** User performed some action. */
    Action("Action"),

    /** User added something. */
    Add("Add"),

    /** An API request failed. */
    ApiError("API_Error"),

    /** User applied something. */
    Apply("Apply"),

    /** User cancelled an action or returned to a previous view. */
    Cancel("Cancel"),

    /** User closed something. */
    Close("Close"),

    /** User deleted something. */
    Delete("Delete"),

    /** An exception was raised. */
    Exception("Exception"),

    /** User applied a filter. */
    Filter("Filter"),

    /** User became aware of something. */
    Info("Information"),

    /** User requested an invoice. */
    Invoice("Invoice"),

    /** Polling of an image's processing status. */
    ImageStatusPoll("Image_Status_Poll"),

    /** App acquired an updated location. */
    Location("Location"),

    /** User clicked a menu item. */
    Menu("Menu"),

    /** Default event type. */
    None("None"),

    /** User paid an invoice. */
    Payment("Payment"),

    /** User chose to spend some rewards. */
    Redeem("Redeem"),

    /** User requested something. */
    Request("Request"),

    /** User or app created a returned item. */
    Return("Return"),

    /** User or app saved something. */
    Save("Save"),

    /** User scanned some data. */
    Scan("Scan"),

    /** User or app submitted some data. */
    Send("Send"),

    /** User swiped a credit card. */
    Swipe("Swipe"),

    /** User signed out of the app. */
    SignOut("Sign_Out"),

    /** User updated some values. */
    Update("Update"),

    /** User merged items. */
    Merge("Merge"),

    /** User selected an item to see more information. */
    View("View"),

    /** User performed a voice search. */
    Voice("Voice"),

    /** User loaded a list or group page. */
    LoadPage("LoadPage");
}
