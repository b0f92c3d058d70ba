package com.gallelor.datamodel

class OrderInvoice(
    val InvoiceUrl: String
)
