/*
 * Holds one origin string, which is empty until assigned.
 */
package com.meldemex.hongtang.bean

class IPBean : BaseBean() {
    var origin=""
}
