// Stand-in for the Google Play Billing client (not the real library): a catalogue entry.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku, price, title, type;

    SkuDetails(String sku, String price, String title, String type) { this.sku = sku; this.price = price; this.title = title; this.type = type; }

    public String getSku() { return sku; }
    public String getPrice() { return price; }
    public String getTitle() { return title; }
    public String getType() { return type; }
}
