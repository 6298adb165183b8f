/*
 * Lets the user search short plays by keyword, page through the results in a list and open a
 * tapped result in the drama detail screen. A search can start from the search button, the
 * keyboard's search or Enter action, or pull-to-refresh. Each of these stores the query in
 * neirong, sets page to 1 and sets mcurrentState to LOADING before calling goSearch. Scrolling to
 * the last row while idle calls getLoadMoare, which sets MORE and advances page. goSearch clears
 * list only when the state is LOADING, appends the fetched rows and puts the state back to NONE,
 * so mcurrentState both marks the kind of request and blocks overlapping refresh and load-more
 * requests.
 */
package com.meldemex.hongtang.newactivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.meldemex.hongtang.R
import com.meldemex.hongtang.bean.ResponseDataBaseBean
import com.meldemex.hongtang.drama.DramaDetailActivity
import com.meldemex.hongtang.netword.RetrofitManager
import com.meldemex.hongtang.newactivity.adapter.SearchAdapter
import com.meldemex.hongtang.newactivity.bean.ShortPlayListBean
import com.meldemex.hongtang.util.ToastUtils
import com.meldemex.hongtang.util.UtilBox

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchActivity : BaseActivity() {
    /**
     * Created in initData and then dereferenced with !!, so initData must run before any listener
     * or response uses it.
     */
    private var adapter: SearchAdapter ?= null
    /**
     * Reused one-element id list for requestDrama; it is cleared on each tap so only the tapped
     * drama is requested.
     */
    private var newlist = ArrayList<Long>()
    //实现loadingMore需要的属性
    private var lastVisibleItem = 0
    /**
     * Set by each successful response: false once a page comes back empty, which makes
     * getLoadMoare show a toast instead of requesting.
     */
    private var status = true//还有数据
    private enum class LOADSTATE {
        NONE,// 默认状态
        LOADING,// 加载中状态
        MORE // 加载更多状态
    }

    /**
     * Pull-to-refresh and load-more start only from NONE, while the search button and editor
     * action set LOADING unconditionally; goSearch's callbacks reset it to NONE.
     */
    private var mcurrentState = LOADSTATE.NONE

    /**
     * 1-based page number sent as a string; load-more raises it and a failed load-more lowers it
     * again, so a retry asks for the same page.
     */
    private var page = 1
    /**
     * The same instance is handed to the adapter, so goSearch changes it in place and row
     * positions in click callbacks index it directly.
     */
    private var list = arrayListOf<ShortPlayListBean.InfoData>()
    /**
     * Query of the last started search; load-more reuses it even if the text box has been edited
     * since.
     */
    private var neirong = ""
    private var imm: InputMethodManager ?= null
    /**
     * Collects every search subscription so onDestroy can cancel pending requests.
     */
    private val disposables = CompositeDisposable()
    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_search)
    }

    override fun initData() {
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //4.给RecyclerView添加LayoutManager,RecyclerView需要一个RecyclerView.LayoutManager对象才能正常运行
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rv_search).layoutManager = layoutManager

        adapter = SearchAdapter(mContext, list)
        findViewById<RecyclerView>(R.id.rv_search).adapter = adapter

        adapter!!.setOnItemClickListener1(object : SearchAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                goDetails(list[position].third_movie_id.toLong(), list[position].id)
            }
        })

        //5.下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.tn_refresh).setColorSchemeColors(mContext.resources.getColor(R.color.chart_color))
        findViewById<SwipeRefreshLayout>(R.id.tn_refresh).setOnRefreshListener(object:
            SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // A refresh is ignored while another request is in progress.
                if (mcurrentState==LOADSTATE.NONE){
                    mcurrentState = LOADSTATE.LOADING
                    page = 1
                    // With empty text the state goes back to NONE, the spinner stops and the
                    // method returns before any request, leaving neirong unchanged.
                    neirong = if (findViewById<EditText>(R.id.et_search_neirong).text.toString() == "") {
                        mcurrentState = LOADSTATE.NONE
                        findViewById<SwipeRefreshLayout>(R.id.tn_refresh).isRefreshing = false
                        ToastUtils.showToastLong(mContext, "请输入想搜索的内容")
                        return
                    } else {
                        findViewById<EditText>(R.id.et_search_neirong).text.toString()
                    }
                    goSearch()
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_search).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            //6.如果判断加载数据的RecycleView滑动到最后一个条目时，并且数据条目还有的话，加载更多
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //当RecyclerView滑动停止之后，就开始判断是否需要加载更多了.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Load-more fires only when the last adapter row is the last visible one.
                    if (lastVisibleItem+1 == adapter!!.itemCount) {//这些判断可以个人根据需求，随时变化。
                        getLoadMoare()
                    }
                }
            }

            //7.查找最后显示的条目索引值
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            }
        })
        findViewById<EditText>(R.id.et_search_neirong).requestFocus()
    }
    private fun getLoadMoare() {
        // Only one request at a time: page is advanced before the call and undone in goSearch if
        // it fails.
        if (mcurrentState != LOADSTATE.NONE) return // 上一页还在加载
        if (status) {
            mcurrentState = LOADSTATE.MORE
            page++//页码+1
            goSearch()
        } else ToastUtils.showToastLong(mContext, "没有更多数据")
    }
    /**
     * dramaId is the item's third_movie_id used for the SDK lookup, while id is the item's own id,
     * passed on as the "id" extra.
     */
    private fun goDetails(dramaId: Long,id:String) {
        if (newlist.size>0){
            newlist.clear()
        }
        newlist.add(dramaId)
        DJXSdk.service().requestDrama(
            newlist,
            object : IDJXService.IDJXCallback<List<DJXDrama>> {
                override fun onSuccess(data: List<DJXDrama>?, others: DJXOthers?) {
                    // A null or empty result for the requested id is reported to the user as
                    // delisted.
                    if (data.isNullOrEmpty()) {
                        ToastUtils.showToastLong(mContext, "该剧已下架")
                        return
                    }
                    val intent = Intent(mContext, DramaDetailActivity::class.java)
                    // The drama and entry source go through static fields on DramaDetailActivity
                    // rather than the intent, so they must be set before startActivity.
                    DramaDetailActivity.outerDrama = data[0]
                    DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT

                    intent.putExtra("key_drama_ad_mode",DJXDramaUnlockAdMode.MODE_COMMON)
                    intent.putExtra("key_drama_hide_like_button",true)
                    intent.putExtra("key_drama_hide_favor_button",true)
                    intent.putExtra("key_drama_hide_reward_dialog",false)

                    intent.putExtra("id", id)
                    intent.putExtra("key_drama_hide_back",false)

                    startActivity(intent)
                }

                override fun onError(error: DJXError) {
                    ToastUtils.showToastLong(mContext, error.msg)
                }
            })
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.btn_search_sousuo).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The same empty-text check as refresh, without touching the spinner.
                neirong = if (findViewById<EditText>(R.id.et_search_neirong).text.toString() == "") {
                    mcurrentState = LOADSTATE.NONE
                    ToastUtils.showToastLong(mContext, "请输入想搜索的内容")
                    return
                } else {
                    findViewById<EditText>(R.id.et_search_neirong).text.toString()
                }
                // 新的搜索从第一页开始并替换旧结果
                page = 1
                mcurrentState = LOADSTATE.LOADING
                goSearch()

            }
        })
        findViewById<EditText>(R.id.et_search_neirong).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Accepts the IME search action or any Enter key event; returning true consumes it
                // and hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||( event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // 执行搜索操作
                    neirong = if (findViewById<EditText>(R.id.et_search_neirong).text.toString() == "") {
                        mcurrentState = LOADSTATE.NONE
                        ToastUtils.showToastLong(mContext, "请输入想搜索的内容")
                        return false
                    } else {
                        findViewById<EditText>(R.id.et_search_neirong).text.toString()
                    }
                    // 新的搜索从第一页开始并替换旧结果
                    page = 1
                    mcurrentState = LOADSTATE.LOADING
                    goSearch()
                    // 隐藏软键盘
                    imm!!.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_search_neirong).windowToken, 0)
                    return true
                }
                return false
            }
        })
    }

    /**
     * Callers set neirong, page and mcurrentState first, and the callbacks read mcurrentState to
     * choose between replacing and appending.
     */
    private fun goSearch() {
        // Matched by dismissLoading in both onNext and onError.
        showLoading()
        RetrofitManager.getInstance().apiService.getSearch(neirong,page.toString()).subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseDataBaseBean<ShortPlayListBean>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(collectListBean: ResponseDataBaseBean<ShortPlayListBean>) {
                    dismissLoading()
                    if (collectListBean.code == 1) {

                        // An empty page means there are no further pages to load.
                        status = !(collectListBean.data.data.size==0)
                        // LOADING replaces the old results and MORE appends to them; for example,
                        // a second page of 10 after 10 existing rows gives 20.
                        if (mcurrentState == LOADSTATE.LOADING){//如果是刷新，则清除所有
                            list.clear()
                        }
                        if (findViewById<SwipeRefreshLayout>(R.id.tn_refresh).isRefreshing) {
                            findViewById<SwipeRefreshLayout>(R.id.tn_refresh).isRefreshing = false
                        }
                        list.addAll(collectListBean.data.data)

                        adapter!!.setNewDatas(list)
                    } else {
                        // Undoes the page++ from getLoadMoare for a failed load-more.
                        if (mcurrentState == LOADSTATE.MORE) page--
                        findViewById<SwipeRefreshLayout>(R.id.tn_refresh).isRefreshing = false
                        ToastUtils.showToastLong(this@SearchActivity, collectListBean.msg)
                        // A code other than 1 is shown to the user and recorded as an error.
                        UtilBox.postRecordError(this@SearchActivity, collectListBean.msg)
                    }
                    // Reset on both success and failure so that the next refresh or load-more can
                    // start.
                    mcurrentState = LOADSTATE.NONE

                }

                override fun onError(e: Throwable) {
                    // Network or parse failures are only recorded, with no toast, after rolling
                    // back page and releasing the state.
                    if (mcurrentState == LOADSTATE.MORE) page--
                    findViewById<SwipeRefreshLayout>(R.id.tn_refresh).isRefreshing = false
                    mcurrentState = LOADSTATE.NONE
                    dismissLoading()
                    UtilBox.postRecordError(this@SearchActivity, e.message.toString())
                }

                override fun onComplete() {

                }
            })
    }

    override fun onDestroy() {
        // Cancels in-flight searches so their callbacks no longer run against this activity's
        // views.
        disposables.dispose()
        super.onDestroy()
    }
}
