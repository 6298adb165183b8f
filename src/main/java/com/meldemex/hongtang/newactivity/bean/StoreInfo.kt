/*
 * Holds a product listing as a total count plus a list of nested ProductsInfo records. Each
 * ProductsInfo describes one product: its price and coupon price, commission fields, shop, stock
 * state, category ids and links.
 */
package com.meldemex.hongtang.newactivity.bean

import com.meldemex.hongtang.bean.BaseBean

class StoreInfo : BaseBean() {
    /**
     * total is a separate field from products, and nothing here keeps it equal to products.size.
     */
    var total: Int = 0
    var products: ArrayList<ProductsInfo> = ArrayList()

    class ProductsInfo : BaseBean() {
        var product_id: String = ""
        var title: String = ""
        var price: String = ""
        var first_cid: String = ""
        var second_cid: String = ""
        var third_cid: String = ""
        var sales: String = ""
        var cover: String = ""
        var detail_url: String = ""
        var is_kol_product: Boolean = false
        var shop_id: String = ""
        var shop_name: String = ""
        var in_stock: Boolean = false
        // Prices and commission values are kept as strings, so arithmetic needs parsing first.
        var coupon_price: String = ""
        var cos_ratio: String = ""
        var cos_fee: String = ""
        var activity_id: String = ""
        var ext: String = ""


    }
}
