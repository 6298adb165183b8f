/*
 * Shows the user's viewing history as a paged list loaded with getHistory. Pulling to refresh
 * reloads page 1, and scrolling to the last row asks for the next page. The shared mcurrentState
 * (NONE, LOADING, MORE) keeps requests from overlapping: refresh and load-more start only from
 * NONE, and every response or error sets it back to NONE. Tapping a row asks the DJXSdk service
 * for that drama and opens DramaDetailActivity. The header action clears the history on the
 * server.
 */
package com.meldemex.hongtang.newactivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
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

class HistoryActivity : BaseActivity() {

    /**
     * Becomes false once a page comes back empty, and getLoadMoare then shows a toast instead of
     * sending a request.
     */
    private var status: Boolean = true
    /**
     * Set in onScrolled and compared with itemCount when scrolling stops, to detect that the last
     * row is visible.
     */
    private var lastVisibleItem = 0
    /**
     * Page number, starting at 1 and sent as a string. It goes up before a load-more request and
     * back down if that request fails.
     */
    private  var page = 1
    private val disposables = CompositeDisposable()

    var adapter:SearchAdapter?=null
    /**
     * Reused list that holds exactly one drama id for requestDrama.
     */
    private var newlist = ArrayList<Long>()
    /**
     * Backing data shared with the adapter. The same instance is passed to the constructor and to
     * setNewDatas, so pages pile up here.
     */
    var list: ArrayList<ShortPlayListBean.InfoData> = ArrayList()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_history)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = "观看记录"
        // Header action area, made visible here and wired in setListener to clear the history.
        val allText = findViewById<LinearLayout>(R.id.allText)
        allText.visibility = View.VISIBLE
        val tvText = findViewById<TextView>(R.id.tvText)
        tvText.text = "清空历史记录"
    }

    override fun initData() {
        var manager = LinearLayoutManager(mContext)
        manager.setOrientation(LinearLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.rv_history).let {
            it.layoutManager = manager
            // The adapter wraps list before the first load, so the first response fills the same
            // list.
            adapter = SearchAdapter(mContext,list)
            it.adapter = adapter
            // The first load runs while mcurrentState is NONE, so its response appends to list
            // without clearing it and never rolls back page.
            setData()
            adapter!!.setOnItemClickListener1(object : SearchAdapter.OnItemClickListener{
                override fun onItemClick(v: View, position: Int) {
                    // third_movie_id is converted for the SDK lookup, and the record id is passed
                    // on to the detail screen as the "id" extra.
                    goDetails(list[position].third_movie_id.toLong(),list[position].id)
                }
            })
        }
        //下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.history_refresh).setColorSchemeColors(mContext.resources.getColor(R.color.chart_color))
        findViewById<SwipeRefreshLayout>(R.id.history_refresh).setOnRefreshListener(object:SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // A refresh is ignored while another request is running. LOADING makes onNext
                // empty list before adding page 1.
                if (mcurrentState == LOADSTATE.NONE) {
                    mcurrentState = LOADSTATE.LOADING
                    page = 1
                    setData()
                }
            }
        })

        //上拉加载
        findViewById<RecyclerView>(R.id.rv_history).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For example, with 20 rows the last visible position is 19, and 19 + 1 == 20
                    // triggers load-more once scrolling stops.
                    if (lastVisibleItem + 1 == adapter!!.itemCount) {
                        getLoadMoare()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                lastVisibleItem = manager.findLastVisibleItemPosition()
            }

        })
    }

    private fun getLoadMoare() {
        if (mcurrentState != LOADSTATE.NONE) return // 上一页还在加载
        if (status){
            mcurrentState = LOADSTATE.MORE
            // For example, page 2 becomes 3 here. If the request fails, onNext or onError moves it
            // back to 2 so the same page is retried.
            page += 1
            setData()
        }else{
            ToastUtils.showToastLong(mContext, "没有更多数据")
        }
    }

    private fun goDetails(dramaId: Long,id:String) {

        //直接请求
        if (newlist.size > 0) {
            // Emptied so that only the tapped drama's id is sent.
            newlist.clear()
        }
        newlist.add(dramaId)
        DJXSdk.service().requestDrama(newlist, object :
            IDJXService.IDJXCallback<List<DJXDrama>> {
            override fun onSuccess(data: List<DJXDrama>?, others: DJXOthers?) {
                // A null or empty result is treated as the drama no longer being available.
                if (data.isNullOrEmpty()) {
                    ToastUtils.showToastLong(mContext, "该剧已下架")
                    return
                }
                val intent = Intent(mContext, DramaDetailActivity::class.java)
                // The drama and entry type go to DramaDetailActivity through its static fields, so
                // they must be set before startActivity.
                DramaDetailActivity.outerDrama = data[0]
                DramaDetailActivity.enterFrom = DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT //设置入口类型
                // DramaDetailActivity reads these extras under these exact keys.
                intent.putExtra("key_drama_ad_mode", DJXDramaUnlockAdMode.MODE_COMMON)
                intent.putExtra("key_drama_hide_like_button", true)
                intent.putExtra("key_drama_hide_favor_button", true)
                intent.putExtra("key_drama_hide_reward_dialog", false)
                intent.putExtra("id", id)
                intent.putExtra("key_drama_hide_back", false)
                startActivity(intent)
            }

            override fun onError(error: DJXError) {
                // SDK errors are shown to the user and also reported through postRecordError.
                ToastUtils.showToastLong(mContext, error.msg)
                UtilBox.postRecordError(this@HistoryActivity, error.msg)
            }
        })
    }

    private fun setData() {
        // Paired with dismissLoading, which runs in both onNext and onError.
        showLoading()
        RetrofitManager.getInstance().apiService.getHistory(page.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<ResponseDataBaseBean<ShortPlayListBean>> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so that onDestroy cancels a request that is still pending.
                    disposables.add(d)
                }

                override fun onNext(baseResponse: ResponseDataBaseBean<ShortPlayListBean>) {
                    dismissLoading()
                    if (baseResponse.code == 1) {
                        // An empty page ends paging. A refresh that returns rows sets this back to
                        // true.
                        status = baseResponse.data.data.size != 0
                        if (mcurrentState != LOADSTATE.MORE) {
                            baseResponse.data.data.size
                        }

                        // Only a refresh replaces the rows. The first load and load-more append to
                        // them.
                        if (mcurrentState == LOADSTATE.LOADING) {
                            list.clear()
                        }

                        if (findViewById<SwipeRefreshLayout>(R.id.history_refresh).isRefreshing) {
                            findViewById<SwipeRefreshLayout>(R.id.history_refresh).isRefreshing = false
                        }
                        list.addAll(baseResponse.data.data)
                        // Hands the adapter the same list instance after each change.
                        adapter!!.setNewDatas(list)
                    } else {
                        // A failed load-more undoes the page increment so the next scroll asks for
                        // the same page again.
                        if (mcurrentState == LOADSTATE.MORE) page -= 1
                        findViewById<SwipeRefreshLayout>(R.id.history_refresh).isRefreshing = false
                        ToastUtils.showToastLong(this@HistoryActivity, baseResponse.msg)
                        UtilBox.postRecordError(this@HistoryActivity,baseResponse.msg)
                    }
                    // Reset for both success and error codes, so later refreshes and load-mores
                    // are allowed again.
                    mcurrentState = LOADSTATE.NONE
                }

                override fun onError(e: Throwable) {
                    // A transport failure rolls back the same way. It is only reported through
                    // postRecordError, with no toast.
                    if (mcurrentState == LOADSTATE.MORE) page -= 1
                    findViewById<SwipeRefreshLayout>(R.id.history_refresh).isRefreshing = false
                    mcurrentState = LOADSTATE.NONE
                    dismissLoading()
                    UtilBox.postRecordError(this@HistoryActivity,e.message.toString())
                }

                // All handling happens in onNext and onError.
                override fun onComplete() {
                }
            })
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<LinearLayout>(R.id.allText).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // With nothing shown, no clear request is sent.
                if (list.size == 0){
                    return
                }
                showLoading()
                RetrofitManager.getInstance().apiService.delHistory()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Observer<ResponseDataBaseBean<String>>{
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onNext(baseResponse: ResponseDataBaseBean<String>) {
                            dismissLoading()
                            if (baseResponse.code == 1) {
                                ToastUtils.showToastLong(mContext, "清除成功")
                                // On success the rows are emptied locally without fetching again.
                                // page and status are left unchanged.
                                list.clear()
                                adapter!!.setNewDatas(list)
                            } else {
                                ToastUtils.showToastLong(this@HistoryActivity, baseResponse.msg)
                                UtilBox.postRecordError(this@HistoryActivity,baseResponse.msg)
                            }
                            // Sets the shared state to NONE, even though this request never
                            // changed it.
                            mcurrentState = LOADSTATE.NONE
                        }

                        override fun onError(e: Throwable) {
                            mcurrentState = LOADSTATE.NONE
                            dismissLoading()
                            UtilBox.postRecordError(this@HistoryActivity,e.message.toString())
                        }

                        override fun onComplete() {
                        }

                    })
            }
        })
    }

    override fun onDestroy() {
        // Cancels any getHistory or delHistory request that is still running, so no callback
        // touches the finished activity.
        disposables.dispose()
        super.onDestroy()
    }

    companion object{
        @JvmStatic
        fun startActivity(context: Context){
            context.startActivity(Intent(context, HistoryActivity::class.java))
        }
    }

    /**
     * Shared load state that gates refresh and load-more. It starts at NONE.
     */
    var mcurrentState = LOADSTATE.NONE

    /**
     * NONE means idle, LOADING means a refresh is running, and MORE means the next page is being
     * fetched.
     */
    enum class LOADSTATE {
        NONE, LOADING, MORE
    }
}
