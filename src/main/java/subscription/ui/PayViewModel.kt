package subscription.ui

/** 与 app.pay.PayViewModel 为同一类。 */
typealias PayViewModel = app.pay.PayViewModel
