/*
 * Loads drama categories from AdApi and publishes them as LiveData for the home tabs. On success
 * the list starts with a fixed 热播 entry that has an empty id, followed by the fetched categories;
 * a failure is handed to ErrorHandler.
 */
package com.meldemex.duanju.features.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.AdApi
import category.CategoryItem
import com.meldemex.m_base.BaseViewModel
import errors.ErrorHandler
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel(){

    private val mutableCategories = MutableLiveData<List<CategoryItem>>()

    val categories: LiveData<List<CategoryItem>> = mutableCategories

    val repository = AdApi()

    fun loadCategories() {
        viewModelScope.launch {
            repository.fetchCategories()
                .onSuccess {
                    // Entries missing an id or a name are dropped, so three valid entries and one
                    // with a null name yield four tabs once the leading 热播 item is added.
                    val list = it.filter { it.id != null && it.name != null }
                        .map { category -> CategoryItem(category.id ?: "", category.name ?: "0") }
                    mutableCategories.value = listOf(
                        CategoryItem("", "热播"),
                        *list.toTypedArray()
                    )
                }
                .onFailure {
                    ErrorHandler.handleError(this@HomeViewModel, it) {
                        mutableCategories.value = emptyList()
                    }
                }
        }
    }

}
