/*
 * Adds nothing, so it carries only the loading and toast channels inherited from BaseViewModel.
 */
package com.meldemex.m_base

class EmptyViewModel : BaseViewModel() {

}
