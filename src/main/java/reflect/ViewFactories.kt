package reflect

import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * 读取 BaseActivity / BaseFragment 子类的泛型参数：
 * ViewBinding 通过其静态 inflate(LayoutInflater) 创建，ViewModel 返回其 Class。
 */
object ViewFactories {

    fun <VB : ViewBinding> createBinding(clazz: Class<*>, inflater: LayoutInflater): VB {
        val bindingClass = findTypeArgument(clazz, ViewBinding::class.java)
        val inflate = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        return inflate.invoke(null, inflater) as VB
    }

    fun <T : ViewModel> viewModelClass(clazz: Class<*>): Class<T> {
        @Suppress("UNCHECKED_CAST")
        return findTypeArgument(clazz, ViewModel::class.java) as Class<T>
    }

    /** 沿父类链查找第一个是 [bound] 子类型的泛型实参 */
    private fun findTypeArgument(clazz: Class<*>, bound: Class<*>): Class<*> {
        var current: Class<*>? = clazz
        while (current != null && current != Any::class.java) {
            val type = current.genericSuperclass
            if (type is ParameterizedType) {
                type.actualTypeArguments.forEach { arg ->
                    val raw = when (arg) {
                        is Class<*> -> arg
                        is ParameterizedType -> arg.rawType as? Class<*>
                        else -> null
                    }
                    if (raw != null && bound.isAssignableFrom(raw)) return raw
                }
            }
            current = current.superclass
        }
        throw IllegalStateException("${clazz.name} 没有 ${bound.simpleName} 类型的泛型参数")
    }
}
