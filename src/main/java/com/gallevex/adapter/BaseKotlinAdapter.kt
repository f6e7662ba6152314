package com.gallevex.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

/**
 * 数据适配器基类
 * @param T 适配器使用到的数据Bean类型
 */
abstract class BaseKotlinAdapter<T> : RecyclerView.Adapter<BaseKotlinAdapter.BaseKotlinHolder>() {
    /**
     * Holds the adapter's own copy of the data. setData replaces its contents rather than the
     * reference.
     */
    var list: java.util.ArrayList<T> = ArrayList()
    /**
     * Item view of the holder bound most recently. Subclasses must call super.onBindViewHolder
     * before using it.
     */
    var view: View? = null

    /**
     * 设置数据
     * @param list 数据集合
     */
    fun setData(list: List<T>?) {
        // A null argument leaves the current data and display unchanged.
        if (list != null) {
            this.list.clear()
            this.list.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * 创建子View
     * @param context 上下文
     * @param viewType 使用Adapter的类型,解决一个适配器中可以使用不同类型的View
     * @return View 创建的View
     */
    abstract fun onCreateItemView(context: Context?, viewType: Int): View?

    /**
     * 创建被RecyclerView使用的ViewHolder
     * @param parent View被添加到里面的父控件
     * @param viewType 当前Adapter的类型
     * @return ViewHolder 创建的ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseKotlinHolder {
        // onCreateItemView must return a non-null View, since RecyclerView.ViewHolder rejects a
        // null itemView.
        return BaseKotlinHolder(onCreateItemView(parent.context, viewType))
    }

    /**
     * RecyclerView ViewHolder的基类
     */
    class BaseKotlinHolder(itemView: View?) : RecyclerView.ViewHolder(itemView)

    /**
     * @return 返回Adapter数据集的个数
     */
    override fun getItemCount(): Int {
        return if (list.size > 0 && list != null) {
            list.size
        } else {
            0
        }
    }

    /**
     * 将数据绑定到ViewHolder上
     * @param holder ViewHolder
     * @param position Adapter的索引位置
     */
    open override fun onBindViewHolder(holder: BaseKotlinHolder, position: Int) {
        view = holder.itemView
    }
}
