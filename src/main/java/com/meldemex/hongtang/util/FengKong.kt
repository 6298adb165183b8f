/*
 * FengKong is declared here as an empty class with no members.
 */
package com.meldemex.hongtang.util

class FengKong
