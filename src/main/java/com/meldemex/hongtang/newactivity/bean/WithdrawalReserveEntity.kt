/*
 * Wraps one mutable amount, held as text rather than a number.
 */
package com.meldemex.hongtang.newactivity.bean

class WithdrawalReserveEntity {

    /**
     * 提现提交的金额
     */
    var money: String = ""

}
