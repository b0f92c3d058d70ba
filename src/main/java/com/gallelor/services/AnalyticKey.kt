package com.gallelor.services

import androidx.annotation.Keep

/**
 * Keys under which analytic values are reported. Values for the [Result], [Screen] and [Type] keys
 * are defined in [AnalyticResult], [AnalyticScreen] and [AnalyticType].
 * */
@Keep
enum class AnalyticKey(val analyticName: String) {

    /** An amount. */
    Amount("Amount"),

    /** A count. */
    Count("Count"),

    /** An error message. */
    Error("Error"),

    /** A reference to an event. */
    Event("Event"),

    /** Captures information about a failure that can't be conveyed by a non-success [AnalyticResult] alone. */
    Failure("Failure"),

    /** A filter applied by the user. */
    Filter("Filter"),

    /** Indicates that another [AnalyticScreen] value is being targeted for navigation. */
    Navigate("Navigate"),

    /** Sets a textual label that can be used to easily distinguish that an action succeeded or failed. */
    Result("Result"),

    /** User navigated to a new view or discovered some screen context. */
    Screen("Screen"),

    /** Whether a link was represented as a short link instead of as a long link. */
    Short("Short"),

    /**
     * The order a list was sorted in. The reported name differs from the constant: "Sort_Order".
     */
    SortOrder("Sort_Order"),

    /**
     * The field a list was sorted by. It is reported as "Sort_Field", not the constant name.
     */
    SortField("Sort_Field"),

    /** Captures information about a success that can't be conveyed by a success [AnalyticResult] alone. */
    Success("Success"),

    /** Present if support was referred to. */
    Support("Support"),

    /** User selected an option from a multi-chooser. */
    Type("Type");
}
